/*
 * Runs the background monitor. onCreate reads sampling preferences, sizes the data series, posts
 * one ongoing notification per CPU up to a configured limit, and records traffic baselines. It
 * also registers for screen on and off broadcasts and starts a timer task that samples at the
 * configured interval. Clients bind with an intent whose action is this class name and receive a
 * stub built over this service. onDestroy cancels the timer, removes all notifications, kills
 * registered callbacks and unregisters the screen receiver, undoing what onCreate set up.
 */
package cz.almeto.MKSysMon1;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteCallbackList;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Timer;

import cz.almeto.SharedLibrary.Logger;

public class MKSysMonService extends Service 
{
	MKSysMonApplication app=null;
	public Logger logger=null;

	NotificationManager notificationManager=null;
	ActivityManager activityManager=null;
	Notification[] cpuNotifications=null;
	TrafficStats trafficStats=null;
	CpuLoadReader cpuInfo=null;
	public SimpleDateFormat mFormat = null;
	public DecimalFormat mNumberFormat = null;

	boolean cpuEnabled=true;
	
	boolean loggingStarted=false;
	boolean dataLoaded=false;
	
	ActivityManager.MemoryInfo memoryInfo=null;
	
	/**
	 * Guarded by timerLock, so creation in onCreate and cancellation in onDestroy are not
	 * interleaved.
	 */
	private Timer sampleTimer=null;
	private StatsTimerTask sampleTask=null;
	
	ScreenReceiver screenReceiver=null;
	
	/**
	 * Byte-count baselines in kilobytes, taken once in onCreate.
	 */
	long lastTxBytes=0;
	long lastRxBytes=0;
	long txTotal=0;
	long rxTotal=0;
	
	boolean cpuLoggingEnabled=false;
	boolean logCpuEnabled = true;
	boolean logFreqEnabled = false;
	boolean logMemEnabled = false;
	boolean logNetEnabled = false;
	boolean showNetStatsEnabled = true;
	int tickCounter=1; 
	int iconLimit;
	
	/**
	 * Set in onCreate when the platform is older than Honeycomb.
	 */
	boolean legacyApi=false;
	Intent iconIntent;
    PendingIntent iconPendingIntent;
	boolean screenOn=true;
	
	// Init handler for detecting screen off state
    Handler updateHandler = new ScreenStateHandler(this);
	
	final Object cpuLock = new Object();
	final Object memLock = new Object();
	private final Object timerLock=new Object();

	SystemData systemData=new SystemData();
	SystemDataSerie dataSeries=null; 

	/**
	 * Sampling period in milliseconds, replaced in onCreate from "initUpdateIntervalKey".
	 */
	private static int updateIntervalMs=1000;
	
	/**
	 * Replaced in onCreate from "initNumDataKey", whose default of 3600 differs from this
	 * initializer.
	 */
	public static int maxDataPoints=1800;
	
	
	/**
	* This is a list of callbacks that have been registered with the
	* service.
	*/
	RemoteCallbackList callbacks=new RemoteCallbackList();
	
	/**
	 * Returned from onBind only for intents whose action is this class name.
	 */
	private DataCollectorStub binder=new SystemDataStub(this);
		
