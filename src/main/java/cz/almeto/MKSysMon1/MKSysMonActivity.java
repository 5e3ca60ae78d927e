/*
 * Runs the main system-monitor screen: it draws rolling CPU load, CPU frequency, network and
 * memory graphs and offers buttons and menu items for the other tools. onCreate builds every graph
 * over placeholder buffers sized by the application's numDataPoints. onStart starts and binds the
 * collector service, and onStop unbinds it. refreshData pulls the latest SystemData through
 * serviceBinder and hands the redraw to the handler by message code. Much of the state is static
 * and shared with other classes: CPU count, number formats, the screen receiver and the layout
 * size. The shown code gives these values only in onCreate, so they hold their defaults until it
 * has run once.
 */
package cz.almeto.MKSysMon1;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import cz.almeto.MKSysMon1.graph.TimeLabelFormatter;
import cz.almeto.SharedLibrary.ActionPopup;
import cz.almeto.SharedLibrary.CustomDialog;
import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.ResourceIds;
import cz.almeto.SharedLibrary.ShellUtils;
import cz.almeto.SharedLibrary.StringIds;
import cz.almeto.SharedLibrary.ViewTag;
import cz.almeto.SharedLibrary.UI.About;
import cz.almeto.SharedLibrary.UI.PropertiesActivityBase;
import cz.almeto.SharedLibrary.fileops.KillListener;
import cz.almeto.SharedLibrary.fileops.KillResult;
import cz.almeto.SharedLibrary.fileops.KillingThread;
import cz.almeto.SharedLibrary.fileops.MessageLoader;

import java.text.DecimalFormat;
import java.util.GregorianCalendar;

public class MKSysMonActivity extends Activity implements KillListener {
		
	/**
	 * Screen size class from the configuration, masked with SCREENLAYOUT_SIZE_MASK in onCreate; it
	 * is 0 until then.
	 */
	static int screenLayoutSize;

	/**
	 * Static so it outlives one activity instance; onCreate replaces it, and onDestroy unregisters
	 * whichever instance it holds then.
	 */
	static ScreenReceiver screenReceiver=null;
	
	/**
	 * Both stay 1 until onCreate reads them from MKSysMonService; initColors divides by cpuCount,
	 * so it must be at least 1.
	 */
	static int cpuCount=1;
	static int coreCount=1;
				
	/**
	 * Shared number formats, created in onCreate and null before that; integerFormat gives grouped
	 * whole numbers ("1,234") and decimalFormat one decimal place ("1,234.5").
	 */
	public static DecimalFormat integerFormat = null;
	public static DecimalFormat decimalFormat = null;
    
	/** The view to show the ad. */
	private AdView adView;

    TextView textView;
    TimeLabelFormatter cpuGraph, cpuFreqGraph, netGraph, memGraph;

	/**
	 * Ring buffers behind the graphs, each numDataPoints long; the CPU arrays are indexed
	 * [cpu][sample], and cpuFreqSeries stays null when showCpuFreq is off.
	 */
	com.jjoe64.graphview.GraphViewData cpuFreqSeries[][]=null;
	com.jjoe64.graphview.GraphViewData cpuSeries[][]=null;
	com.jjoe64.graphview.GraphViewData netSeries[]=null;
	com.jjoe64.graphview.GraphViewData memSeries[]=null;
	
	/**
	 * False until the first refreshData call, which requests the static system data (message 1001)
	 * instead of live data.
	 */
	boolean updateStarted=false;
	boolean enabled=true;
	int sampleIndex=0;
	
	//Chosen by the heap size in onCreate
	int refreshInterval=500;
	/**
	 * Remote interface to the collector service; it is null while unbound, so callers check it or
	 * catch the resulting exception.
	 */
	DataCollectorApi serviceBinder=null;
	MKSysMonApplication application=null;
	SystemData systemData;
	
	/**
	 * Guards calls on serviceBinder from the menu, such as the statistics reset.
	 */
	Object lock=new Object();
	boolean paused=false;

	private MyNetworkStateListener networkStateListener;
	
	boolean syncScrollEnabled=true;	
	ImageButton syncScrollButton;
	
	/**
	 * At most one news loader per activity: onCreate and the network listener both create it only
	 * while this is null.
	 */
	MessageLoader messageLoader=null;

	/** History page size for the service's getSeries. */
	int pageSize=100;
	boolean serviceRunning=false;
	boolean dialogShown=false;

	/* Android context for this activity */
	Context context=null;
	/**
	 * Arguments for the news dialog; onCreateDialog reads the message text from it and tolerates
	 * null.
	 */
	Bundle dialogArgs=null;
	public Logger logger=null; 
	
	/**
	 * Built with this activity as it is constructed; onStart binds it and onStop unbinds it.
	 */
	ServiceConnection serviceConnection=new ServiceConnectionListener(this);
	
	DataCollectorListenerStub serviceCallback=new DataCollectorListenerImpl(this);
	
	/**
	 * Maps the app's five styles to the shared library's theme ids so library screens match the
	 * app theme; any other style id, including 0, gets fallbackTheme.
	 */
	public static int themeForStyle(int style) {
		if(style==R.style.SysMonDark) {
			return ResourceIds.darkTheme;
		} else
		if(style==R.style.SysMonDark_Dialog) {
			return ResourceIds.darkDialogTheme;
		} else
		if(style==R.style.SysMonLight) {
			return ResourceIds.lightTheme;
		} else
		if(style==R.style.SysMonLight_Dialog) {
			return ResourceIds.lightDialogTheme;
		} else
		if(style==R.style.SysMonNeon) {
			return ResourceIds.neonTheme;
		} else {
			return ResourceIds.fallbackTheme;
		}
	}
	
