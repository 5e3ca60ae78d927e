/*
 * Shows a live, filterable list of running processes and lets the user open, inspect or kill them.
 * onCreate wires the list adapter, sort toolbar, filter field and freeze box to helper listener
 * classes. onStart starts a Timer that runs ProcessRefreshTask every updateInterval milliseconds,
 * and onStop cancels it. Options menu items open settings, the sort dialog or the
 * protect/auto-kill configuration panel, or start a KillingThread whose result comes back through
 * onProcessesKilled. Context menu items carry the row's pid as their group id, which the open,
 * details and kill handlers use to find the package in adapter.items.
 */
package cz.almeto.MKSysMon1;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.MyActivity;
import cz.almeto.SharedLibrary.ProcessInfo;
import cz.almeto.SharedLibrary.ProcessKiller;
import cz.almeto.SharedLibrary.ShellUtils;
import cz.almeto.SharedLibrary.StringIds;
import cz.almeto.SharedLibrary.fileops.KillListener;
import cz.almeto.SharedLibrary.fileops.KillResult;
import cz.almeto.SharedLibrary.fileops.KillingThread;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;

public class ProcActivity extends MyActivity implements AdapterView.OnItemClickListener, KillListener {

	public static final String TAG = ProcActivity.class.getSimpleName();
	
	MKSysMonApplication app = null;
	private AdView adView;
	Context context = null;
	ActivityManager activityManager;
	PackageManager packageManager;

	ListView lv;
	ProcessListAdapter adapter;
	
	Timer updateTimer;
	ProcessRefreshTask updateTask;
	Handler updateHandler;

	CheckBox freezeCheckBox;
	EditText filterEditText;
	ImageButton cancelButton;
	
	/**
	 * Refresh period in milliseconds. It is static, so the value read from preferences in onCreate
	 * is shared by all instances and used by the next onStart.
	 */
	static long updateInterval = 2000;
	// 1 = sort by CPU
	byte sortField = 1;
	// 1 = ascending, -1 = descending
	byte sortOrder = -1;
	
	DecimalFormat decimalFormat;

	private static boolean sortToolbarEnabled = true;
	static boolean autoRefresh = true;
	
	/**
	 * setProtectAKVisible writes protectAKActive under protectLock. It sets protectAKShown to the
	 * same value without locking.
	 */
	boolean protectAKActive = false;
	boolean protectAKShown = false;
	boolean listPaused = false;
	final Object protectLock = new Object(); 
	
	String filterText = "";
	ArrayList processes = new ArrayList();
	ArrayList pendingApps = null;
	
	/**
	 * Package names reloaded from preferences each time the configure panel opens. They are
	 * matched against each row's packageName without regard to case.
	 */
	ArrayList<String> protectedApps = new ArrayList<String>();
	ArrayList<String> autoKillApps = new ArrayList<String>();

	/**
	 * Set in onCreate: 0 below Honeycomb, 1 from Honeycomb on.
	 */
	int sdkCompat = 1;
	
	public Logger logger = null;

	View.OnClickListener sortClickListener;
	TextView statusText;

