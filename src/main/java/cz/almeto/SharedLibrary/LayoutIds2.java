/*
 * Keeps layout identifiers in public static int fields that other code reads by name. Twenty-eight
 * numbered fields hold integer literals, and the named fields copy R.layout values when the class
 * is initialized. No field is final, so any assignment is seen by every later reader.
 */
package cz.almeto.SharedLibrary;

import cz.almeto.MKSysMon1.R;

public final class LayoutIds2
{
	/**
	 * The literals rise strictly from 2130903040 to 2130903075, so they are all distinct. That
	 * span has 36 integers for 28 fields, so eight are skipped; for example, layoutId01 is
	 * 2130903040 and layoutId02 is 2130903042. No fixed offset maps a field number to its value.
	 */
	public static int layoutId01 			= 2130903040;
	public static int layoutId02 		   	= 2130903042;
	public static int layoutId03 		   	= 2130903045;
	public static int layoutId04 		   	= 2130903046;
	public static int layoutId05 		   	= 2130903047;
	public static int layoutId06 		   	= 2130903048;
	public static int layoutId07            = 2130903049;
	public static int layoutId08            = 2130903050;
	public static int layoutId09            = 2130903051;
	public static int layoutId10            = 2130903052;
	public static int layoutId11            = 2130903054;
	public static int layoutId12            = 2130903055;
	public static int layoutId13            = 2130903056;
	public static int layoutId14            = 2130903057;
	public static int layoutId15            = 2130903058;
	public static int layoutId16            = 2130903059;
	public static int layoutId17            = 2130903062;
	public static int layoutId18            = 2130903063;
	public static int layoutId19            = 2130903064;
	public static int layoutId20            = 2130903065;
	public static int layoutId21            = 2130903066;
	public static int layoutId22            = 2130903067;
	public static int layoutId23            = 2130903068;
	public static int layoutId24            = 2130903069;
	public static int layoutId25            = 2130903070;
	public static int layoutId26            = 2130903071;
	public static int layoutId27            = 2130903074;
	public static int layoutId28            = 2130903075;

	public static int pagedDialog = R.layout.paged_dialog;
	public static int dialog_alert = R.layout.dialog_alert;
	public static int listDialog = R.layout.list_dialog;
	public static int aboutActivity = R.layout.about_activity;
	public static int file_dialog = R.layout.file_dialog;
	public static int file_properties = R.layout.file_properties;
	/**
	 * infoFragment, secondInfoFragment and tutorialFragment all read R.layout.top_list_page. The
	 * three hold the same value and cannot be told apart by comparing identifiers.
	 */
	public static int infoFragment = R.layout.top_list_page;
	public static int propertiesActivity = R.layout.properties_activity;
	public static int propertiesRow = R.layout.properties_row;
	public static int secondInfoFragment = R.layout.top_list_page;
	public static int tutorialFragment = R.layout.top_list_page;
	public static int mountsActivity = R.layout.mounts_activity;
	public static int mountListItem = R.layout.mount_list_item;
	public static int mountInfoDialog = R.layout.mount_info_dialog;
}