	/**
	 * Builds, but does not start, the intent for the shared properties screen, passing the current
	 * main and dialog themes, the ads flag, the adMobPublisherID6 constant, the target path and
	 * the stored-statistics limit.
	 */
	public static Intent createPropertiesIntent(Context context, String path) {
		Intent intent=new Intent(context,PropertiesActivityBase.class);
		intent.putExtra("INTENT_DEBUG", (byte)(0));
		intent.putExtra("INTENT_THEME", themeForStyle(MKSysMonApplication.themeStyle));
		intent.putExtra("INTENT_THEME_DLG", themeForStyle(MKSysMonApplication.themeDialogStyle));
		intent.putExtra("INTENT_TAG", "MKSyysMon");
		intent.putExtra("INTENT_THEME_RES", MKSysMonApplication.showAds);
		intent.putExtra("INTENT_THEME_RES2",adMobPublisherID6);
		intent.putExtra("INTENT_PATH", path);
		intent.putExtra("INTENT_STAT_MAX", MKSysMonApplication.maxStoredStats);
		return intent;
	}
	
	/**
	 * Starts the shared About screen with the app's themes, package name, preferences file and
	 * help and news pages.
	 */
	public static void startAboutActivity(Context context) {
		Intent intent=new Intent(context,About.class);
		intent.putExtra("INTENT_TAG", "MKSyysMon");
		intent.putExtra("INTENT_THEME", themeForStyle(MKSysMonApplication.themeStyle));
		intent.putExtra("INTENT_THEME_DLG", themeForStyle(MKSysMonApplication.themeDialogStyle));
		intent.putExtra("INTENT_PKG_NAME", context.getPackageName());
		intent.putExtra("INTENT_PREFERENCES", "cz.almeto.MKSysMon_preferences");
		intent.putExtra("INTENT_TEXT_HELP", "qguide.html");
		intent.putExtra("INTENT_TEXT_NEW", "new.html");
		intent.putExtra("INTENT_ADDRESS_APP", "https://play.google.com/store/apps/details?id=com.example.sysmon");
		intent.putExtra("INTENT_ADDRESS_DONATE_MARKET", "https://play.google.com/store/apps/details?id=com.example.sysmon_donation");
		context.startActivity(intent);
	}
	
	/**
	 * Spreads per-CPU chart hues evenly: hue is 256/cpuCount in integer steps, so 4 CPUs get hues
	 * 0, 64, 128 and 192. The line colours keep hue 240, and hue2 = 0.25 lowers saturation to 1,
	 * 0.75, 0.5 and 0.25 while raising brightness by the same steps.
	 */
	private static void initColors() {
		MKSysMonApplication.chartColors=new int[32];
		int hue=256/MKSysMonActivity.cpuCount;
		float hue2=1f/MKSysMonActivity.cpuCount;
		for(int i=0;i<MKSysMonActivity.cpuCount;i++) {
			MKSysMonApplication.chartColors[i]=Color.HSVToColor(new float[] {i*hue, MKSysMonApplication.lineScale, MKSysMonApplication.labelScale});
			MKSysMonApplication.lineColors[i]=Color.HSVToColor(new float[] {240, 1-i*hue2, MKSysMonApplication.labelScale*0.5f+i*hue2*0.5f});
		}
	}
	
	/**
	 * Stops the collector service, then posts a FinishRunnable on the handler to run 250 ms later
	 * instead of running it at once.
	 */
	final void restartService() {
		Intent intent=new Intent(MKSysMonService.class.getName());
		intent.setPackage(getPackageName());
		stopService(intent);				
		handler.postDelayed(new FinishRunnable(this),250);
	}
	