    /**
     * Reads cpu0's minimum frequency from sysfs, which reports kHz, and divides by 1000 to get
     * MHz; for example, 300000 gives 300. An unreadable file leaves 0.
     */
    public static int readMinCpuFreq() 
    {
        int result = 0;
        try (RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq", "r"))
        {
            result = Integer.valueOf(reader.readLine()).intValue();
            result /= 1000;
        } catch (IOException ex) 
        {
        }
        return result;
    }
    
	/**
	 * Counts consecutive cpuN directories from cpu0, stopping at the first gap or at 10. With cpu0
	 * to cpu3 present, the result is 4.
	 */
	public static byte countCpus() 
	{
		byte coreCount = 0;
		while (coreCount < 10 && new File("/sys/devices/system/cpu/cpu" + coreCount).isDirectory())
		{
			coreCount++;
		}
		return coreCount;
	}

    /**
     * Tries cores 0 to 9 and keeps the highest value read. Missing or unreadable cores count as 0,
     * so a total failure returns 0. Unlike readMinCpuFreq, the value is not divided and stays in
     * the file's units.
     */
    public static int readMaxCpuFreq() 
    {
    	
        int result = 0;
		int corenum;
		int tmpfreq=0;
		for(corenum=0;corenum<10;corenum++)
		{
    	tmpfreq=0;
		new File("/sys/devices/system/cpu/cpu"+corenum+"/cpufreq/cpuinfo_max_freq");
        try (RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu"+corenum+"/cpufreq/cpuinfo_max_freq", "r"))
        {
            tmpfreq=Integer.valueOf(reader.readLine()).intValue();
        } catch (Exception ex) 
        {
        	tmpfreq=0;
        }
        result=Math.max(result, tmpfreq);
		}
        return result;
    }
			
	@Override
	public IBinder onBind(Intent arg)
	{
		IBinder result=null;

		// Any other action leaves the result null, so the bind is refused.
		if (MKSysMonService.class.getName().equals(arg.getAction()) )
		{
			logger.info("MKSyysMonService", "Bound by intent " + arg);
			result=binder;
		}
	
		return result;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		app=(MKSysMonApplication)getApplication();
		logger=app.logger;
		
		logger.info(this.getClass().getSimpleName(), "\n*** Service onCreate() ***\n");
		
		if (Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB)
		{
			legacyApi=true;
		}
		
		SharedPreferences prefs=getSharedPreferences("cz.almeto.MKSysMon_preferences", Context.MODE_PRIVATE);
		updateIntervalMs=Integer.valueOf(prefs.getString("initUpdateIntervalKey", "1000"));
		maxDataPoints=Integer.valueOf(prefs.getString("initNumDataKey", "3600"));
		logger.info("MKSyysMonService", "MAXDATA="+maxDataPoints);
		
		cpuLoggingEnabled=prefs.getBoolean("CPUlogging", false);
		logCpuEnabled = prefs.getBoolean("logCPUKey", true);
		logFreqEnabled = prefs.getBoolean("logFreqKey", false);
		logMemEnabled = prefs.getBoolean("logMEMKey", false);
		logNetEnabled = prefs.getBoolean("logNETKey", false);  
		showNetStatsEnabled = prefs.getBoolean("showNetStats", true);
		iconLimit = Integer.valueOf(prefs.getString("iconsLimitKey", "2")); //limit of indicator icons
		logger.info("MKSyysMonService", "showNetStats:"+showNetStatsEnabled);
		
		//Init all stuff
		dataSeries = new SystemDataSerie(maxDataPoints);

		notificationManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		activityManager=(ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		screenOn = pm.isScreenOn();
		
		mFormat = new SimpleDateFormat("dd.MM.yy, HH:mm:ss");
		mNumberFormat = new DecimalFormat("#,##0.#");
		//Init CPUInfo class
		cpuInfo=new CpuLoadReader(this);
		
		memoryInfo=new ActivityManager.MemoryInfo();
		
		int cn = cpuInfo.cpuCount;
		logger.info("MKSyysMonService", "NumCPU: " + cn);
		// One notification per core, up to iconLimit. For example, 8 cores with a limit of 2 gives
		// two icons, CPU1 and CPU2.
		cpuNotifications = new Notification[Math.min(cn,iconLimit)];
		// Counting down posts the highest index first and CPU1 last.
		for(int i=cpuNotifications.length-1;i>=0;i--){
		cpuNotifications[i]=new Notification(R.drawable.sb_icon_cpu, String.format("CPU%d", i+1), System.currentTimeMillis());

		// Only the first icon starts at level 0; the others start at 21.
		if (!(i==0))
		{ 
			cpuNotifications[i].iconLevel=21;
		}
		else
		{
			cpuNotifications[0].iconLevel=0;
		}
		cpuNotifications[i].flags|=Notification.FLAG_NO_CLEAR;
		cpuNotifications[i].flags|=Notification.FLAG_ONGOING_EVENT;
		
		
		// Before API 16 the timestamp is zeroed; from 16 on, the priority field is set instead.
		if (Build.VERSION.SDK_INT < 16) 
		{
			cpuNotifications[i].when=0;
		} 
		else
		{
			cpuNotifications[i].priority=Notification.PRIORITY_MAX;
		}

		iconIntent=new Intent(MKSysMonService.this, MKSysMonActivity.class);
		iconPendingIntent=PendingIntent.getActivity(getApplicationContext(),0,iconIntent,0); 

		cpuNotifications[i].setLatestEventInfo(getApplicationContext(), String.format("CPU%d", i+1), "",iconPendingIntent);
		// Notification IDs are the index plus 1000, so CPU1 uses 1000, the same ID later passed to
		// startForeground.
		notificationManager.notify(i+1000,cpuNotifications[i]);
		}
		
		//Init TrafficStats
		lastTxBytes=TrafficStats.getTotalTxBytes()/1024;
		// Integer division by 1024 drops any partial kilobyte.
		lastRxBytes=TrafficStats.getTotalRxBytes()/1024;
		
		//register screen state BroadcastReceiver
	    final IntentFilter theFilter = new IntentFilter();
	    theFilter.addAction(Intent.ACTION_SCREEN_ON);
	    theFilter.addAction(Intent.ACTION_SCREEN_OFF);
	    screenReceiver=new ScreenReceiver(updateHandler);
	    this.registerReceiver(screenReceiver, theFilter);
	    
	    synchronized (timerLock)
	    {
			sampleTimer=new Timer();
			sampleTask=new StatsTimerTask(this);
			// The first sample runs after one second, then every updateIntervalMs.
			sampleTimer.schedule(sampleTask, 1*1000, updateIntervalMs);	    
	    }
		
	    logger.info("MKSyysMonService", "Timer started.");
	    
	    // Reusing ID 1000 with the CPU1 notification makes the foreground notification the already
	    // posted icon instead of adding another.
	    startForeground(1000, cpuNotifications[0]);

	}//onCreate

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		
		//Stop collector
		synchronized (timerLock)
		{
			if (sampleTimer != null)
				sampleTimer.cancel();
		}
		
		//Destroy Notifications
		if (notificationManager!=null)
		{
			// cancelAll also removes the per-CPU icons posted in onCreate.
			notificationManager.cancelAll();
		}
		
    	logger.info("MKSyysMonService", "Timer stopped.");

		//Unregister callbacks
		callbacks.kill();
		
		// Pairs with the registration in onCreate.
		unregisterReceiver(screenReceiver);
		
	}//End onDestroy

}
