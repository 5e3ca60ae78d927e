/*
 * Holds integer identifiers in public static int fields for lookup by name, with no methods. The
 * first block, viewId001 to viewId131, uses integer literals that are not in numeric order. The
 * second block copies string resource identifiers from R.string during class initialization. Every
 * field is non-final and shared across the process, so a write to one changes what all later
 * readers get.
 */
package cz.almeto.SharedLibrary;

import cz.almeto.MKSysMon1.R;

/**
 * Final, with no declared constructor, so the compiler supplies a public one. An instance holds no
 * state because every field is static.
 */
public final class ViewIds
{

	/**
	 * The 131 literals are a reordering of every integer from 2131361792 to 2131361922 inclusive:
	 * 922 minus 792, plus 1, gives 131, and each value appears exactly once. No two numbered
	 * fields collide and none of the range is skipped. Field numbers do not follow value order:
	 * this field holds 2131361815 while viewId002 holds the smaller 2131361804. A value cannot be
	 * computed from a field number, and finding the field for a given value means checking the
	 * fields themselves.
	 */
	public static int viewId001             = 2131361815;
	public static int viewId002             = 2131361804;
	public static int viewId003             = 2131361825;
	public static int viewId004             = 2131361896;
	public static int viewId005             = 2131361833;
	public static int viewId006             = 2131361878;
	public static int viewId007             = 2131361816;
	public static int viewId008             = 2131361864;
	public static int viewId009             = 2131361803;
	public static int viewId010             = 2131361901;
	public static int viewId011             = 2131361819;
	public static int viewId012             = 2131361826;
	public static int viewId013             = 2131361888;
	public static int viewId014             = 2131361887;
	public static int viewId015             = 2131361886;
	public static int viewId016             = 2131361890;
	public static int viewId017             = 2131361895;
	public static int viewId018             = 2131361827;
	public static int viewId019             = 2131361875;
	public static int viewId020             = 2131361835;
	public static int viewId021             = 2131361885;
	public static int viewId022             = 2131361876;
	public static int viewId023             = 2131361913;
	public static int viewId024             = 2131361902;
	public static int viewId025             = 2131361874;
	public static int viewId026             = 2131361877;
	public static int viewId027             = 2131361830;
	public static int viewId028             = 2131361831;
	public static int viewId029             = 2131361867;
	public static int viewId030             = 2131361870;
	public static int viewId031             = 2131361841;
	public static int viewId032             = 2131361828;
	public static int viewId033             = 2131361822;
	public static int viewId034             = 2131361821;
	public static int viewId035             = 2131361883;
	public static int viewId036             = 2131361844;
	public static int viewId037             = 2131361869;
	public static int viewId038             = 2131361911;
	public static int viewId039             = 2131361838;
	public static int viewId040             = 2131361840;
	public static int viewId041             = 2131361871;
	public static int viewId042             = 2131361824;
	public static int viewId043             = 2131361912;
	public static int viewId044             = 2131361829;
	public static int viewId045             = 2131361863;
	public static int viewId046             = 2131361823;
	public static int viewId047             = 2131361839;
	public static int viewId048             = 2131361837;
	public static int viewId049             = 2131361872;
	public static int viewId050             = 2131361801;
	public static int viewId051             = 2131361852;
	public static int viewId052             = 2131361849;
	public static int viewId053             = 2131361846;
	public static int viewId054             = 2131361848;
	public static int viewId055             = 2131361915;
	public static int viewId056             = 2131361845;
	public static int viewId057             = 2131361853;
	public static int viewId058             = 2131361916;
	public static int viewId059             = 2131361854;
	public static int viewId060             = 2131361847;
	public static int viewId061             = 2131361851;
	public static int viewId062             = 2131361909;
	public static int viewId063             = 2131361920;
	public static int viewId064             = 2131361850;
	public static int viewId065             = 2131361921;
	public static int viewId066             = 2131361919;
	public static int viewId067             = 2131361918;
	/**
	 * Highest value in the block, 2131361922, which is the top of the contiguous range the
	 * numbered fields cover.
	 */
	public static int viewId068             = 2131361922;
	public static int viewId069             = 2131361834;
	public static int viewId070             = 2131361914;
	public static int viewId071             = 2131361917;
	public static int viewId072             = 2131361889;
	public static int viewId073             = 2131361843;
	public static int viewId074             = 2131361842;
	public static int viewId075             = 2131361802;
	public static int viewId076             = 2131361818;
	public static int viewId077             = 2131361817;
	public static int viewId078             = 2131361899;
	public static int viewId079             = 2131361900;
	public static int viewId080             = 2131361862;
	public static int viewId081             = 2131361836;
	public static int viewId082             = 2131361855;
	public static int viewId083             = 2131361832;
	public static int viewId084             = 2131361910;
	public static int viewId085             = 2131361882;
	public static int viewId086             = 2131361884;
	public static int viewId087             = 2131361797;
	public static int viewId088             = 2131361793;
	/**
	 * Lowest value in the block, 2131361792. viewId088, just above, holds the next integer,
	 * 2131361793, even though the field numbers run the other way.
	 */
	public static int viewId089             = 2131361792;
	public static int viewId090             = 2131361892;
	public static int viewId091             = 2131361891;
	public static int viewId092             = 2131361894;
	public static int viewId093             = 2131361893;
	public static int viewId094             = 2131361866;
	public static int viewId095             = 2131361794;
	public static int viewId096             = 2131361800;
	public static int viewId097             = 2131361799;
	public static int viewId098             = 2131361798;
	public static int viewId099             = 2131361897;
	/**
	 * viewId100 to viewId105 together cover 2131361856 to 2131361861, but shuffled: viewId101
	 * holds the smallest, 2131361856, and viewId103 the largest, 2131361861.
	 */
	public static int viewId100             = 2131361860;
	public static int viewId101             = 2131361856;
	public static int viewId102             = 2131361858;
	public static int viewId103             = 2131361861;
	public static int viewId104             = 2131361857;
	public static int viewId105             = 2131361859;
	/**
	 * Likewise, viewId106 to viewId111 cover 2131361903 to 2131361908 out of order, with viewId110
	 * lowest and viewId109 highest.
	 */
	public static int viewId106             = 2131361904;
	public static int viewId107             = 2131361907;
	public static int viewId108             = 2131361905;
	public static int viewId109             = 2131361908;
	public static int viewId110             = 2131361903;
	public static int viewId111             = 2131361906;
	public static int viewId112             = 2131361873;
	public static int viewId113             = 2131361820;
	public static int viewId114             = 2131361796;
	public static int viewId115             = 2131361795;
	public static int viewId116             = 2131361879;
	public static int viewId117             = 2131361881;
	public static int viewId118             = 2131361880;
	public static int viewId119             = 2131361807;
	public static int viewId120             = 2131361812;
	public static int viewId121             = 2131361865;
	public static int viewId122             = 2131361814;
	public static int viewId123             = 2131361805;
	public static int viewId124             = 2131361810;
	public static int viewId125             = 2131361809;
	public static int viewId126             = 2131361806;
	public static int viewId127             = 2131361808;
	public static int viewId128             = 2131361813;
	public static int viewId129             = 2131361898;
	public static int viewId130             = 2131361811;
	public static int viewId131             = 2131361868;

