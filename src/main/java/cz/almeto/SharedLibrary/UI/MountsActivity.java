/*
 * Lists the device's mounts grouped into six categories, lets the user inspect, remount or pick
 * one, and hands the pick back to the caller as an activity result. onCreate reads the theme, tag,
 * window and preference names from the launching intent, builds the list adapter and calls
 * readMounts. readMounts reloads mountList through ShellUtils, sorts it and refills the adapter
 * with a header row before each category. The context menu and the info dialog both find a row by
 * its adapter position, carried as the menu group id or in dialogState under "item". Remount
 * actions run a shell mount command and then call readMounts so the list shows the new access
 * mode.
 */
package cz.almeto.SharedLibrary.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import cz.almeto.SharedLibrary.CustomDialog;
import cz.almeto.SharedLibrary.DrawableIds;
import cz.almeto.SharedLibrary.LayoutIds;
import cz.almeto.SharedLibrary.LayoutIds2;
import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.MountComparator;
import cz.almeto.SharedLibrary.MountInfo;
import cz.almeto.SharedLibrary.MyActivity;
import cz.almeto.SharedLibrary.ResourceIds;
import cz.almeto.SharedLibrary.ShellCommand;
import cz.almeto.SharedLibrary.ShellUtils;
import cz.almeto.SharedLibrary.StringIds;
import cz.almeto.SharedLibrary.ViewIds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Activity with mounts list view and list adapter.
 */
@SuppressLint("DefaultLocale")
@SuppressWarnings("unchecked")
public class MountsActivity extends MyActivity {

	/**
	 * Set to the activity itself in onCreate, before readMounts passes it to
	 * ShellUtils.loadMounts.
	 */
	Context context;
	@SuppressWarnings("rawtypes")
	public MountListAdapter adapter;
	/**
	 * The launching intent, reused as the result intent that carries "pos" and "mount" back to the
	 * caller.
	 */
	protected Intent intent;
	Process process = null;
	/**
	 * Holds, under the key "item", the adapter position of the row whose info dialog is shown;
	 * showMountInfoDialog reads it.
	 */
	protected Bundle dialogState = null;

	/**
	 * Name of the SharedPreferences file, taken from the "prefs" extra; readMounts reads
	 * "intStorageKey" from it.
	 */
	String prefsName;
	/**
	 * Taken from the "win" extra, true when absent; the ad view is created with it and is resumed
	 * or paused only when it is true.
	 */
	boolean windowed;
	String winRect;

	boolean refreshOnDismiss;

	// Decimal format for sizes
	DecimalFormat sizeFormat;

	// UI
	ListView listView = null;
	/**
	 * Both themes stay -1 until onCreate reads the "theme" and "dlgTheme" extras, which fall back
	 * to the ResourceIds defaults.
	 */
	int theme = -1;
	int dlgTheme = -1;
	/**
	 * Replaced in onCreate by the "TAG" extra, then passed to logging, to dialogs and to every
	 * shell command.
	 */
	String tag = "";
	
	/**
	 * Raw list of MountInfo filled by ShellUtils.loadMounts; the adapter receives these same
	 * entries interleaved with header rows.
	 */
	ArrayList mountList = new ArrayList();
	ArrayList storageList = new ArrayList();
	/**
	 * Index 0 colours the used slice and label, index 1 the free slice and label; the array is
	 * built in onCreate.
	 */
	int[] colors = null;
	AdapterView.OnItemClickListener itemClickListener = null;

	private AdView adView;

	/**
	 * Adjusts properties of the charts.
	 * 
	 * @param r
	 *            settings
	 */
	public static void styleChart(org.achartengine.renderer.DefaultRenderer r) {
		// A zero start angle begins the first slice, the used space, at the renderer's origin, and
		// zero margins let the pie fill its view.
		r.setStartAngle(0f);
		int padding = 0;
		r.setMargins(new int[] { padding, padding, padding, padding });
	}

