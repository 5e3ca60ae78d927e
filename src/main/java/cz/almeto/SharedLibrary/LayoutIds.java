/*
 * Holds int values in public static fields that code reads by name: eighty-three hard-coded
 * literals named layoutId01 to layoutId83, and four chart colors taken from the generated R.color
 * class. The class has no methods and keeps no state beyond these fields. Callers get whatever
 * value a field holds when they read it.
 */
package cz.almeto.SharedLibrary;

import cz.almeto.MKSysMon1.R;

/**
 * None of the fields is final, so any code can overwrite one at runtime, and every reader after
 * that sees the new value.
 */
public final class LayoutIds {
	/**
	 * These are literals fixed when this class is compiled. They stay as written whatever
	 * numbering the resource build gives the app's layouts, so a change to the resources does not
	 * change them.
	 */
	public static int layoutId01 = 2131034179;
	public static int layoutId02 = 2131034178;
	public static int layoutId03 = 2131034136;
	public static int layoutId04 = 2131034141;
	public static int layoutId05 = 2131034144;
	public static int layoutId06 = 2131034177;
	public static int layoutId07 = 2131034146;
	public static int layoutId08 = 2131034180;
	public static int layoutId09 = 2131034186;
	public static int layoutId10 = 2131034187;
	public static int layoutId11 = 2131034188;
	public static int layoutId12 = 2131034148;
	public static int layoutId13 = 2131034147;
	public static int layoutId14 = 2131034149;
	public static int layoutId15 = 2131034135;
	public static int layoutId16 = 2131034120;
	public static int layoutId17 = 2131034121;
	public static int layoutId18 = 2131034122;
	public static int layoutId19 = 2131034123;
	public static int layoutId20 = 2131034124;
	public static int layoutId21 = 2131034125;
	public static int layoutId22 = 2131034126;
	public static int layoutId23 = 2131034127;
	public static int layoutId24 = 2131034128;
	public static int layoutId25 = 2131034153;
	public static int layoutId26 = 2131034156;
	public static int layoutId27 = 2131034139;
	public static int layoutId28 = 2131034158;
	public static int layoutId29 = 2131034157;
	public static int layoutId30 = 2131034154;
	public static int layoutId31 = 2131034155;
	public static int layoutId32 = 2131034159;
	public static int layoutId33 = 2131034163;
	public static int layoutId34 = 2131034138;
	public static int layoutId35 = 2131034143;
	public static int layoutId36 = 2131034152;
	public static int layoutId37 = 2131034132;
	public static int layoutId38 = 2131034161;
	public static int layoutId39 = 2131034162;
	public static int layoutId40 = 2131034166;
	public static int layoutId41 = 2131034168;
	public static int layoutId42 = 2131034174;
	public static int layoutId43 = 2131034176;
	public static int layoutId44 = 2131034160;
	public static int layoutId45 = 2131034164;
	public static int layoutId46 = 2131034165;
	public static int layoutId47 = 2131034134;
	public static int layoutId48 = 2131034167;
	public static int layoutId49 = 2131034129;
	public static int layoutId50 = 2131034189;
	public static int layoutId51 = 2131034190;
	public static int layoutId52 = 2131034170;
	public static int layoutId53 = 2131034171;
	public static int layoutId54 = 2131034169;
	public static int layoutId55 = 2131034191;
	public static int layoutId56 = 2131034192;
	public static int layoutId57 = 2131034151;
	public static int layoutId58 = 2131034137;
	public static int layoutId59 = 2131034142;
	public static int layoutId60 = 2131034145;
	public static int layoutId61 = 2131034150;
	public static int layoutId62 = 2131034131;
	public static int layoutId63 = 2131034133;
	public static int layoutId64 = 2131034173;
	public static int layoutId65 = 2131034130;
	public static int layoutId66 = 2131034140;
	public static int layoutId67 = 2131034112;
	public static int layoutId68 = 2131034113;
	public static int layoutId69 = 2131034116;
	public static int layoutId70 = 2131034117;
	public static int layoutId71 = 2131034114;
	public static int layoutId72 = 2131034115;
	public static int layoutId73 = 2131034118;
	public static int layoutId74 = 2131034119;
	public static int layoutId75 = 2131034193;
	public static int layoutId76 = 2131034194;
	public static int layoutId77 = 2131034172;
	public static int layoutId78 = 2131034185;
	public static int layoutId79 = 2131034183;
	public static int layoutId80 = 2131034184;
	public static int layoutId81 = 2131034181;
	public static int layoutId82 = 2131034182;
	public static int layoutId83 = 2131034175;

	/**
	 * Unlike the literals above, these four fields copy their values from R.color. Each therefore
	 * matches the color resource of the same name in the build this class is compiled against, and
	 * rebuilding after the resources change updates them with no edit here.
	 */
	public static int chart_file_color = R.color.chart_file_color;
	public static int chart_rest_color = R.color.chart_rest_color;
	public static int chartUsed = R.color.chartUsed;
	public static int chartFree = R.color.chartFree;
}