	/**
	 * The fields from here on copy R.string identifiers rather than literals, so they track the
	 * resource build. They identify string resources, not views.
	 */
	public static int errorMessage = R.string.errorMessage;
	public static int newsTitle = R.string.newsTitle;
	public static int newsFailed = R.string.newsFailed;
	public static int cannotReadFile = R.string.cannotReadFile;
	public static int categoryArchives = R.string.categoryArchives;
	public static int categoryAudio = R.string.categoryAudio;
	public static int categoryDocuments = R.string.categoryDocuments;
	public static int categoryImages = R.string.categoryImages;
	public static int categoryOther = R.string.categoryOther;
	public static int categoryVideos = R.string.categoryVideos;
	public static int chartFree = R.string.chartFree;
	public static int chartOther = R.string.chartOther;
	public static int chartRemaining = R.string.chartRemaining;
	public static int chartUsed = R.string.chartUsed;
	public static int columnName = R.string.columnName;
	public static int columnSize = R.string.columnSize;
	public static int deleteError = R.string.deleteError;
	public static int deleteQuestion = R.string.deleteQuestion;
	public static int deleteTitle = R.string.deleteTitle;
	public static int fileNotFound = R.string.fileNotFound;
	public static int folderContents = R.string.folderContents;
	public static int infoTitle = R.string.infoTitle;
	public static int mountListTitle = R.string.mountListTitle;
	public static int neutralButtonText = R.string.neutralButtonText;
	public static int nothingSelected = R.string.nothingSelected;
	public static int propertiesTitle = R.string.propertiesTitle;
	public static int secondInfoTitle = R.string.secondInfoTitle;
	public static int slashReplacedFormat = R.string.slashReplacedFormat;
	public static int tabDetails = R.string.tabDetails;
	public static int tabInfo = R.string.tabInfo;
	public static int tabSecondInfo = R.string.tabSecondInfo;
	public static int tabTutorial = R.string.tabTutorial;
	public static int titleCounting = R.string.titleCounting;
	public static int tutorialTitle = R.string.tutorialTitle;
	public static int typeFile = R.string.typeFile;
	public static int typeFolder = R.string.typeFolder;
	public static int typeMountPoint = R.string.typeMountPoint;
	/**
	 * The storageTut entries are separate numbered fields (two Usage, four Info, two Types) with
	 * no array tying them together. Code that shows them in sequence has to name each field.
	 */
	public static int storageTutUsage1 = R.string.storageTutUsage1;
	public static int storageTutUsage2 = R.string.storageTutUsage2;
	public static int storageTutInfo1 = R.string.storageTutInfo1;
	public static int storageTutInfo2 = R.string.storageTutInfo2;
	public static int storageTutInfo3 = R.string.storageTutInfo3;
	public static int storageTutInfo4 = R.string.storageTutInfo4;
	public static int storageTutTypes1 = R.string.storageTutTypes1;
	public static int storageTutTypes2 = R.string.storageTutTypes2;
	/**
	 * Six mountCategory fields, numbered 1 to 6, are also held separately rather than in an array.
	 * Adding a seventh needs both a new field here and a matching R.string entry, or the
	 * initializer will not compile.
	 */
	public static int mountCategory1 = R.string.mountCategory1;
	public static int mountCategory2 = R.string.mountCategory2;
	public static int mountCategory3 = R.string.mountCategory3;
	public static int mountCategory4 = R.string.mountCategory4;
	public static int mountCategory5 = R.string.mountCategory5;
	public static int mountCategory6 = R.string.mountCategory6;
	public static int mountInfoTitle = R.string.mountInfoTitle;
	public static int selectMount = R.string.selectMount;
	public static int remountReadWrite = R.string.remountReadWrite;
	public static int remountReadOnly = R.string.remountReadOnly;
	public static int close = R.string.close;
	public static int mountsTitle = R.string.mountsTitle;
	public static int refreshMounts = R.string.refreshMounts;
	/**
	 * tutorialStart and tutorialEnd close the list. Like every field above, they are plain static
	 * ints, so they are not constant expressions and cannot serve as switch case labels.
	 */
	public static int tutorialStart = R.string.tutorialStart;
	public static int tutorialEnd = R.string.tutorialEnd;
}
