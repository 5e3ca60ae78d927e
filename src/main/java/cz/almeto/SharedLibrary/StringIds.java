package cz.almeto.SharedLibrary;

import cz.almeto.MKSysMon1.R;

/**
 * Table of string ids, with the same rules as the drawable table: public, static, not final, read
 * at run time, and reassignable by any code. Unlike the drawable and layout tables, the values are
 * not ordered by suffix. A field's value cannot be worked out from its neighbours, so each one
 * must be looked up by name.
 */
public final class StringIds {

	/**
	 * Suffix order is not value order. stringId001 is 2131427342, stringId002 is 2131427349 and
	 * stringId003 is 2131427346.
	 */
	public static int stringId001 = 2131427342;
	public static int stringId002 = 2131427349;
	public static int stringId003 = 2131427346;
	public static int stringId004 = 2131427347;
	public static int stringId005 = 2131427348;
	public static int stringId006 = 2131427356;
	public static int stringId007 = 2131427354;
	public static int stringId008 = 2131427339;
	public static int stringId009 = 2131427355;
	public static int stringId010 = 2131427352;
	public static int stringId011 = 2131427336;
	public static int stringId012 = 2131427337;
	public static int stringId013 = 2131427363;
	public static int stringId014 = 2131427364;
	public static int stringId015 = 2131427365;
	/**
	 * Values here jump around the range. stringId016 is 2131427553 and stringId017 is 2131427334,
	 * a drop of 219 between adjacent fields.
	 */
	public static int stringId016 = 2131427553;
	public static int stringId017 = 2131427334;
	public static int stringId018 = 2131427578;
	public static int stringId019 = 2131427576;
	public static int stringId020 = 2131427577;
	/**
	 * stringId021, at 2131427582, holds the largest value in this table.
	 */
	public static int stringId021 = 2131427582;
	public static int stringId022 = 2131427581;
	public static int stringId023 = 2131427565;
	public static int stringId024 = 2131427580;
	public static int stringId025 = 2131427372;
	public static int stringId026 = 2131427373;
	public static int stringId027 = 2131427374;
	public static int stringId028 = 2131427377;
	public static int stringId029 = 2131427380;
	public static int stringId030 = 2131427381;
	public static int stringId031 = 2131427379;
	public static int stringId032 = 2131427375;
	public static int stringId033 = 2131427376;
	public static int stringId034 = 2131427378;
	public static int stringId035 = 2131427386;
	public static int stringId036 = 2131427382;
	public static int stringId037 = 2131427385;
	public static int stringId038 = 2131427384;
	public static int stringId039 = 2131427383;
	public static int stringId040 = 2131427391;
	public static int stringId041 = 2131427390;
	public static int stringId042 = 2131427388;
	public static int stringId043 = 2131427387;
	public static int stringId044 = 2131427389;
	public static int stringId045 = 2131427450;
	public static int stringId046 = 2131427561;
	public static int stringId047 = 2131427563;
	public static int stringId048 = 2131427564;
	public static int stringId049 = 2131427562;
	public static int stringId050 = 2131427558;
	public static int stringId051 = 2131427552;
	public static int stringId052 = 2131427573;
	public static int stringId053 = 2131427550;
	public static int stringId054 = 2131427351;
	public static int stringId055 = 2131427350;
	public static int stringId056 = 2131427488;
	public static int stringId057 = 2131427434;
	public static int stringId058 = 2131427436;
	public static int stringId059 = 2131427353;
	public static int stringId060 = 2131427338;
	public static int stringId061 = 2131427345;
	public static int stringId062 = 2131427341;
	public static int stringId063 = 2131427343;
	public static int stringId064 = 2131427551;
	public static int stringId065 = 2131427557;
	public static int stringId066 = 2131427545;
	public static int stringId067 = 2131427544;
	public static int stringId068 = 2131427423;
	public static int stringId069 = 2131427422;
	public static int stringId070 = 2131427420;
	public static int stringId071 = 2131427419;
	public static int stringId072 = 2131427444;
	public static int stringId073 = 2131427443;
	public static int stringId074 = 2131427426;
	public static int stringId075 = 2131427425;
	public static int stringId076 = 2131427429;
	public static int stringId077 = 2131427428;
	public static int stringId078 = 2131427439;
	public static int stringId079 = 2131427438;
	public static int stringId080 = 2131427442;
	public static int stringId081 = 2131427441;
	public static int stringId082 = 2131427446;
	public static int stringId083 = 2131427447;
	public static int stringId084 = 2131427445;
	public static int stringId085 = 2131427431;
	public static int stringId086 = 2131427430;
	public static int stringId087 = 2131427432;
	public static int stringId088 = 2131427433;
	public static int stringId089 = 2131427435;
	public static int stringId090 = 2131427448;
	public static int stringId091 = 2131427449;
	public static int stringId092 = 2131427543;
	public static int stringId093 = 2131427542;
	public static int stringId094 = 2131427331;
	public static int stringId095 = 2131427489;
	public static int stringId096 = 2131427556;
	public static int stringId097 = 2131427517;
	public static int stringId098 = 2131427524;
	public static int stringId099 = 2131427513;
	public static int stringId100 = 2131427498;
	public static int stringId101 = 2131427491;
	public static int stringId102 = 2131427533;
	public static int stringId103 = 2131427510;
	public static int stringId104 = 2131427495;
	public static int stringId105 = 2131427527;
	public static int stringId106 = 2131427530;
	public static int stringId107 = 2131427451;
	public static int stringId108 = 2131427535;
	public static int stringId109 = 2131427516;
	public static int stringId110 = 2131427523;
	public static int stringId111 = 2131427512;
	public static int stringId112 = 2131427497;
	public static int stringId113 = 2131427532;
	public static int stringId114 = 2131427494;
	public static int stringId115 = 2131427526;
	public static int stringId116 = 2131427509;
	public static int stringId117 = 2131427529;
	public static int stringId118 = 2131427500;
	public static int stringId119 = 2131427519;
	public static int stringId120 = 2131427503;
	public static int stringId121 = 2131427501;
	public static int stringId122 = 2131427520;
	public static int stringId123 = 2131427515;
	public static int stringId124 = 2131427522;
	public static int stringId125 = 2131427511;
	public static int stringId126 = 2131427534;
	public static int stringId127 = 2131427496;
	public static int stringId128 = 2131427531;
	public static int stringId129 = 2131427508;
	public static int stringId130 = 2131427493;
	public static int stringId131 = 2131427525;
	public static int stringId132 = 2131427528;
	public static int stringId133 = 2131427499;
	public static int stringId134 = 2131427518;
	public static int stringId135 = 2131427502;
	public static int stringId136 = 2131427537;
	public static int stringId137 = 2131427536;
	public static int stringId138 = 2131427514;
	public static int stringId139 = 2131427521;
	public static int stringId140 = 2131427506;
	public static int stringId141 = 2131427507;
	public static int stringId142 = 2131427505;
	public static int stringId143 = 2131427504;
	public static int stringId144 = 2131427452;
	public static int stringId145 = 2131427453;
	public static int stringId146 = 2131427481;
	public static int stringId147 = 2131427483;
	public static int stringId148 = 2131427484;
	public static int stringId149 = 2131427485;
	public static int stringId150 = 2131427487;
	public static int stringId151 = 2131427455;
	public static int stringId152 = 2131427460;
	public static int stringId153 = 2131427459;
	public static int stringId154 = 2131427457;
	public static int stringId155 = 2131427458;
	public static int stringId156 = 2131427456;
	public static int stringId157 = 2131427482;
	public static int stringId158 = 2131427490;
	public static int stringId159 = 2131427454;
	public static int stringId160 = 2131427538;
	public static int stringId161 = 2131427486;
	public static int stringId162 = 2131427540;
	public static int stringId163 = 2131427539;
	public static int stringId164 = 2131427541;
	public static int stringId165 = 2131427572;
	public static int stringId166 = 2131427574;
	public static int stringId167 = 2131427549;
	public static int stringId168 = 2131427560;
	public static int stringId169 = 2131427559;
	public static int stringId170 = 2131427340;
	public static int stringId171 = 2131427547;
	public static int stringId172 = 2131427546;
	public static int stringId173 = 2131427555;
	public static int stringId174 = 2131427554;
	public static int stringId175 = 2131427417;
	public static int stringId176 = 2131427492;
	public static int stringId177 = 2131427418;
	public static int stringId178 = 2131427421;
	public static int stringId179 = 2131427424;
	public static int stringId180 = 2131427427;
	public static int stringId181 = 2131427437;
	public static int stringId182 = 2131427440;
	public static int stringId183 = 2131427344;
	public static int stringId184 = 2131427329;
	public static int stringId185 = 2131427330;
	/**
	 * stringId186, at 2131427328, holds the smallest value in this table. Every string id lies
	 * between 2131427328 and 2131427582. That range lies above every view id, so a value from this
	 * table can never equal one from the other three tables.
	 */
	public static int stringId186 = 2131427328;
	public static int stringId187 = 2131427335;
	public static int stringId188 = 2131427575;
	public static int stringId189 = 2131427332;
	public static int stringId190 = 2131427579;
	public static int stringId191 = 2131427548;
	public static int stringId192 = 2131427333;