	/**
	 * Reads the mounts and fills the list adapter, grouped by category.
	 */
	@SuppressWarnings("rawtypes")
	final void readMounts() {
		String[] names = null;

		try {

			names = new String[] { getString(ViewIds.mountCategory1), getString(ViewIds.mountCategory2),
					getString(ViewIds.mountCategory3),
					getString(ViewIds.mountCategory4), getString(ViewIds.mountCategory5),
					getString(ViewIds.mountCategory6) };

			// Clearing first keeps repeated refreshes from stacking rows; the adapter must already
			// exist, so onCreate builds it before the first call.
			adapter.clear();

			SharedPreferences sp = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			String default_intkey = sp.getString("intStorageKey", ""); //$NON-NLS-1$

			// Both entries get the same saved key; when none was saved, getString returns its
			// empty-string default.
			String[] defaultStorage = new String[] { default_intkey,
					default_intkey };

			ShellUtils.loadMounts(tag, context, mountList, storageList, defaultStorage);

			// Sorting brings equal types together, which the single pass below needs in order to
			// emit one header per category.
			Collections.sort(mountList, new MountComparator());

			// -1 is the type given to header rows and here means no category seen yet.
			byte type = -1;

			for (int i = 0; i < mountList.size(); i++) {
				MountInfo mi = (MountInfo) mountList.get(i);

				// The header title is names at type minus one, so type 1 is the first category and
				// type 6 the sixth. Example: sorted types 1, 1, 2 give header(count 2), mount,
				// mount, header(count 1), mount.
				if (type != mi.type && mi.type >= 0) {
					MountInfo header = new MountInfo();
					header.mountPoint = names[mi.type - 1];
					// Type -1 marks the row as a header; onCreateContextMenu clears the menu for
					// such rows.
					header.type = -1;
					int count = 0;
					type = mi.type;
					// Counts every mount of this type across the whole list; the header shows the
					// total as its count.
					for (int j = 0; j < mountList.size(); j++) {
						MountInfo other = (MountInfo) mountList.get(j);
						if (other.type == type)
							count++;
					}
					header.count = count;
					adapter.add(header);
				}
				adapter.add(mi);
				type = mi.type;
			}

			adapter.notifyDataSetChanged();

		} catch (Exception e) {
			// Any failure is logged, and the adapter keeps whatever rows were added before it.
			Logger.fatal(tag,
					"readMounts()::Error: " + e.getMessage()); //$NON-NLS-1$
		}
	}

