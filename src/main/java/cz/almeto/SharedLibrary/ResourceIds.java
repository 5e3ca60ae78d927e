/*
 * Public static int fields holding resource ids: first a block of literal numbers, then values
 * read from the imported R class for styles and strings. None of the fields is final, so any code
 * can reassign them, and they cannot serve as switch case labels.
 */
package cz.almeto.SharedLibrary;

import cz.almeto.MKSysMon1.R;

/**
 * Resource identifiers of the shared library, named after their values.
 */
public final class ResourceIds {
    /**
     * These literals are fixed when compiled and do not follow R; if the resources are rebuilt
     * with other ids, these fields keep the old numbers.
     */
    public static int res7f090040 = 2131296320;
    public static int res7f090041 = 2131296321;
    public static int res7f090043 = 2131296323;
    public static int res7f090046 = 2131296326;
    public static int res7f090049 = 2131296329;
    public static int res7f090010 = 2131296272;
    public static int res7f090011 = 2131296273;
    public static int res7f090012 = 2131296274;
    public static int res7f09000f = 2131296271;
    public static int res7f090042 = 2131296322;
    public static int res7f090045 = 2131296325;
    public static int res7f090048 = 2131296328;
    public static int res7f09004d = 2131296333;
    public static int res7f09004c = 2131296332;
    public static int res7f09004e = 2131296334;
    public static int res7f090044 = 2131296324;
    public static int res7f090047 = 2131296327;
    public static int res7f09004a = 2131296330;
    public static int res7f090003 = 2131296259;
    public static int res7f090005 = 2131296261;
    public static int res7f090000 = 2131296256;
    public static int res7f09004b = 2131296331;
    public static int res7f09000c = 2131296268;
    public static int res7f090007 = 2131296263;
    public static int res7f090009 = 2131296265;
    public static int res7f09000a = 2131296266;
    public static int res7f09000b = 2131296267;
    public static int res7f090008 = 2131296264;
    public static int res7f09000d = 2131296269;
    public static int res7f090013 = 2131296275;
    public static int res7f090001 = 2131296257;
    public static int res7f090004 = 2131296260;
    public static int res7f090002 = 2131296258;
    public static int res7f090015 = 2131296277;
    public static int res7f090017 = 2131296279;
    public static int res7f09003c = 2131296316;
    public static int res7f09002c = 2131296300;
    public static int res7f090024 = 2131296292;
    public static int res7f09000e = 2131296270;
    public static int res7f090014 = 2131296276;
    public static int res7f09002d = 2131296301;
    public static int res7f09002f = 2131296303;
    public static int res7f090006 = 2131296262;
    public static int res7f090023 = 2131296291;
    public static int res7f090022 = 2131296290;
    public static int res7f09001f = 2131296287;
    public static int res7f090020 = 2131296288;
    public static int res7f090021 = 2131296289;
    public static int res7f090018 = 2131296280;
    public static int res7f090016 = 2131296278;
    public static int res7f09001a = 2131296282;
    public static int res7f090019 = 2131296281;
    public static int res7f090028 = 2131296296;
    public static int res7f090025 = 2131296293;
    public static int res7f090027 = 2131296295;
    public static int res7f090026 = 2131296294;
    public static int res7f090029 = 2131296297;
    public static int res7f09003d = 2131296317;
    public static int res7f09003e = 2131296318;
    public static int res7f09003f = 2131296319;
    public static int res7f09002a = 2131296298;
    public static int res7f09002b = 2131296299;
    public static int res7f090032 = 2131296306;
    public static int res7f09003a = 2131296314;
    public static int res7f09003b = 2131296315;
    public static int res7f090034 = 2131296308;
    public static int res7f090035 = 2131296309;
    public static int res7f090036 = 2131296310;
    public static int res7f090037 = 2131296311;
    public static int res7f090039 = 2131296313;
    public static int res7f090038 = 2131296312;
    public static int res7f090033 = 2131296307;
    public static int res7f090030 = 2131296304;
    public static int res7f090031 = 2131296305;
    public static int res7f09002e = 2131296302;
    public static int res7f09001e = 2131296286;
    public static int res7f09001b = 2131296283;
    public static int res7f09001d = 2131296285;
    public static int res7f09001c = 2131296284;
    /**
     * From here on each value is read from R when this class is initialised, so these fields match
     * the resources of the current build.
     */
    public static int dialogTheme = R.style.dialogTheme;
    /**
     * String resource ids used for labels and actions.
     */
    public static int close = R.string.close;
    public static int count_label = R.string.count_label;
    public static int extra_label = R.string.extra_label;
    public static int file_details = R.string.file_details;
    public static int open_file = R.string.open_file;
    public static int open_folder = R.string.open_folder;
    public static int percent_label = R.string.percent_label;
    public static int ratio_label = R.string.ratio_label;
    public static int shared_label = R.string.shared_label;
    public static int usage_label = R.string.usage_label;
    /**
     * Each of the two themes comes as a pair, one for activities and one for dialogs.
     */
    public static int themeAlt = R.style.themeAlt;
    public static int themeAltDialog = R.style.themeAltDialog;
    public static int themeDefault = R.style.themeDefault;
    public static int themeDefaultDialog = R.style.themeDefaultDialog;
    public static int mountsStyle = R.style.mountsStyle;
    public static int defaultTheme = R.style.defaultTheme;
    public static int defaultDialogTheme = R.style.defaultDialogTheme;
    /**
     * darkTheme and darkDialogTheme take the same ids as themeDefault and themeDefaultDialog. Each
     * field holds its own int copy, so reassigning one does not change the other.
     */
    public static int darkTheme = R.style.themeDefault;
    public static int darkDialogTheme = R.style.themeDefaultDialog;
    /**
     * The light pair takes the same ids as themeAlt and themeAltDialog, with the same independence
     * between copies.
     */
    public static int lightTheme = R.style.themeAlt;
    public static int lightDialogTheme = R.style.themeAltDialog;
    /**
     * Styles that no other field here shares.
     */
    public static int neonTheme = R.style.neonTheme;
    public static int fallbackTheme = R.style.fallbackTheme;
}