	// Named fields, read by the code, one line each from R, grouped by area.
	// area: core
	public static int backButton = R.id.backButton;
	public static int nextButton = R.id.nextButton;
	public static int doneButton = R.id.doneButton;
	public static int pageText = R.id.pageText;
	public static int headerButtonsScroll = R.id.headerButtonsScroll;
	public static int fourthButton = R.id.fourthButton;
	public static int title = R.id.title;
	public static int message = R.id.dialog_alert_message;
	public static int dialogList = R.id.dialogList;
	public static int titleBar = R.id.titleBar;
	public static int footerBar = R.id.footerBar;
	public static int headerButtons = R.id.headerButtons;
	public static int headerIcon = R.id.headerIcon;
	public static int headerScroll = R.id.headerScroll;
	public static int headerTitle = R.id.headerTitle;
	public static int positiveButton = R.id.positiveButton;
	public static int neutralButton = R.id.neutralButton;
	public static int negativeButton = R.id.negativeButton;

	// area: about
	public static int firstPageButton = R.id.firstPageButton;
	public static int secondPageButton = R.id.secondPageButton;
	public static int thirdPageButton = R.id.thirdPageButton;
	public static int firstLinkButton = R.id.firstLinkButton;
	public static int secondLinkButton = R.id.secondLinkButton;
	public static int thirdLinkButton = R.id.thirdLinkButton;
	public static int sendButton = R.id.sendButton;
	public static int aboutWebView = R.id.aboutWebView;
	public static int aboutVersion = R.id.aboutVersion;
	public static int aboutNoMoreRow = R.id.aboutNoMoreRow;
	public static int aboutNoMore = R.id.aboutNoMore;