	/**
	 * Shows a dialog with information about the selected mount.
	 * 
	 */
	protected final Dialog showMountInfoDialog() {
		// Stays -1 when no state was saved; onContextItemSelected fills dialogState before calling
		// this.
		int item = -1;

		if (dialogState != null)
			item = dialogState.getInt("item", -1); //$NON-NLS-1$

		MountInfo mountInfo = (MountInfo) adapter.getItem(item);

		CustomDialog dialog = new CustomDialog(this, dlgTheme, tag);

		dialog.setContentView(LayoutIds2.mountInfoDialog);
		dialog.setTitle(getString(ViewIds.mountInfoTitle));

		TextView deviceView = (TextView) dialog
				.findViewById(StringIds.mountDevice);
		TextView typeView = (TextView) dialog
				.findViewById(StringIds.mountType);
		TextView mountPointView = (TextView) dialog
				.findViewById(StringIds.mountPoint);
		TextView optionsView = (TextView) dialog
				.findViewById(StringIds.mountDetails);
		TextView totalView = (TextView) dialog
				.findViewById(StringIds.mountTotal);
		TextView freeView = (TextView) dialog
				.findViewById(StringIds.mountFree);
		TextView usedView = (TextView) dialog
				.findViewById(StringIds.mountUsed);

		deviceView.setText(mountInfo.device);
		// Shows the filesystem type with rw when accessMode is 1 and ro for any other value.
		typeView.setText(String.format("%s [%s]", mountInfo.fsType, //$NON-NLS-1$
				mountInfo.accessMode == 1 ? "rw" : "ro")); //$NON-NLS-1$ //$NON-NLS-2$
		mountPointView.setText(mountInfo.mountPoint);
		optionsView.setText(mountInfo.options);

		// If a size fails to format, the remaining fields stay as the layout set them and the
		// dialog still opens.
		try {
			totalView.setText(ShellUtils.formatSize(sizeFormat, mountInfo.totalSize, null, null,
					(byte) 1));
			// Free space is derived as total minus used, e.g. 8,000 total and 3,000 used give
			// 5,000 free.
			freeView.setText(ShellUtils.formatSize(sizeFormat, mountInfo.totalSize
					- mountInfo.usedSize, null, null, (byte) 1));
			usedView.setText(ShellUtils.formatSize(sizeFormat, mountInfo.usedSize, null, null,
					(byte) 1));
		} catch (Exception e) {
		}

		// A zero or negative total skips the chart and percentages, which also keeps the divisions
		// below from dividing by zero.
		if (mountInfo.totalSize > 0) {

			org.achartengine.renderer.DefaultRenderer r = new org.achartengine.renderer.DefaultRenderer();
			org.achartengine.model.CategorySeries series = new org.achartengine.model.CategorySeries(""); //$NON-NLS-1$

			// Slice order must match renderer order: used first with colors[0], then free with
			// colors[1].
			series.add("", mountInfo.usedSize); //$NON-NLS-1$
			series.add("", mountInfo.totalSize - mountInfo.usedSize); //$NON-NLS-1$

			org.achartengine.renderer.SimpleSeriesRenderer renderer = new org.achartengine.renderer.SimpleSeriesRenderer();
			renderer.setColor(colors[0]);
			r.addSeriesRenderer(renderer);

			renderer = new org.achartengine.renderer.SimpleSeriesRenderer();
			renderer.setColor(colors[1]);
			r.addSeriesRenderer(renderer);

			MountsActivity.styleChart(r);

			View chart = org.achartengine.ChartFactory.getPieChartView(context, series, r);
			LinearLayout chartLayout = (LinearLayout) dialog
					.findViewById(StringIds.chartLayout);
			chartLayout.addView(chart, 0, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			TextView used = (TextView) dialog
					.findViewById(StringIds.usedPercent);
			used.setBackgroundColor(colors[0]);
			// The int cast truncates, e.g. 1 used of 3 total gives 33 and the free label gives 66,
			// so the two can add up to less than 100.
			int percent = (int) (mountInfo.usedSize / (float) mountInfo.totalSize * 100);
			used.setText(String.format(" %d %% ", percent)); //$NON-NLS-1$

			TextView free = (TextView) dialog
					.findViewById(StringIds.freePercent);
			free.setBackgroundColor(colors[1]);
			percent = (int) ((mountInfo.totalSize - mountInfo.usedSize) / (float) mountInfo.totalSize * 100);
			free.setText(String.format(" %d %% ", percent)); //$NON-NLS-1$
		}

		// Only kinds 1, 2 and 3 get a select button; the same check decides whether the context
		// menu offers selection.
		if (mountInfo.kind == 1 || mountInfo.kind == 2 || mountInfo.kind == 3) {
			dialog.setPositiveButton(getString(ViewIds.selectMount),
					new MountSelectClickListener(this, dialog, item, mountInfo));
		}
		dialog.setNeutralButton(getString(ViewIds.remountReadWrite),
				new ReadWriteClickListener(this, dialog, mountInfo));
		dialog.setNegativeButton(getString(ViewIds.remountReadOnly),
				new ReadOnlyClickListener(this, dialog, mountInfo));
		dialog.set4thButton(getString(ViewIds.close),
				new CancelClickListener(this, dialog));
		dialog.setOnCancelListener(new MountDialogCancelListener(this, dialog));
		dialog.setOnShowListener(new DialogShowListener(this, dialog));
		dialog.setOnDismissListener(new DismissRefreshListener(this));

		dialog.show();
		return dialog;
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position;
		MountInfo mountInfo;
		// Each item's group id is the adapter position set in onCreateContextMenu, so each case
		// reads its row with it.
		switch (item.getItemId()) {
			case 5000 :
				// A fresh bundle each time, so the dialog opens for the row just chosen.
				dialogState = new Bundle();
				dialogState.putInt("item", item.getGroupId()); //$NON-NLS-1$
				showMountInfoDialog();
				break;
			case 5001 :
				readMounts();

				break;
	
			case 5002 : // Mount
				position = item.getGroupId();
				mountInfo = (MountInfo) adapter.getItem(position);
	
				// The caller receives the row position and the mount point, then the activity
				// finishes.
				intent.putExtra("pos", position); //$NON-NLS-1$
				intent.putExtra("mount", mountInfo.mountPoint); //$NON-NLS-1$
				setResult(Activity.RESULT_OK, intent);
				finish();
				// no break: continues with the next case
	
			case 5003 : // Read-write
				position = item.getGroupId();
				mountInfo = (MountInfo) adapter.getItem(position);
	
				// Remounts in place with the same device and mount point, then rereads so the row
				// shows the new mode.
				String cmd = "mount -o remount,rw " + mountInfo.device + " " //$NON-NLS-1$ //$NON-NLS-2$
						+ mountInfo.mountPoint;
				ShellUtils.execute(new ShellCommand(
						tag,
						context, cmd, 10000), true);
				readMounts();
				break;
	
			case 5004 : // Read-only
				position = item.getGroupId();
				mountInfo = (MountInfo) adapter.getItem(position);
	
				cmd = "mount -o remount,ro " + mountInfo.device + " " + mountInfo.mountPoint; //$NON-NLS-1$ //$NON-NLS-2$
				ShellUtils.execute(new ShellCommand(
						tag,
						context, cmd, 10000), true);
				readMounts();
	
				break;
	
			case 5005 : // Mount
				position = item.getGroupId();
				mountInfo = (MountInfo) adapter.getItem(position);
	
				intent.putExtra("pos", position); //$NON-NLS-1$
				// Unlike case 5002, this returns ownPath and adds INTENT_ACTION_ON_CLOSE set to
				// 5005.
				intent.putExtra("mount", mountInfo.ownPath); //$NON-NLS-1$
				intent.putExtra("INTENT_ACTION_ON_CLOSE", 5005); //$NON-NLS-1$
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
		}

		// Returns true for every id, unknown ones included, so the event is always consumed here.
		return true;
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateWithTag(savedInstanceState, ResourceIds.mountsStyle, ""); //$NON-NLS-1$

		// Before API 11 the title bar is removed; requestFeature has to run before setContentView,
		// so it sits above it.
		if (android.os.Build.VERSION.SDK_INT < 11) {
			this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}

		intent = this.getIntent();

		theme = intent.getIntExtra("theme", ResourceIds.defaultTheme);
		dlgTheme = intent.getIntExtra("dlgTheme", ResourceIds.defaultDialogTheme);

		tag = intent.getStringExtra("TAG"); //$NON-NLS-1$

		windowed = intent.getBooleanExtra("win", true);
		winRect = intent.getStringExtra("winR");
		prefsName = intent.getStringExtra("prefs");

		// The theme is applied before the layout is inflated so the views pick it up.
		setTheme(theme);
		setContentView(LayoutIds2.mountsActivity);

		setTitle(ViewIds.mountsTitle);
		setHeaderIcon(DrawableIds.mountsIcon);
		
		context = this;
		sizeFormat = new DecimalFormat("#,##0.0 "); //$NON-NLS-1$

		// Both chart colours come from resources here; the info dialog indexes this array
		// directly.
		colors = new int[] {
				context.getResources().getColor(
						LayoutIds.chartUsed),
				context.getResources().getColor(
						LayoutIds.chartFree), Color.BLUE };

		adapter = new MountListAdapter(this,
				getApplicationContext(), LayoutIds2.mountListItem);

		listView = (ListView) findViewById(StringIds.mountListView);
		listView.setAdapter(adapter);
		// Registering the activity itself routes long presses on rows to onCreateContextMenu
		// below.
		listView.setOnCreateContextMenuListener(this);
		listView.setOnItemClickListener(new MountItemClickListener(this));

		addHeaderButton(BitmapFactory.decodeResource(getResources(), DrawableIds.refreshIcon), new RefreshClickListener(this));

		setPositiveButton(getString(ViewIds.close), new FinishClickListener(this));

		// Runs only after the adapter and list exist, since readMounts clears and fills the
		// adapter.
		readMounts();

		// Kept in a field so onStart and onStop can resume and pause it.
		adView = ShellUtils.createAdView(this, this, windowed, StringIds.adContainer, winRect);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MountInfo info;
		// This position becomes the group id of every item added below, which
		// onContextItemSelected reads back.
		AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
		info = (MountInfo) adapter
				.getItem(acmi.position);
		
		// Header rows get no menu at all.
		if (info.type == -1) {
			menu.clear();
		} else {
			menu.add(acmi.position, 5000, 1, ViewIds.mountInfoTitle);
			menu.add(acmi.position, 5001, 2, ViewIds.refreshMounts);
			
			if (info.kind == 1 || info.kind == 2 || info.kind == 3) {
				menu.add(acmi.position, 5005, 3, getString(ViewIds.selectMount));
			}
			menu.add(acmi.position, 5003, 4, getString(ViewIds.remountReadWrite));
			menu.add(acmi.position, 5004, 5, getString(ViewIds.remountReadOnly));
		}
	}



	@Override
	protected void onStart() {
		super.onStart();

		// The ad is resumed only when windowed and an ad view was created; onStop pauses it under
		// the same test.
		if (windowed)
			if (adView != null)
				adView.resume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();

		if (windowed)
			if (adView != null)
				adView.pause();
	}

}
