/*
 * Holds seventy-four int values in public static fields that other code reads by name. MyActivity
 * passes dimenId27 to Resources.getDimensionPixelSize to size its header spacer, so that field is
 * used as a dimension resource id. The class has no methods and never changes its own fields.
 */
package cz.almeto.SharedLibrary;

/**
 * None of the fields is final, so any code can reassign one at runtime and every later reader sees
 * the new value instead of the literal written here.
 */
public final class DimenIds {
	/**
	 * The field numbers do not follow the order of the values. Each field is looked up by name, so
	 * swapping two values changes what both callers receive even though no name changes.
	 */
	public static int dimenId01 = 2131230779;
	public static int dimenId02 = 2131230780;
	public static int dimenId03 = 2131230778;
	public static int dimenId04 = 2131230777;
	public static int dimenId05 = 2131230775;
	public static int dimenId06 = 2131230776;
	public static int dimenId07 = 2131230774;
	public static int dimenId08 = 2131230783;
	public static int dimenId09 = 2131230766;
	public static int dimenId10 = 2131230720;
	public static int dimenId11 = 2131230721;
	public static int dimenId12 = 2131230723;
	public static int dimenId13 = 2131230722;
	public static int dimenId14 = 2131230724;
	public static int dimenId15 = 2131230725;
	public static int dimenId16 = 2131230727;
	public static int dimenId17 = 2131230728;
	public static int dimenId18 = 2131230726;
	public static int dimenId19 = 2131230729;
	public static int dimenId20 = 2131230730;
	public static int dimenId21 = 2131230731;
	public static int dimenId22 = 2131230732;
	public static int dimenId23 = 2131230750;
	public static int dimenId24 = 2131230737;
	public static int dimenId25 = 2131230740;
	public static int dimenId26 = 2131230745;
	/**
	 * MyActivity.addHeaderButton reads this as the pixel width of a disabled spacer button.
	 * Changing the value changes which dimension that spacer takes, and so how wide the gap
	 * between header buttons is.
	 */
	public static int dimenId27 = 2131230741;
	public static int dimenId28 = 2131230742;
	public static int dimenId29 = 2131230739;
	public static int dimenId30 = 2131230734;
	public static int dimenId31 = 2131230733;
	public static int dimenId32 = 2131230744;
	public static int dimenId33 = 2131230735;
	public static int dimenId34 = 2131230736;
	public static int dimenId35 = 2131230743;
	public static int dimenId36 = 2131230757;
	public static int dimenId37 = 2131230772;
	public static int dimenId38 = 2131230770;
	public static int dimenId39 = 2131230771;
	public static int dimenId40 = 2131230787;
	public static int dimenId41 = 2131230781;
	public static int dimenId42 = 2131230782;
	public static int dimenId43 = 2131230785;
	public static int dimenId44 = 2131230784;
	public static int dimenId45 = 2131230753;
	public static int dimenId46 = 2131230754;
	public static int dimenId47 = 2131230755;
	public static int dimenId48 = 2131230759;
	public static int dimenId49 = 2131230760;
	public static int dimenId50 = 2131230763;
	public static int dimenId51 = 2131230764;
	public static int dimenId52 = 2131230762;
	public static int dimenId53 = 2131230761;
	public static int dimenId54 = 2131230758;
	public static int dimenId55 = 2131230769;
	public static int dimenId56 = 2131230768;
	public static int dimenId57 = 2131230767;
	public static int dimenId58 = 2131230738;
	public static int dimenId59 = 2131230765;
	public static int dimenId60 = 2131230793;
	public static int dimenId61 = 2131230792;
	public static int dimenId62 = 2131230752;
	public static int dimenId63 = 2131230791;
	public static int dimenId64 = 2131230789;
	public static int dimenId65 = 2131230788;
	public static int dimenId66 = 2131230790;
	public static int dimenId67 = 2131230751;
	public static int dimenId68 = 2131230786;
	public static int dimenId69 = 2131230747;
	public static int dimenId70 = 2131230748;
	public static int dimenId71 = 2131230749;
	public static int dimenId72 = 2131230756;
	public static int dimenId73 = 2131230746;
	public static int dimenId74 = 2131230773;
}
