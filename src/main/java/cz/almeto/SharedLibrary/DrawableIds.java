/*
 * Gathers integer identifiers in public static int fields for other code to read by name; the
 * class has no methods and does nothing beyond initializing its fields. The first block,
 * drawableId001 to drawableId340, is assigned integer literals that rise strictly from field to
 * field. The second block copies values from the generated R class, mostly from R.drawable but
 * partly from R.color. Every field is set once, in declaration order, when the class is first
 * used. None is final, so any code in the process can overwrite a value and every later reader
 * sees the change.
 */
package cz.almeto.SharedLibrary;

import cz.almeto.MKSysMon1.R;

/**
 * Declared final so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, but an instance carries nothing because every field is static.
 */
public final class DrawableIds {

	/**
	 * The literals rise by one per field for only part of the list, so a value cannot be found by
	 * adding a fixed offset to a field number. drawableId001 through drawableId029 hold 2130837504
	 * through 2130837532, so for that run the value is 2130837503 plus the index. Overall the
	 * values span 2130837504 to 2130837879, which is 376 integers for 340 fields, so 36 integers
	 * in that span belong to no field. Every step is positive, so no two numbered fields share a
	 * value. Since the fields are not final they are not constant expressions and cannot serve as
	 * switch case labels.
	 */
	public static int drawableId001 = 2130837504;
	public static int drawableId002 = 2130837505;
	public static int drawableId003 = 2130837506;
	public static int drawableId004 = 2130837507;
	public static int drawableId005 = 2130837508;
	public static int drawableId006 = 2130837509;
	public static int drawableId007 = 2130837510;
	public static int drawableId008 = 2130837511;
	public static int drawableId009 = 2130837512;
	public static int drawableId010 = 2130837513;
	public static int drawableId011 = 2130837514;
	public static int drawableId012 = 2130837515;
	public static int drawableId013 = 2130837516;
	public static int drawableId014 = 2130837517;
	public static int drawableId015 = 2130837518;
	public static int drawableId016 = 2130837519;
	public static int drawableId017 = 2130837520;
	public static int drawableId018 = 2130837521;
	public static int drawableId019 = 2130837522;
	public static int drawableId020 = 2130837523;
	public static int drawableId021 = 2130837524;
	public static int drawableId022 = 2130837525;
	public static int drawableId023 = 2130837526;
	public static int drawableId024 = 2130837527;
	public static int drawableId025 = 2130837528;
	public static int drawableId026 = 2130837529;
	public static int drawableId027 = 2130837530;
	public static int drawableId028 = 2130837531;
	public static int drawableId029 = 2130837532;
	/**
	 * First break in the step-by-one run: drawableId029 is 2130837532 and this field is
	 * 2130837534, so 2130837533 is skipped. From here the value is 2130837504 plus the index, one
	 * more than the opening rule gives.
	 */
	public static int drawableId030 = 2130837534;
	public static int drawableId031 = 2130837535;
	public static int drawableId032 = 2130837536;
	public static int drawableId033 = 2130837537;
	public static int drawableId034 = 2130837538;
	public static int drawableId035 = 2130837539;
	public static int drawableId036 = 2130837540;
	public static int drawableId037 = 2130837541;
	public static int drawableId038 = 2130837542;
	public static int drawableId039 = 2130837543;
	public static int drawableId040 = 2130837544;
	public static int drawableId041 = 2130837545;
	public static int drawableId042 = 2130837546;
	public static int drawableId043 = 2130837547;
	public static int drawableId044 = 2130837548;
	public static int drawableId045 = 2130837549;
	public static int drawableId046 = 2130837550;
	public static int drawableId047 = 2130837551;
	public static int drawableId048 = 2130837552;
	public static int drawableId049 = 2130837553;
	public static int drawableId050 = 2130837554;
	public static int drawableId051 = 2130837555;
	public static int drawableId052 = 2130837556;
	public static int drawableId053 = 2130837557;
	public static int drawableId054 = 2130837558;
	public static int drawableId055 = 2130837559;
	public static int drawableId056 = 2130837560;
	public static int drawableId057 = 2130837561;
	public static int drawableId058 = 2130837562;
	public static int drawableId059 = 2130837563;
	public static int drawableId060 = 2130837564;
	public static int drawableId061 = 2130837565;
	public static int drawableId062 = 2130837566;
	public static int drawableId063 = 2130837567;
	public static int drawableId064 = 2130837568;
	public static int drawableId065 = 2130837569;
	public static int drawableId066 = 2130837570;
	public static int drawableId067 = 2130837571;
	public static int drawableId068 = 2130837572;
	public static int drawableId069 = 2130837573;
	public static int drawableId070 = 2130837574;
	public static int drawableId071 = 2130837575;
	public static int drawableId072 = 2130837576;
	public static int drawableId073 = 2130837577;
	public static int drawableId074 = 2130837578;
	public static int drawableId075 = 2130837579;
	public static int drawableId076 = 2130837580;
	public static int drawableId077 = 2130837581;
	public static int drawableId078 = 2130837582;
	public static int drawableId079 = 2130837583;
	public static int drawableId080 = 2130837584;
	/**
	 * Step of three: drawableId080 is 2130837584 and this field is 2130837587, so 2130837585 and
	 * 2130837586 are left unassigned.
	 */
	public static int drawableId081 = 2130837587;
	public static int drawableId082 = 2130837588;
	public static int drawableId083 = 2130837589;
	public static int drawableId084 = 2130837590;
	public static int drawableId085 = 2130837591;
	/**
	 * Skips 2130837592, because drawableId085 holds 2130837591.
	 */
	public static int drawableId086 = 2130837593;
	public static int drawableId087 = 2130837594;
	/**
	 * Skips 2130837595, because drawableId087 holds 2130837594.
	 */
	public static int drawableId088 = 2130837596;
	public static int drawableId089 = 2130837597;
	public static int drawableId090 = 2130837598;
	public static int drawableId091 = 2130837599;
	public static int drawableId092 = 2130837600;
	public static int drawableId093 = 2130837601;
	public static int drawableId094 = 2130837602;
	public static int drawableId095 = 2130837603;
	public static int drawableId096 = 2130837604;
	public static int drawableId097 = 2130837605;
	public static int drawableId098 = 2130837606;
	public static int drawableId099 = 2130837607;
	public static int drawableId100 = 2130837608;
	public static int drawableId101 = 2130837609;
	public static int drawableId102 = 2130837610;
	public static int drawableId103 = 2130837611;
	public static int drawableId104 = 2130837612;
	/**
	 * Skips 2130837613, and the next field also skips 2130837615, so drawableId104, drawableId105
	 * and drawableId106 step by two each time.
	 */
	public static int drawableId105 = 2130837614;
	public static int drawableId106 = 2130837616;
	public static int drawableId107 = 2130837617;
	public static int drawableId108 = 2130837618;
	public static int drawableId109 = 2130837619;
	public static int drawableId110 = 2130837620;
	public static int drawableId111 = 2130837621;
	public static int drawableId112 = 2130837622;
	public static int drawableId113 = 2130837623;
	public static int drawableId114 = 2130837624;
	public static int drawableId115 = 2130837625;
	public static int drawableId116 = 2130837626;
	public static int drawableId117 = 2130837627;
	public static int drawableId118 = 2130837628;
	public static int drawableId119 = 2130837629;
	public static int drawableId120 = 2130837630;
	public static int drawableId121 = 2130837631;
	public static int drawableId122 = 2130837632;
	public static int drawableId123 = 2130837633;
	public static int drawableId124 = 2130837634;
	public static int drawableId125 = 2130837635;
	public static int drawableId126 = 2130837636;
	public static int drawableId127 = 2130837637;
	public static int drawableId128 = 2130837638;
	public static int drawableId129 = 2130837639;
	public static int drawableId130 = 2130837640;
	public static int drawableId131 = 2130837641;
	public static int drawableId132 = 2130837642;
	public static int drawableId133 = 2130837643;
	public static int drawableId134 = 2130837644;
	public static int drawableId135 = 2130837645;
	public static int drawableId136 = 2130837646;
	public static int drawableId137 = 2130837647;
	public static int drawableId138 = 2130837648;
	public static int drawableId139 = 2130837649;
	public static int drawableId140 = 2130837650;
	public static int drawableId141 = 2130837651;
	public static int drawableId142 = 2130837652;
	public static int drawableId143 = 2130837653;
	public static int drawableId144 = 2130837654;
	public static int drawableId145 = 2130837655;
	public static int drawableId146 = 2130837656;
	public static int drawableId147 = 2130837657;
	public static int drawableId148 = 2130837658;
	public static int drawableId149 = 2130837659;
	public static int drawableId150 = 2130837660;
	public static int drawableId151 = 2130837661;
	public static int drawableId152 = 2130837662;
	public static int drawableId153 = 2130837663;
	public static int drawableId154 = 2130837664;
	public static int drawableId155 = 2130837665;
	public static int drawableId156 = 2130837666;
	public static int drawableId157 = 2130837667;
	public static int drawableId158 = 2130837668;
	public static int drawableId159 = 2130837669;
	public static int drawableId160 = 2130837670;
	public static int drawableId161 = 2130837671;
	public static int drawableId162 = 2130837672;
	public static int drawableId163 = 2130837673;
	public static int drawableId164 = 2130837674;
	public static int drawableId165 = 2130837675;
	public static int drawableId166 = 2130837676;
	public static int drawableId167 = 2130837677;
	public static int drawableId168 = 2130837678;
	public static int drawableId169 = 2130837679;
	public static int drawableId170 = 2130837680;
	public static int drawableId171 = 2130837681;
	public static int drawableId172 = 2130837682;
	public static int drawableId173 = 2130837683;
	public static int drawableId174 = 2130837684;
	public static int drawableId175 = 2130837685;
	public static int drawableId176 = 2130837686;
	public static int drawableId177 = 2130837687;
	public static int drawableId178 = 2130837688;
	public static int drawableId179 = 2130837689;
	public static int drawableId180 = 2130837690;
	public static int drawableId181 = 2130837691;
	public static int drawableId182 = 2130837692;
	public static int drawableId183 = 2130837693;
	public static int drawableId184 = 2130837694;
	public static int drawableId185 = 2130837695;
	public static int drawableId186 = 2130837696;
	public static int drawableId187 = 2130837697;
	public static int drawableId188 = 2130837698;
	public static int drawableId189 = 2130837699;
	public static int drawableId190 = 2130837700;
	public static int drawableId191 = 2130837701;
	public static int drawableId192 = 2130837702;
	public static int drawableId193 = 2130837703;
	public static int drawableId194 = 2130837704;
	public static int drawableId195 = 2130837705;
	public static int drawableId196 = 2130837706;
	public static int drawableId197 = 2130837707;
	public static int drawableId198 = 2130837708;
	public static int drawableId199 = 2130837709;
	public static int drawableId200 = 2130837710;
	/**
	 * Skips 2130837711 after drawableId200 at 2130837710. Eight integers have now been skipped, so
	 * the offset is 2130837511: 2130837712 minus 201.
	 */
	public static int drawableId201 = 2130837712;
	public static int drawableId202 = 2130837713;
	public static int drawableId203 = 2130837714;
	public static int drawableId204 = 2130837715;
	public static int drawableId205 = 2130837716;
	public static int drawableId206 = 2130837717;
	public static int drawableId207 = 2130837718;
	public static int drawableId208 = 2130837719;
	public static int drawableId209 = 2130837720;
	public static int drawableId210 = 2130837721;
	public static int drawableId211 = 2130837722;
	public static int drawableId212 = 2130837723;
	/**
	 * Skips 2130837724 after drawableId212 at 2130837723.
	 */
	public static int drawableId213 = 2130837725;
	public static int drawableId214 = 2130837726;
	public static int drawableId215 = 2130837727;
	public static int drawableId216 = 2130837728;
	public static int drawableId217 = 2130837729;
	public static int drawableId218 = 2130837730;
	public static int drawableId219 = 2130837731;
	public static int drawableId220 = 2130837732;
	public static int drawableId221 = 2130837733;
	public static int drawableId222 = 2130837734;
	public static int drawableId223 = 2130837735;
	public static int drawableId224 = 2130837736;
	public static int drawableId225 = 2130837737;
	public static int drawableId226 = 2130837738;
	public static int drawableId227 = 2130837739;
	public static int drawableId228 = 2130837740;
	public static int drawableId229 = 2130837741;
	public static int drawableId230 = 2130837742;
	public static int drawableId231 = 2130837743;
	public static int drawableId232 = 2130837744;
	public static int drawableId233 = 2130837745;
	public static int drawableId234 = 2130837746;
	public static int drawableId235 = 2130837747;
	public static int drawableId236 = 2130837748;
	public static int drawableId237 = 2130837749;
	public static int drawableId238 = 2130837750;
	public static int drawableId239 = 2130837751;
	public static int drawableId240 = 2130837752;
	public static int drawableId241 = 2130837753;
	public static int drawableId242 = 2130837754;
	public static int drawableId243 = 2130837755;
	public static int drawableId244 = 2130837756;
	public static int drawableId245 = 2130837757;
	public static int drawableId246 = 2130837758;
	public static int drawableId247 = 2130837759;
	public static int drawableId248 = 2130837760;
	public static int drawableId249 = 2130837761;
	public static int drawableId250 = 2130837762;
	public static int drawableId251 = 2130837763;
	public static int drawableId252 = 2130837764;
	public static int drawableId253 = 2130837765;
	/**
	 * Skips 2130837766 after drawableId253 at 2130837765.
	 */
	public static int drawableId254 = 2130837767;
	public static int drawableId255 = 2130837768;
	public static int drawableId256 = 2130837769;
	public static int drawableId257 = 2130837770;
	public static int drawableId258 = 2130837771;
	public static int drawableId259 = 2130837772;
	public static int drawableId260 = 2130837773;
	public static int drawableId261 = 2130837774;
	public static int drawableId262 = 2130837775;
	public static int drawableId263 = 2130837776;
	public static int drawableId264 = 2130837777;
	public static int drawableId265 = 2130837778;
	public static int drawableId266 = 2130837779;
	public static int drawableId267 = 2130837780;
	public static int drawableId268 = 2130837781;
	public static int drawableId269 = 2130837782;
	public static int drawableId270 = 2130837783;
	public static int drawableId271 = 2130837784;
	public static int drawableId272 = 2130837785;
	public static int drawableId273 = 2130837786;
	public static int drawableId274 = 2130837787;
	public static int drawableId275 = 2130837788;
	public static int drawableId276 = 2130837789;
	public static int drawableId277 = 2130837790;
	public static int drawableId278 = 2130837791;
	public static int drawableId279 = 2130837792;
	public static int drawableId280 = 2130837793;
	public static int drawableId281 = 2130837794;
	public static int drawableId282 = 2130837795;
	/**
	 * Largest jump in the list: drawableId282 is 2130837795 and this field is 2130837818, so the
	 * 22 integers 2130837796 through 2130837817 have no field. With 32 integers skipped so far,
	 * the offset is 2130837535: 2130837818 minus 283. Each value is its own literal, so inserting
	 * or removing a field does not shift any other field's value.
	 */
	public static int drawableId283 = 2130837818;
	public static int drawableId284 = 2130837819;
	public static int drawableId285 = 2130837820;
	public static int drawableId286 = 2130837821;
	public static int drawableId287 = 2130837822;
	public static int drawableId288 = 2130837823;
	public static int drawableId289 = 2130837824;
	public static int drawableId290 = 2130837825;
	public static int drawableId291 = 2130837826;
	public static int drawableId292 = 2130837827;
	public static int drawableId293 = 2130837828;
	public static int drawableId294 = 2130837829;
	public static int drawableId295 = 2130837830;
	public static int drawableId296 = 2130837831;
	public static int drawableId297 = 2130837832;
	/**
	 * Jump of five from drawableId297 at 2130837832, skipping 2130837833 through 2130837836. The
	 * remaining fields step by one, so from here the value is 2130837539 plus the index; for
	 * example, drawableId340 is 2130837539 plus 340, giving 2130837879.
	 */
	public static int drawableId298 = 2130837837;
	public static int drawableId299 = 2130837838;
	public static int drawableId300 = 2130837839;
	public static int drawableId301 = 2130837840;
	public static int drawableId302 = 2130837841;
	public static int drawableId303 = 2130837842;
	public static int drawableId304 = 2130837843;
	public static int drawableId305 = 2130837844;
	public static int drawableId306 = 2130837845;
	public static int drawableId307 = 2130837846;
	public static int drawableId308 = 2130837847;
	public static int drawableId309 = 2130837848;
	public static int drawableId310 = 2130837849;
	public static int drawableId311 = 2130837850;
	public static int drawableId312 = 2130837851;
	public static int drawableId313 = 2130837852;
	public static int drawableId314 = 2130837853;
	public static int drawableId315 = 2130837854;
	public static int drawableId316 = 2130837855;
	public static int drawableId317 = 2130837856;
	public static int drawableId318 = 2130837857;
	public static int drawableId319 = 2130837858;
	public static int drawableId320 = 2130837859;
	public static int drawableId321 = 2130837860;
	public static int drawableId322 = 2130837861;
	public static int drawableId323 = 2130837862;
	public static int drawableId324 = 2130837863;
	public static int drawableId325 = 2130837864;
	public static int drawableId326 = 2130837865;
	public static int drawableId327 = 2130837866;
	public static int drawableId328 = 2130837867;
	public static int drawableId329 = 2130837868;
	public static int drawableId330 = 2130837869;
	public static int drawableId331 = 2130837870;
	public static int drawableId332 = 2130837871;
	public static int drawableId333 = 2130837872;
	public static int drawableId334 = 2130837873;
	public static int drawableId335 = 2130837874;
	public static int drawableId336 = 2130837875;
	public static int drawableId337 = 2130837876;
	public static int drawableId338 = 2130837877;
	public static int drawableId339 = 2130837878;
	/**
	 * Last numbered field and the highest value, 2130837879. The block holds 340 values, not the
	 * 376 integers between its first and last values.
	 */
	public static int drawableId340 = 2130837879;