	/**
	 * Shows the restart choices as a full-width popup centred over the given view;
	 * RestartClickListener gets the popup so it can act on the chosen option.
	 */
	final void showRestartPopup(View view) {
		ActionPopup acp=new ActionPopup(context,R.layout.choose_restart);
		acp.setWindowLayoutMode(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		acp.bindClickListener(new RestartClickListener(this,acp));					
		acp.showAtLocation(view, Gravity.CENTER, 0,0); 
		acp.setFocusable(true);
		acp.update();
	}
		
	/**
	 * KillingThread callback: the object is cast to KillResult, so a listener that passed any
	 * other type would throw ClassCastException here.
	 */
	@Override
	public final void onProcessesKilled(Object object) {										
		KillResult res=(KillResult)object;
		Toast.makeText(context, String.format(getString(R.string.Killing_finished_killed_X_processes), res.count), Toast.LENGTH_LONG).show();									
	}
	
	/**
	 * Shows the main-screen tutorial over the content view when the SP_TUT_MAINSCREEN preference
	 * is still false; force = true, from the menu, shows it regardless.
	 */
	final void showTutorial(boolean force) {
		SharedPreferences prefs=getSharedPreferences("cz.almeto.MKSysMon_preferences", Context.MODE_PRIVATE);
		boolean shown=prefs.getBoolean("SP_TUT_MAINSCREEN", false);
		if(!shown||force) {
			new MainTutorial(context, this, getWindow().getDecorView().findViewById(android.R.id.content)).show();
		}
	}
	
	/**
	 * Relaunches the app from a fresh process: an RTC alarm fires 500 ms later with a
	 * PendingIntent that opens this activity, and System.exit(0) then ends the current process.
	 * The alarm is held by AlarmManager, so it survives the exit.
	 */
	final void restartApp() {
		Intent intent=new Intent(context,MKSysMonActivity.class);
		PendingIntent pendingIntent=PendingIntent.getActivity(context,123456,intent,Intent.FLAG_ACTIVITY_NEW_TASK);
		AlarmManager mgr=(AlarmManager) context.getSystemService( Context.ALARM_SERVICE );
		mgr.set(AlarmManager.RTC,System.currentTimeMillis()+500,pendingIntent); 
		System.exit(0);
	}
	
	/**
	 * The service is stopped before the process exits, so the relaunched activity's onStart starts
	 * it again from scratch.
	 */
	final void stopServiceAndRestart() {
		Intent intent=new Intent(MKSysMonService.class.getName());
		intent.setPackage(getPackageName());
		stopService(intent);						
		restartApp();
	}
	
	/**
	 * Receives message 1001 (static data) and 1000 (new data) from refreshData; the same handler
	 * is passed to ScreenReceiver and MessageLoader.
	 */
	Handler handler=new ChartUpdateHandler(this);

	/** Puts every graph buffer back to empty placeholders and redraws. */
	final void resetAllGraphs() {
		// cpuFreqSeries is null when frequency graphs are off, so only it is null-checked inside
		// the loop.
		for(int i=0;i<cpuSeries.length;i++) {
			for(int j=0;j<cpuSeries[i].length;j++) {
				cpuSeries[i][j]=new com.jjoe64.graphview.GraphViewData(j,-1,true);
				if(cpuFreqSeries!=null) cpuFreqSeries[i][j]=new com.jjoe64.graphview.GraphViewData(j,-1,true);
			}
		}
		// netSeries and memSeries are both numDataPoints long, so one index serves both.
		for(int j=0;j<netSeries.length;j++) {
			netSeries[j]=new com.jjoe64.graphview.GraphViewData(j,-1,true);
			memSeries[j]=new com.jjoe64.graphview.GraphViewData(j,-1,true);
		}
		cpuGraph.refresh();
		memGraph.refresh();
		// cpuFreqGraph and cpuGraph are always created in onCreate, while netGraph exists only
		// when net statistics are enabled; the checks skip the optional graphs.
		if(cpuFreqGraph!=null) cpuFreqGraph.refresh();
		if(netGraph!=null) netGraph.refresh();
	}

	/** Scrolls the graph scroll view back to its top. */
	final void scrollToGraph(View view) {
		view.scrollTo(0,0);
	}

	/**
	 * Records whether a dialog is currently shown, set through this method from outside the
	 * field's class.
	 */
	final void setDialogShown(boolean shown) {
		dialogShown=shown;
	}
	
	/**
	 * The first call only asks the handler for static data; each later call copies a fresh
	 * snapshot from the service and then asks for a redraw. Any failure, including the
	 * NullPointerException thrown while serviceBinder is still null, is logged and the call
	 * returns.
	 */
	final void refreshData() {
		try {
			if(!updateStarted) {
				//Static system data
				handler.sendEmptyMessage(1001);
				updateStarted=true;
			} else {
				systemData=serviceBinder.getData();
				//Update the activity with new data
				handler.sendEmptyMessage(1000);
			}						
		} catch (Exception e) {									
			Logger.fatal("MKSyysMon", "updateActivity::Error: "+e.getMessage());
		}		
	}

	/**
	 * Two results are handled: request 5002 with close action 5005 opens the properties screen for
	 * the returned mount, and an accepted settings screen (MENU_ITEM_OPTIONS) offers a restart so
	 * the new settings take effect. Any exception, such as no activity matching the intent,
	 * becomes an error dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (requestCode == 5002 && resultCode == Activity.RESULT_OK) {
				int closeAction=data.getIntExtra("INTENT_ACTION_ON_CLOSE",-1);
				if(closeAction==5005) {
					String mount=data.getStringExtra("mount");
					Intent intent=createPropertiesIntent(context, mount);
					startActivity(intent);
				}
			}
			if (requestCode == MENU_ITEM_OPTIONS && resultCode == Activity.RESULT_OK) {
				showRestartPopup(findViewById(R.id.scrollView1));
			}
		} catch (Exception e) {
			CustomDialog cdlg=new CustomDialog(context, R.style.Dark_Dialog, "MKSyysMon");
			cdlg.setContentView(R.layout.dialog_alert);
			cdlg.setContentView(R.layout.dialog_alert);
	        cdlg.setTitle(R.string.ERROR);
	        cdlg.setMessage("Can't open, probably no associated application");	        
	        cdlg.setPositiveButton(getString(R.string.OK), new DismissDialogClickListener(this, cdlg));
	        cdlg.show();
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {

		// Keeps the activity context in a field because listeners and loaders created below
		// receive it.
		super.onCreate(savedInstanceState);
		this.context=this;

		//This activity SHOULD NOT continue for auto-launched duplicate intent
		application=(MKSysMonApplication)getApplication();
		logger=MKSysMonApplication.logger;

		// A second launch into an existing task is finished at once, and none of the setup below
		// runs for it.
		if(!isTaskRoot()) {
		    finish();
		} else {			
			// The window feature and theme must be set before setContentView, or the platform
			// rejects or ignores them.
			requestWindowFeature(android.view.Window.FEATURE_NO_TITLE); 
	        setTheme(MKSysMonApplication.themeStyle);
	        setContentView(R.layout.main);
	        
	        ActivityManager am=(ActivityManager)getSystemService(ACTIVITY_SERVICE);
	        int memoryClass=am.getMemoryClass();
	        // maxMemory in bytes converted to MiB, for example 268435456 / 1048576 = 256.
	        int largeMemoryClass=(int)(Runtime.getRuntime().maxMemory()/(1024L*1024L));
	        Logger.info("MKSyysMon", "Normal heap size: "+memoryClass+"\nLarge heap size: "+largeMemoryClass);
	        Logger.info("MKSyysMon","Res id: "+Integer.parseInt(getResources().getString(R.integer.r4_resource_id)));
	        
	        // The heap size picks refreshInterval: above 128 MiB it is 3000 ms, above 64 MiB it is
	        // 1000 ms, otherwise 500 ms. For example 256 MiB gives 3000 and 96 MiB gives 1000.
	        if(largeMemoryClass>128) {
	        	refreshInterval=3000;
	        } else
	        if(largeMemoryClass>64) {
	        	refreshInterval=1000;
	        } else {
	        	refreshInterval=500;
	        }
	        
	        //Paranoia verze aplikace
	    	GregorianCalendar wfgc=new GregorianCalendar();	                
			// When ads are enabled and the current time has reached expiryDate, a non-cancellable
			// dialog is shown whose OK and cancel listeners lead to exit.
			if(MKSysMonApplication.showAds) {
			    if(wfgc.getTimeInMillis()>=MKSysMonApplication.expiryDate.getTimeInMillis()) {
		        	String err=getString(R.string.This_version_is_outdated_please_download_up_to_date_version_from_official_google_market);
		        	Logger.fatal("MKSyysMon",err);
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setCancelable(false);
					builder.setMessage(err);
					builder.setPositiveButton("OK", new ExitOnClickListener(this));
					builder.setOnCancelListener(new ExitOnCancelListener(this));
					AlertDialog dlg=builder.create();
					dlg.show();				
		        }
	        }
	        
	        // Whole days since the epoch; the rate dialog appears again after 2 or more days, for
	        // example last shown on day 19000 and today day 19002. The new day is stored under
	        // lastRateDlgShown before the dialog is shown.
	        long todaysDay=System.currentTimeMillis()/(1000*60*60*24);
	        if(MKSysMonApplication.showAds&&todaysDay-MKSysMonApplication.lastRateDialogTime>=2) {				
				SharedPreferences prefs=getSharedPreferences("cz.almeto.MKSysMon_preferences", 0);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("lastRateDlgShown", String.valueOf(todaysDay));
				editor.commit();
				//Rate dialog
				showDialog(10000);
	        }
			
	        //Create network informer
	        networkStateListener=new MyNetworkStateListener(this);

	        // Listens for connectivity changes so the news loader can start later if there is no
	        // network now.
	        registerReceiver(networkStateListener, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));			
	        // The loader starts here only if a network is available and no loader exists yet;
	        // otherwise MyNetworkStateListener starts it on the first connected broadcast.
	        if(ShellUtils.isNetworkAvailable(context)&&messageLoader==null) {	            
	            messageLoader=new MessageLoader(context,"www.messages.example/mkc/html_message_sysmon.txt","MKSyysMon","cz.almeto.MKSysMon_preferences",false, handler);        	
	            messageLoader.setPriority(3);
	            messageLoader.start();			
	        }

	        // Keeps only the size bits of screenLayout, dropping the other flags packed into the
	        // same int.
	        screenLayoutSize=getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK;
	        
			integerFormat=new DecimalFormat("#,##0");
			decimalFormat=new DecimalFormat("#,##0.0");
			
	        /*
	         * Set up UI
	         */
	        textView=((TextView) findViewById(R.id.text));
	        	        
			// One receiver handles both screen-on and screen-off; it reports to the handler.
			IntentFilter screenFilter=new IntentFilter(Intent.ACTION_SCREEN_ON);
			screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
	
	        screenReceiver=new ScreenReceiver(handler);
			registerReceiver(screenReceiver,screenFilter);  		
	
	        /*
	         * Init CPU chart font colors
	         */
	        
	        com.jjoe64.graphview.GraphViewStyle gcs=new com.jjoe64.graphview.GraphViewStyle(MKSysMonApplication.cpuTextColor, MKSysMonApplication.cpuTextColor, MKSysMonApplication.freqColor);
	        // The float cast comes before the division so sub-second intervals survive: an
	        // updateInterval of 500 ms gives 0.5 s, not 0.
	        cpuFreqGraph=new TimeLabelFormatter(this,getString(R.string.Label_CPUFreq));
	        cpuFreqGraph.setGraphViewStyle(gcs);
	        cpuFreqGraph.sampleSeconds=(float)MKSysMonApplication.updateInterval/1000;
	
	        cpuGraph=new TimeLabelFormatter(this,getString(R.string.Label_CPU));
	        cpuGraph.sampleSeconds=(float)MKSysMonApplication.updateInterval/1000;
	        cpuGraph.setGraphViewStyle(gcs);
	        
	        if(MKSysMonApplication.showNetStatsEnabled) {
	        	netGraph=new TimeLabelFormatter(this,getString(R.string.Label_NET));
	        	netGraph.setGraphViewStyle(gcs);	        
	        	netGraph.sampleSeconds=(float)MKSysMonApplication.updateInterval/1000;	        
	        }
	
	        memGraph=new TimeLabelFormatter(this,getString(R.string.Label_MEM_free));
	        memGraph.setGraphViewStyle(gcs);
	        memGraph.sampleSeconds=(float)MKSysMonApplication.updateInterval/1000;
	        
	        /*
	         * Init series
	         */
	        cpuCount=MKSysMonService.countCpus();
	        coreCount=MKSysMonService.readMaxCpuFreq();
	        initColors();	
	        // Every slot starts as a placeholder (x = index, y = -1) so the graphs have a full
	        // buffer to draw before real samples arrive.
	        cpuSeries=new com.jjoe64.graphview.GraphViewData[cpuCount][MKSysMonApplication.numDataPoints];
	        if(MKSysMonApplication.showCpuFreq) {	        
	        	cpuFreqSeries=new com.jjoe64.graphview.GraphViewData[cpuCount][MKSysMonApplication.numDataPoints];
	        }
	        for(int i=0;i<cpuSeries.length;i++) {
	        	for(int j=0;j<MKSysMonApplication.numDataPoints;j++) {
	        		cpuSeries[i][j]=new com.jjoe64.graphview.GraphViewData(j,-1,true);
	        		if(MKSysMonApplication.showCpuFreq) {	        		
	        			cpuFreqSeries[i][j]=new com.jjoe64.graphview.GraphViewData(j,-1,true);
	        		}
	        	}
	        }
	        
	     	netSeries=new com.jjoe64.graphview.GraphViewData[MKSysMonApplication.numDataPoints];
	     	memSeries=new com.jjoe64.graphview.GraphViewData[MKSysMonApplication.numDataPoints];
	        for(int i=0;i<MKSysMonApplication.numDataPoints;i++) {
	        	netSeries[i]=new com.jjoe64.graphview.GraphViewData(i,-1,true);
	        	memSeries[i]=new com.jjoe64.graphview.GraphViewData(i,-1,true);
	        }
	        
	        // Each graph's preferred width is one third of the display width.
	        WindowManager windowManager=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
			Display display=windowManager.getDefaultDisplay();
			int width=display.getWidth()/3;
			
			cpuGraph.setPreferredWidth(width);
	        cpuGraph.initGraph();
	        // CPU load is drawn on a fixed 0 to 100 scale.
	        cpuGraph.setValueRange(100d, 0d);
	        
	        cpuGraph.labelColor=MKSysMonApplication.labelColor;
	        cpuGraph.accentColor=MKSysMonApplication.accentColor;
	        cpuGraph.hintColor=MKSysMonApplication.hintColor;
        
	        cpuFreqGraph.setPreferredWidth(width);
	        cpuFreqGraph.initGraph();
	        // The frequency graph's range uses -1 and the minimum frequency read from the service.
	        cpuFreqGraph.setValueRange(-1d, MKSysMonService.readMinCpuFreq());
	
	        // The x-axis label width follows the chosen axis mode: axisTypeZero gets the REL
	        // dimension, and every other mode gets the HYB_ABS one.
	        if(MKSysMonApplication.xAxisType==MKSysMonApplication.axisTypeZero) {
	        	cpuGraph.setLabelWidth(getResources().getDimensionPixelSize(R.dimen.XAxisLabeWidth_REL));
	        } else
	        if(MKSysMonApplication.xAxisType==MKSysMonApplication.axisTypeOne) {
	        	cpuGraph.setLabelWidth(getResources().getDimensionPixelSize(R.dimen.XAxisLabeWidth_HYB_ABS));		        			        	
	        } else {
	        	cpuGraph.setLabelWidth(getResources().getDimensionPixelSize(R.dimen.XAxisLabeWidth_HYB_ABS));
	        }
	        
	        com.jjoe64.graphview.GraphViewSeries[] cpuFreqGraphSeries=null;
	        com.jjoe64.graphview.GraphViewSeries[] cpuGraphSeries=new com.jjoe64.graphview.GraphViewSeries[cpuSeries.length];
	        if(MKSysMonApplication.showCpuFreq) 
	        	cpuFreqGraphSeries=new com.jjoe64.graphview.GraphViewSeries[cpuFreqSeries.length];

	        com.jjoe64.graphview.GraphViewSeries memGraphSeries=new com.jjoe64.graphview.GraphViewSeries("MEM", 
	        		new com.jjoe64.graphview.GraphViewSeriesStyle(MKSysMonApplication.cpuColor, MKSysMonApplication.lineSize), memSeries);

	        // Each CPU gets its own series coloured by chartColors[i], with the same colour on the
	        // frequency graph, so one CPU shares a colour across both graphs.
	        for(int i=0;i<cpuSeries.length;i++) {
	        	cpuGraphSeries[i]=new com.jjoe64.graphview.GraphViewSeries("CPU", 
	        			new com.jjoe64.graphview.GraphViewSeriesStyle(MKSysMonApplication.chartColors[i], MKSysMonApplication.lineSize), cpuSeries[i]);
	        	cpuGraph.addSeries(cpuGraphSeries[i]);
	        	if(MKSysMonApplication.showCpuFreq) {
	        		cpuFreqGraphSeries[i]=new com.jjoe64.graphview.GraphViewSeries("CPU Freq", new com.jjoe64.graphview.GraphViewSeriesStyle(MKSysMonApplication.chartColors[i], MKSysMonApplication.lineSize), cpuFreqSeries[i]);
	        		cpuFreqGraph.addSeries(cpuFreqGraphSeries[i]);
	        	}
	        }

			// The net series is created and attached only when net statistics are enabled,
			// matching the null netGraph otherwise.
			if(MKSysMonApplication.showNetStatsEnabled) {				
				com.jjoe64.graphview.GraphViewSeries netGraphSeries=new com.jjoe64.graphview.GraphViewSeries("NET", new com.jjoe64.graphview.GraphViewSeriesStyle(MKSysMonApplication.memColor, MKSysMonApplication.lineSize), netSeries);
				
				netGraph.setPreferredWidth(width);
				netGraph.initGraph();
				netGraph.addSeries(netGraphSeries);
			}

	        memGraph.setPreferredWidth(width);
	        memGraph.initGraph();
	        memGraph.addSeries(memGraphSeries);
	        
	        ((TextView)findViewById(R.id.text)).setTextSize((MKSysMonApplication.fontSize));
	        	        
	        /*
	         * Set up click events
	         */
	        GraphCpuEndLongClickListener cpuEndLongClickListener=new GraphCpuEndLongClickListener(this);
	        GraphButtonClickListener graphButtonClickListener=new GraphButtonClickListener(this);
	             
	        // The anchor icon shows the sync-scroll state; anchor2 means syncing is on.
	        syncScrollButton=((ImageButton)findViewById(R.id.btnSyncScroll));
	        syncScrollButton.setOnClickListener(graphButtonClickListener);
	        if(syncScrollEnabled) {
	        	syncScrollButton.setImageResource(R.drawable.anchor2);
	        } else {
	        	syncScrollButton.setImageResource(R.drawable.anchor);
	        }
	        
	        // The news button gets an empty ViewTag; its click listener receives the button
	        // itself.
	        final Button btnNewsPreview=(Button)findViewById(R.id.btnNews222);
			ViewTag stag=new ViewTag();
			btnNewsPreview.setTag(stag);		
			btnNewsPreview.setOnClickListener(new ShowNewsDialogClickListener(this, btnNewsPreview));
						       
	        // When frequency graphs are off, the whole frequency frame is hidden instead of left
	        // empty.
	        if(MKSysMonApplication.showCpuFreq) {
	        	((LinearLayout)findViewById(R.id.graphFreqHolder)).addView(cpuFreqGraph);
				((ImageButton)findViewById(R.id.graphFreqBtnStart)).setOnClickListener(graphButtonClickListener);    
				((ImageButton)findViewById(R.id.graphFreqBtnEnd)).setOnClickListener(graphButtonClickListener);
	        } else {
	        	((FrameLayout)findViewById(R.id.graphFreqLay)).setVisibility(View.GONE);
	        }
	        
	        LinearLayout row=(LinearLayout)findViewById(R.id.graphCPU);
	        row.addView(cpuGraph);
	        // Viewport changes on the CPU graph are reported to GraphViewportListener, which is
	        // created with this activity.
	        cpuGraph.setOnViewportChangedListener(new GraphViewportListener(this));
			ImageButton btnAppStart=((ImageButton)findViewById(R.id.graphCPUBtnStart));
			btnAppStart.setOnClickListener(graphButtonClickListener);    
			ImageButton btnAppEnd=((ImageButton)findViewById(R.id.graphCPUBtnEnd));
			btnAppEnd.setOnClickListener(graphButtonClickListener);
			// The CPU end button also has a long-click action besides the normal click.
			btnAppEnd.setOnLongClickListener(cpuEndLongClickListener);
	
			// Adds one coloured "cpuN" label per CPU, and stops at the length of chartColors,
			// currently 32 entries.
			LinearLayout legend=(LinearLayout)findViewById(R.id.graphCPU_legend);
			for(int i=0;i<MKSysMonActivity.cpuCount;i++) {
				if(i<MKSysMonApplication.chartColors.length) {
					TextView tvi=new TextView(this);
					tvi.setText("cpu"+String.valueOf(i));
					tvi.setTextColor(MKSysMonApplication.chartColors[i]);
					tvi.setTextSize((MKSysMonApplication.fontSize*0.8f));
					legend.addView(tvi);
				} else {
					break;//Limit exceeded
				}
			}
					
	        if(MKSysMonApplication.showNetStatsEnabled) {				
				LinearLayout holder=((LinearLayout)findViewById(R.id.graphNETHolder));
				// setWillNotDraw(false) lets the holder layout run its own drawing, which layouts
				// skip by default.
				holder.setWillNotDraw(false);
				holder.addView(netGraph);
				
				ImageButton btnNetStart=((ImageButton)findViewById(R.id.graphNETBtnStart));
				btnNetStart.setOnClickListener(graphButtonClickListener);    
				ImageButton btnNetEnd=((ImageButton)findViewById(R.id.graphNETBtnEnd));
				btnNetEnd.setOnClickListener(graphButtonClickListener);
			} else {
				((FrameLayout)findViewById(R.id.graphNETLay)).setVisibility(View.GONE);
			}

	        row=(LinearLayout)findViewById(R.id.graph3);
	        row.addView(memGraph);
	        
	        ImageButton btnMemStart=((ImageButton)findViewById(R.id.graph3BtnStart));
	        btnMemStart.setOnClickListener(graphButtonClickListener);
	        ImageButton btnMemEnd=((ImageButton)findViewById(R.id.graph3BtnEnd));
	        btnMemEnd.setOnClickListener(graphButtonClickListener);
	        
	        /* Defines what happens if someone clicks on the lower "Proc" Button */
			Button tpbp=(Button) findViewById(R.id.btnProc);
	        tpbp.setOnClickListener(new ProcActivityClickListener(this));
	        
	        ((Button)findViewById(R.id.btnMounts)).setOnClickListener(new MountsClickListener(this));
	        
	        ((Button)findViewById(R.id.btnStorageAnalysis)).setOnClickListener(new StorageChooserClickListener(this));

	        ((Button)findViewById(R.id.btnBatteryUsage)).setOnClickListener(new PowerUsageClickListener(this));
	        
	        ((Button)findViewById(R.id.btnConfig)).setOnClickListener(new SettingsClickListener(this));
												
	        ((Button)findViewById(R.id.btnAbout)).setOnClickListener(new ActivityTitleClickListener(this));
	    	
	        // The exit button has both a click and a long-click listener.
	        final Button buttonExit=(Button)findViewById(R.id.btnExit);								
	        buttonExit.setOnClickListener(new ActivityActionClickListener(this));
	        buttonExit.setOnLongClickListener(new ScrollViewLongClickListener(this));
	        	        
	        // The ad view is created even when ads are off; ShellUtils gets the showAds flag.
	        // onStart and onStop touch it only when showAds is true.
	        adView=ShellUtils.createAdView(this, this, MKSysMonApplication.showAds, StringIds.adViewId, MKSysMonActivity.adMobPublisherID6);
	        // The tutorial appears on first launch only, as a non-forced call.
	        showTutorial(false);
		}        
    }
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Returns null for any id other than 10000 and 10001.
		Dialog dialog = null;
		CustomDialog cdlg=null;
        switch(id) {
        	case 10001: //News dialog
        	{
        		String text=null;
        		// The news text comes from dialogArgs under "zprava", set by the news button.
        		if(dialogArgs!=null) {
        			text=dialogArgs.getString("zprava");
        		}
    			// News dialog: the text may be null when no arguments were set, and a failure to
    			// render it as HTML is only printed.
    			cdlg=new CustomDialog(this, MKSysMonApplication.themeDialogStyle, "MKSyysMon");
    			cdlg.setContentView(R.layout.dialog_alert);
    	        cdlg.setTitle("News");
    	        try {
					cdlg.setMessage(Html.fromHtml(text));
				} catch (Exception e) {
					e.printStackTrace();
				}
    	        
    	        Bitmap infoBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.ab_question);
    	        cdlg.addHeaderButton(infoBitmap, new HelpDialogClickListener(this));

    	        cdlg.setPositiveButton(getString(R.string.OK), new NewsDismissListener(this, text));    	        
    	        cdlg.setOnCancelListener(new RemoveDialogCancelListener(this));
    	        cdlg.show();
    	        
    	        // Makes links in the rendered message clickable; a missing message view only logs
    	        // an error.
    	        try {
    	        	((TextView)cdlg.findViewById(R.id.dialog_alert_message)).setMovementMethod(LinkMovementMethod.getInstance());
    	        } catch (Exception e) {
    				Logger.fatal("MKSyysMon", "onCreateDialog::DIALOG_RATE:Error: "+e.getMessage());
    			}
    	        // The dialog is already shown here and is also returned to the framework.
    	        dialog=cdlg;        		
        	}
        	break;
        	case 10000: //Rate dialog
        	{				
				// Rate dialog with three buttons: Rate, Donate and OK. Its cancel and dismiss
				// listeners come from this activity, and the dismiss listener is attached after
				// show.
				cdlg=new CustomDialog(this, R.style.Dark_Dialog, "MKSyysMon");
				cdlg.setContentView(R.layout.dialog_alert);
		        cdlg.setTitle("Hello!");				
		        
		        // The donation page address is formatted into the localized message and rendered
		        // as HTML.
		        cdlg.setMessage(Html.fromHtml(String.format(getString(R.string.Ads_sdeleni), "https://play.google.com/store/apps/details?id=com.example.sysmon_donation")));				
				
				cdlg.setNeutralButton(getString(R.string.Rate), new RateClickListener(this));		
				cdlg.setPositiveButton(getString(R.string.DonateM), new DonateClickListener(this));
				cdlg.set4thButton(getString(R.string.OK), new RemoveDialogClickListener(this));
				
				cdlg.setOnCancelListener(new RemoveRateDialogCancelListener(this));				
				cdlg.show();
				cdlg.setOnDismissListener(new DialogDismissListener(this));
				try {
					((TextView)cdlg.findViewById(R.id.dialog_alert_message)).setMovementMethod(LinkMovementMethod.getInstance());
				} catch (Exception e) {
					Logger.fatal("MKSyysMon", "onCreateDialog::DIALOG_RATE:Error: "+e.getMessage());
				}
				dialog=cdlg;
        	}
        	break;
        }
        return dialog;
    }

	@Override
	protected void onDestroy() {
		// Both unregister calls are in one try, because unregistering a receiver that is not
		// registered throws IllegalArgumentException; a failure on the first skips the second.
		try {			
			if(networkStateListener!=null) {
				unregisterReceiver(networkStateListener);
	        }									
			if(screenReceiver!=null) {
				unregisterReceiver(screenReceiver); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Kill actions run on a KillingThread in restore or kill mode, with this activity as
	    // listener, so onProcessesKilled reports the count.
	    switch (item.getItemId()) {
	        case MENU_ITEM_ABOUT:
	            startAboutActivity(this);
	            break;
	        case MENU_ITEM_OPTIONS:
	            startActivityForResult(new Intent(MKSysMonActivity.this, SettingsActivity.class), MENU_ITEM_OPTIONS);
	        	break;
	        case MENU_CMD_SELECTED_KILL:
	        	KillingThread kth=new KillingThread(context, KillingThread.MODE_RESTORE, "cz.almeto.MKSysMon_preferences");
	        	kth.setListener(this);
	        	kth.start();							
	        	break;
	        case MENU_CMD_KILL:
	        	kth=new KillingThread(context, KillingThread.MODE_KILL, "cz.almeto.MKSysMon_preferences");
	        	kth.setListener(this);
	        	kth.start();
	        	break;
	        case MENU_CMD_CLEAR_NETSTATS:
	        	// The reset is skipped while unbound; a RemoteException from a dead service is
	        	// ignored.
	        	synchronized(lock) {
		        	try {
		        		if(serviceBinder!=null) serviceBinder.reset();
					} catch (RemoteException e) {
						//Ignored
					}
	        	}
	        	break;
	        case MENU_CMD_CHANGE_XAXIS:        	
	        	// The axis-mode popup is anchored on the main scroll view, the same one the
	        	// restart popup uses.
	        	View view=findViewById(R.id.scrollView1);
		        ActionPopup acp=new ActionPopup(context,R.layout.change_x_axes);
	    		acp.setWindowLayoutMode(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		        acp.bindClickListener(new AxisModeClickListener(this,acp));					
	    		acp.showAtLocation(view, Gravity.CENTER, 0,0); 
	    		acp.setFocusable(true);
	    		acp.update();
                break;
	        case MENU_CMD_SHOW_TUTORIAL:
	        	showTutorial(true);
	        	break;
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and rebuilt each time it opens, so items are not added twice.
		menu.clear();
		
		menu.add(Menu.NONE, MENU_CMD_SELECTED_KILL, Menu.NONE, getString(R.string.Selected_Kill));
		menu.add(Menu.NONE, MENU_CMD_KILL, Menu.NONE, getString(R.string.Kill_All));
		menu.add(Menu.NONE, MENU_CMD_CLEAR_NETSTATS, Menu.NONE, getString(R.string.ClearNETStats));
		menu.add(Menu.NONE, MENU_CMD_CHANGE_XAXIS, Menu.NONE, getString(R.string.ChangeXAxis));		
		menu.add(Menu.NONE, MENU_CMD_SHOW_TUTORIAL, Menu.NONE, getString(R.string.ShowTutorial));
		// Settings and About share order 1 so they sort after the command items, which have no
		// order.
		menu.add(Menu.NONE,MENU_ITEM_OPTIONS, 1, R.string.Settings);
	    menu.add(Menu.NONE,MENU_ITEM_ABOUT, 1, R.string.About);
	    return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	protected void onStart() {
		/* Make sure the service is running and bind to it */
		Intent intent = new Intent(MKSysMonService.class.getName());
		intent.setPackage(getPackageName());
		startService(intent);
		bindService(intent, serviceConnection, 0);
		if(MKSysMonApplication.showAds) adView.resume();
		super.onStart();
	}
	
	@Override
	protected void onStop() {		
        try {			        	
        	// unbindService throws IllegalArgumentException when the connection is not bound, for
        	// example after a failed bind, so the call is wrapped.
        	unbindService(serviceConnection);
        } catch (Exception e) {
        	e.printStackTrace();
		}
        
		if(MKSysMonApplication.showAds) adView.pause(); 
		super.onStop();
	}
	
	/**
	 * MENU_ITEM_OPTIONS is both a menu id and the request code checked in onActivityResult.
	 */
	final static int MENU_ITEM_OPTIONS=5001, MENU_ITEM_ABOUT=5000,
		MENU_CMD_KILL=5009, 
		MENU_CMD_CLEAR_NETSTATS=5010,
		MENU_CMD_CHANGE_XAXIS=5011,
		MENU_CMD_SELECTED_KILL=5008,
		MENU_CMD_SHOW_TUTORIAL=5012;

	/**
	 * Passed to the ad view and to the properties screen intent.
	 */
	static final String adMobPublisherID6="ca-app-pub-0000000000000000/0000000000";

	/**
	 * Starts the news loader once the device becomes connected, if none exists yet.
	 */
	public static class MyNetworkStateListener extends BroadcastReceiver {
		final MKSysMonActivity activity;
	
		public MyNetworkStateListener(MKSysMonActivity activity) {
			this.activity=activity;
		}
	
		@Override
		public void onReceive(Context context, Intent intent) {
	    	// A broadcast without network info counts as not connected.
	    	NetworkInfo netInfo=(NetworkInfo)intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
	    	boolean connected=false;
	    	if(netInfo==null) {
	    		connected=false;
	    	} else {
	        	switch(netInfo.getState()) {
	        		case CONNECTED:
	        			connected=true;
	        			break;
	        		case CONNECTING:
	        			connected=false;
	        			break;
	        		case DISCONNECTED:
	        			connected=false;
	        			break;
	        		case DISCONNECTING:
	        			// DISCONNECTING still counts as connected unless the broadcast reports no
	        			// connectivity at all.
	        			connected=!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
	        			break;
	        		case SUSPENDED:
	        			connected=false;
	        			break;
	        		case UNKNOWN:                		
		                connected=false;
	        			break;
	        	}
	    	}
                            		
	        // The null check means a loader already started by onCreate or an earlier broadcast is
	        // not replaced.
	        if(connected&&(activity.messageLoader==null)) {
	        	activity.messageLoader=new MessageLoader(context,"www.messages.example/mkc/html_message_sysmon.txt","MKSyysMon","cz.almeto.MKSysMon_preferences",false, activity.handler);
	        	activity.messageLoader.setPriority(3);
	        	activity.messageLoader.start();
	        }
	    }
	}
}