	// area: storage
	public static int chart_container = R.id.chart_container;
	public static int checksum_row = R.id.checksum_row;
	public static int checksum_text = R.id.checksum_text;
	public static int collapse_button = R.id.collapse_button;
	public static int contentScroll = R.id.contentScroll;
	public static int count_row = R.id.count_row;
	public static int date_text = R.id.date_text;
	public static int dialog_chart = R.id.dialog_chart;
	public static int dialog_file_name = R.id.dialog_file_name;
	public static int dialog_file_path = R.id.dialog_file_path;
	public static int dialog_file_percent = R.id.dialog_file_percent;
	public static int dialog_file_size = R.id.dialog_file_size;
	public static int dialog_rest_percent = R.id.dialog_rest_percent;
	public static int emptyText = R.id.emptyText;
	public static int extra2_row = R.id.extra2_row;
	public static int extra_row = R.id.extra_row;
	public static int files_chart = R.id.files_chart;
	public static int files_table = R.id.files_table;
	public static int footer_row = R.id.footer_row;
	public static int group_text = R.id.group_text;
	public static int hash_row = R.id.hash_row;
	public static int hash_text = R.id.hash_text;
	public static int headerPrimaryButton = R.id.headerPrimaryButton;
	public static int headerSecondaryButton = R.id.headerSecondaryButton;
	public static int headerTertiaryButton = R.id.headerTertiaryButton;
	public static int link_row = R.id.link_row;
	public static int link_text = R.id.link_text;
	public static int mime_row = R.id.mime_row;
	public static int mime_text = R.id.mime_text;
	public static int mode_row = R.id.mode_row;
	public static int mode_text = R.id.mode_text;
	public static int more_button = R.id.more_button;
	public static int name_text = R.id.name_text;
	public static int owner_text = R.id.owner_text;
	public static int pager = R.id.pager;
	public static int path_text = R.id.path_text;
	public static int percent_row = R.id.percent_row;
	public static int previewImage = R.id.previewImage;
	public static int properties_root = R.id.properties_root;
	public static int ratio_row = R.id.ratio_row;
	public static int rowCheck = R.id.rowCheck;
	public static int rowIcon = R.id.rowIcon;
	public static int rowName = R.id.rowName;
	public static int rowNumber = R.id.rowNumber;
	public static int rowPath = R.id.rowPath;
	public static int rowPercent = R.id.rowPercent;
	public static int rowSize = R.id.rowSize;
	public static int row_label = R.id.row_label;
	public static int row_value = R.id.row_value;
	public static int shared_row = R.id.shared_row;
	public static int show_all_button = R.id.show_all_button;
	public static int size_row = R.id.size_row;
	public static int size_text = R.id.size_text;
	public static int tabIndicator = R.id.tabIndicator;
	public static int thumbnail_image = R.id.thumbnail_image;
	public static int titleText = R.id.titleText;
	public static int type_text = R.id.type_text;
	public static int usage_chart = R.id.usage_chart;
	public static int usage_row = R.id.usage_row;
	public static int usage_table = R.id.usage_table;
	public static int mountListView = R.id.mountListView;
	public static int adContainer = R.id.adContainer;
	public static int itemIcon = R.id.itemIcon;
	public static int itemTitle = R.id.itemTitle;
	public static int itemDetails = R.id.itemDetails;
	public static int mountDevice = R.id.mountDevice;
	public static int mountType = R.id.mountType;
	public static int mountPoint = R.id.mountPoint;
	public static int mountDetails = R.id.mountDetails;
	public static int mountTotal = R.id.mountTotal;
	public static int mountFree = R.id.mountFree;
	public static int mountUsed = R.id.mountUsed;
	public static int chartLayout = R.id.chartLayout;
	public static int usedPercent = R.id.usedPercent;
	public static int freePercent = R.id.freePercent;
	public static int dialog_root = R.id.dialog_root;

	// area: proc

	// area: main
	public static int adViewId = R.id.adViewId;

}