	/**
	 * Unlike the block above, these fields take their values from the generated R class during
	 * class initialization. They follow whatever the resource build assigns to each name rather
	 * than a literal written here.
	 */
	public static int buttonBackground = R.drawable.button_background;
	public static int headerButtonBackground = R.drawable.header_button_background;
	public static int triggerIcon = R.drawable.trigger_icon;
	public static int headerPrimaryIcon = R.drawable.header_primary_icon;
	public static int headerSecondaryIcon = R.drawable.header_secondary_icon;
	public static int headerTertiaryIcon = R.drawable.header_tertiary_icon;
	/**
	 * From here through rowHeaderBackground the fields read R.color instead of R.drawable, so they
	 * identify color resources despite sitting in this class alongside drawable ones.
	 */
	public static int iconArchive = R.color.iconArchive;
	public static int iconAudio = R.color.iconAudio;
	public static int iconDocument = R.color.iconDocument;
	public static int iconFile = R.color.iconFile;
	public static int iconFolder = R.color.iconFolder;
	public static int iconImage = R.color.iconImage;
	public static int iconPdf = R.color.iconPdf;
	public static int iconSpreadsheet = R.color.iconSpreadsheet;
	public static int iconTextDocument = R.color.iconTextDocument;
	public static int iconVideo = R.color.iconVideo;
	/**
	 * Row colors come in even and odd pairs for three variants (Alt, Default and unprefixed), plus
	 * one header color. Each pair is two separate fields, so choosing between even and odd is left
	 * to whatever code reads them.
	 */
	public static int rowBackgroundAltEven = R.color.rowBackgroundAltEven;
	public static int rowBackgroundAltOdd = R.color.rowBackgroundAltOdd;
	public static int rowBackgroundDefaultEven = R.color.rowBackgroundDefaultEven;
	public static int rowBackgroundDefaultOdd = R.color.rowBackgroundDefaultOdd;
	public static int rowBackgroundEven = R.color.rowBackgroundEven;
	public static int rowBackgroundOdd = R.color.rowBackgroundOdd;
	public static int rowHeaderBackground = R.color.rowHeaderBackground;
	/**
	 * Back to R.drawable for the last four fields. Because resource types are mixed in one list, a
	 * field's type can only be read from its initializer, not from its position or name.
	 */
	public static int mountsIcon = R.drawable.mounts_icon;
	public static int refreshIcon = R.drawable.refresh_icon;
	public static int primaryMountIcon = R.drawable.primary_mount_icon;
	public static int mountIcon = R.drawable.mount_icon;
}