	final Object lock = new Object();
	
	
	/**
	 * The listener and handler are built here, before onCreate runs, so sortClickListener already
	 * exists when onCreate attaches it to the sort radio buttons.
	 */
	public ProcActivity() {
		sortClickListener = new ProcSortClickListener(this);
		updateHandler = new ProcListUpdateHandler(this);
	}

	
	/**
	 * Shows or hides the configure panel. The rows' selected/checked flags are not touched here,
	 * so callers that change them must also notify the adapter.
	 */
	private void setProtectAKVisible(boolean visible) {
		synchronized(protectLock) {
			protectAKActive = visible;
		}
		protectAKShown = visible;
		LinearLayout ll = (LinearLayout) findViewById(R.id.proc_configProtAK);
		ll.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Runs after Save stored PROTECT and AK: marks the rows from the saved lists as menu 1007
	 * does, and ends the configure mode.
	 */
	static void applyFilters(ProcActivity activity) {
		activity.markSavedLists();
		activity.setProtectAKVisible(false);
		// Needed because the adapter was set up with setNotifyOnChange(false) and the row flags
		// were changed in place.
		activity.adapter.notifyDataSetChanged();
	}

	/**
	 * Ticks the rows whose package is in protectedApps or autoKillApps.
	 */
	private void markSavedLists() {
		// Only ever sets flags: selected follows protectedApps and checked follows autoKillApps. A
		// row whose package is in neither list keeps whatever values it already had.
		for (int i = 0; i < adapter.items.size(); i++) {
			ProcessInfo pi = (ProcessInfo)adapter.items.get(i);
			if (ProcessKiller.containsIgnoreCase(protectedApps, pi.packageName)) {
				pi.selected = true;
			}
			if (ProcessKiller.containsIgnoreCase(autoKillApps, pi.packageName)) {
				pi.checked = true;
			}
		}
	}

	private void openProcessApp(int pid) {
		String packageName = null;
		// Linear search where the first row with the pid wins. If the pid has left the list,
		// packageName stays null and nothing is launched.
		for (int i = 0; i < adapter.items.size(); i++) {
			ProcessInfo info = (ProcessInfo)adapter.items.get(i);
			if (info.pid == pid) {
				packageName = info.packageName;
				break;
			}
		}
		
		// Any exception from building or starting the launch intent is logged as a warning and not
		// passed on to the caller.
		try {
			if (packageName != null) {
				Intent startIntent = packageManager.getLaunchIntentForPackage(packageName);
				startActivity(startIntent);
			}
		}
		catch (Exception ex) {
			logger.warn("MKSyysMon", "doOpenAction::Error: " + ex.getMessage());
		}
		
	}
	

	private void showAppDetails(int pid) {
		String packageName = null;
		for (int i = 0; i < adapter.items.size(); i++) {
			ProcessInfo info = (ProcessInfo)adapter.items.get(i);
			if (info.pid == pid) {
				packageName = info.packageName;
				break;
			}
		}
		
		try {
			if (packageName != null) {
				Intent appDetailIntent = new Intent();

				int sdkVersion = Build.VERSION.SDK_INT;
				// From Gingerbread on, the public settings action takes a package URI; for
				// example, packageName "com.example.app" becomes "package:com.example.app".
				if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
					appDetailIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					Uri uri = Uri.fromParts("package", packageName, null);
					appDetailIntent.setData(uri);
				}
				else {
					// older versions
					final String appPkgName = (sdkVersion == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName");
					appDetailIntent.setAction(Intent.ACTION_VIEW);
					appDetailIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
					appDetailIntent.putExtra(appPkgName, packageName);
				}
				
				context.startActivity(appDetailIntent);
			}
		}
		catch (Exception ex) {
			logger.warn("MKSyysMon", "doDetailsAction::Error: " + ex.getMessage());
		}
		
	}

	
	@Override
	public final void onProcessesKilled(Object result) {
		// result is cast to KillResult, and its count fills the format placeholder of the
		// localized message.
		KillResult killResult = (KillResult) result;
		
		String msg = getString(R.string.Killing_finished_killed_X_processes);
		
		Toast.makeText(context, String.format(msg, killResult.count), Toast.LENGTH_LONG).show();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1000: // settings
			// Request code 1000 comes from the Settings menu item. SettingsActivity returns
			// RESULT_OK on Back, so the toolbar preference is read again and applied here.
			if (resultCode == RESULT_OK) {
				SharedPreferences prefs = getSharedPreferences("cz.almeto.MKSysMon_preferences", Context.MODE_PRIVATE);
				sortToolbarEnabled = prefs.getBoolean("sortToolbarKey", true);
				
				HorizontalScrollView hs = (HorizontalScrollView)findViewById(R.id.proc_scrollView);
				
				if (sortToolbarEnabled) {
					hs.setVisibility(View.VISIBLE);
				}
				else {
					hs.setVisibility(View.GONE);
				}
			}
			
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The group id holds the pid that onCreateContextMenu stored, not a menu group.
		switch (item.getItemId()) {
			case 1002: // open
				openProcessApp(item.getGroupId());
				break;
			case 1005:
			case 1006: // package details
				showAppDetails(item.getGroupId());
				break;
			case 1003: // kill
				String packageName = null;
				for (int i = 0; i < adapter.items.size(); i++) {
					ProcessInfo info = (ProcessInfo)adapter.items.get(i);
					if (info.pid == item.getGroupId()) {
						packageName = info.packageName;
						break;
					}
				}

				if (packageName != null) {
					// killBackgroundProcesses acts on the whole package, so every background
					// process of that package is affected, not only the chosen pid.
					activityManager.killBackgroundProcesses(packageName);
				}
				break;
		}

		return super.onContextItemSelected(item);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreateWithTag(savedInstanceState, MKSysMonApplication.themeStyle, "MKSyysMon");
        
        setContentView(R.layout.proc);
        context = this;
        app = (MKSysMonApplication)getApplication();
        logger = app.logger;

        activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
    	packageManager = getPackageManager();
    	decimalFormat = new DecimalFormat("#,##0.0 ");
        
    	SharedPreferences prefs = getSharedPreferences("cz.almeto.MKSysMon_preferences", Context.MODE_PRIVATE);
    	
    	// The interval is stored as a string preference, so it is parsed here. A stored value that
    	// is not an integer makes Integer.valueOf throw NumberFormatException.
    	updateInterval = Integer.valueOf(prefs.getString("procUpdateIntervalKey", "2000"));
    	sortToolbarEnabled = prefs.getBoolean("sortToolbarKey", true);
    	sdkCompat = (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) ? 0 : 1;
    	
        lv = (ListView)findViewById(R.id.proc_lv);
	    lv.setOnItemClickListener(this);
	    lv.setOnCreateContextMenuListener(this);
	    
        adapter = new ProcessListAdapter(this, this);
        // Automatic notification is off, so every in-place change to the rows must be followed by
        // an explicit notifyDataSetChanged call.
        adapter.setNotifyOnChange(false);
        LinearLayout ll = (LinearLayout)findViewById(R.id.header_ll);
        
        // header row of the list
        ll.addView(adapter.getView(-1234, null, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        lv.setAdapter(adapter);
        
        HorizontalScrollView hs = (HorizontalScrollView)findViewById(R.id.proc_scrollView);
        
        ((RadioButton)findViewById(R.id.proc_sortName)).setOnClickListener(sortClickListener);
        ((RadioButton)findViewById(R.id.proc_sortCPU)).setOnClickListener(sortClickListener);
        ((RadioButton)findViewById(R.id.proc_sortMem)).setOnClickListener(sortClickListener);
        ((RadioButton)findViewById(R.id.proc_sortPid)).setOnClickListener(sortClickListener);

        ((Button)findViewById(R.id.proc_btnSaveConfigProtAK)).setOnClickListener(new SaveFilterClickListener(this));
        ((ImageButton)findViewById(R.id.proc_btnAKHelp)).setOnClickListener(new HelpClickListener(this));
        
        this.statusText = (TextView)findViewById(R.id.text);
        
        if (sortToolbarEnabled) {
        	hs.setVisibility(View.VISIBLE);
		}
		else {
        	hs.setVisibility(View.GONE);
		}

        
        filterEditText = (EditText)findViewById(R.id.proc_filter);
        filterEditText.setOnEditorActionListener(new SearchEditorActionListener(ProcActivity.this));
        
        cancelButton = (ImageButton)findViewById(R.id.proc_btnCancel);
        cancelButton.setOnClickListener(new ClearSearchClickListener(this));
        
        freezeCheckBox = (CheckBox)findViewById(R.id.proc_freeze);
        freezeCheckBox.setOnCheckedChangeListener(new ProcListCheckListener(this));
        
        // Whether the ad view is created depends on showAds. onStart and onStop resume and pause
        // it only under the same flag.
        adView = ShellUtils.createAdView(this, this, MKSysMonApplication.showAds, StringIds.adViewId, "ca-app-pub-0000000000000000/0000000000");
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo)menuInfo;
		ProcessInfo task = null;
		
		// acmi.position indexes adapter.items directly. This works because the header row lives in
		// header_ll and is not a list row, so positions line up.
		task = (ProcessInfo)adapter.items.get(acmi.position);
		
		// All three items carry the pid as group id, and onContextItemSelected reads it back from
		// there.
		menu.add(task.pid, 1002, 1, R.string.Open);
		menu.add(task.pid, 1006, 1, getString(R.string.Package_Details));
		menu.add(task.pid, 1003, 1, R.string.Kill);
	}
	
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;
		AlertDialog.Builder builder = null;

		switch (id) {
		case 5000: // sort by
			CharSequence[] items = new CharSequence[] { getString(R.string.Name),
				getString(R.string.CPU), getString(R.string.MEM),
				getString(R.string.PID), };
			
			builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			View view = inflater.inflate(R.layout.sort, null); 
			builder.setView(view);

			Button btn = (Button)view.findViewById(R.id.sd_cpudesc);
			btn.setOnClickListener(new SortCpuDialogClickListener(this));
			btn = (Button)view.findViewById(R.id.sd_memdesc);
			btn.setOnClickListener(new SortMemDialogClickListener(this));
			btn = (Button)view.findViewById(R.id.sd_nameasc);
			btn.setOnClickListener(new ResetSortClickListener(this));
			
			RadioGroup rg = (RadioGroup)view.findViewById(R.id.sd_radiog);
			// A sortOrder of 1 checks ascending. Any other value, including the default -1, checks
			// descending.
			rg.check( (sortOrder == 1) ? R.id.sd_radiog_asc : R.id.sd_radiog_desc );
			rg.setOnCheckedChangeListener(new SortOrderCheckListener(this));
			
			// sortField is the preselected index into items: 0 Name, 1 CPU, 2 MEM, 3 PID. The
			// default of 1 preselects CPU.
			builder.setSingleChoiceItems(items, sortField, new SortDialogClickListener(this));
			builder.setOnCancelListener(new SortDialogCancelListener(this));

			dialog = builder.create();
			break;
		}
		return dialog;
	}
	
	@Override
	public void onItemClick(AdapterView av, View v, int pos, long id) {
		try {
			int pid = ((ProcessInfo)adapter.items.get(pos)).pid;
			
			// A clickAction of 1 opens the app; every other value shows its details screen.
			if (MKSysMonApplication.clickAction == 1) {
				openProcessApp(pid);
			}
			else {
				showAppDetails(pid);
			}
		}
		catch (Exception ex) {
			// Exceptions, such as a position outside adapter.items, are printed and the click is
			// ignored.
			ex.printStackTrace();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1000: // settings
			// Request code 1000 is matched in onActivityResult to reapply the settings.
			startActivityForResult(new Intent(this, SettingsActivity.class), 1000);
			break;
		case 1001: // sort by
			showDialog(5000);
			break;
		case 1004: // about
			MKSysMonActivity.startAboutActivity(context);
			break;
		case 1007: // configure protect / auto kill
			// Shows the panel, reloads both lists, ticks the matching rows and refreshes the list,
			// so the user edits the lists as they were last saved. The two strings read just below
			// go unused.
			setProtectAKVisible(true);
			
			SharedPreferences prefs = getSharedPreferences("cz.almeto.MKSysMon_preferences", Context.MODE_PRIVATE);
			String protectData = prefs.getString(ProcessKiller.protectKey, "");
			String akData = prefs.getString(ProcessKiller.akKey, "");
			
			protectedApps = ProcessKiller.loadProtectedList(context, "cz.almeto.MKSysMon_preferences");
			autoKillApps = ProcessKiller.loadAkList(context, "cz.almeto.MKSysMon_preferences");
			
			markSavedLists();
			
			adapter.notifyDataSetChanged();
			break;
		case 1009: // kill all
			// MODE_KILL here and MODE_RESTORE below both report through onProcessesKilled, via the
			// listener set before start.
			KillingThread killThread = new KillingThread(context, KillingThread.MODE_KILL, "cz.almeto.MKSysMon_preferences");
			killThread.setListener(this);
			killThread.start();
			break;
		case 1008: // selected kill
			KillingThread restoreThread = new KillingThread(context, KillingThread.MODE_RESTORE, "cz.almeto.MKSysMon_preferences");
			restoreThread.setListener(this);
			restoreThread.start();
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and rebuilt each time it is prepared, so items never pile up. Order
		// values 0, 1 and 2 keep Settings and About after the action items.
		menu.clear();
		menu.add(0, 1007, 0, getString(R.string.Configure_Protect_) + getString(R.string.Selected_Kill));
		menu.add(0, 1008, 0, getString(R.string.Selected_Kill));
		menu.add(0, 1009, 0, getString(R.string.Kill_All));
		
		menu.add(0, 1001, 0, R.string.Sort_by);

		menu.add(0, 1000, 1, R.string.Settings);
		menu.add(0, 1004, 2, R.string.About);

		return super.onPrepareOptionsMenu(menu);
	}
	
	

	@Override
	protected void onStart() {
		// Keeps the soft keyboard hidden when the activity comes up, even though the screen has a
		// filter field.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		super.onStart();
		// A cancelled Timer cannot schedule again, so each onStart creates a new Timer and task.
		// With delay 0 the first refresh runs at once, then every updateInterval ms (2000 by
		// default).
		updateTimer = new Timer();
		updateTask = new ProcessRefreshTask(this);
		updateTimer.scheduleAtFixedRate(updateTask, 0, updateInterval);
    	if (MKSysMonApplication.showAds)
    		adView.resume();
		
	}


	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling both the task and the timer stops refreshes while the activity is not visible
		// and ends the timer's thread.
		updateTask.cancel();
		updateTimer.cancel();
    	if (MKSysMonApplication.showAds)
    		adView.pause();
	}
	
	

}
