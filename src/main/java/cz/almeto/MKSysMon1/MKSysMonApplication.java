/*
 * Sets up process-wide state when the application starts: a file logger under external storage, a
 * crash handler, default protected packages, and static theme colors and display settings read
 * from shared preferences. The activity and the service take the logger from here, so these values
 * are only meaningful after onCreate has run. Each preference is read once in onCreate, and
 * nothing here rereads it if it changes later.
 */
package cz.almeto.MKSysMon1;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import cz.almeto.SharedLibrary.AppState;
import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.ProcessKiller;
import cz.almeto.SharedLibrary.ShellUtils;

public class MKSysMonApplication extends Application 
{
	
	/**
	 * Starts true and is cleared in onCreate when the donation package is installed. Once false,
	 * it stays false for the process.
	 */
	public static boolean showAds=true;

	
	public static final GregorianCalendar expiryDate=new GregorianCalendar(2019, Calendar.DECEMBER, 1, 0, 0);
	
	//Logger instance
	public static Logger logger=null;
	static Thread.UncaughtExceptionHandler defaultExceptionHandler;
	/**
	 * Built at construction with this application, then installed as the default handler in
	 * onCreate.
	 */
	Thread.UncaughtExceptionHandler crashHandler=new CrashReportHandler(this);
	public static Context appContext=null;
	
	/**
	 * These initial values are replaced in onCreate by preference values with different defaults;
	 * for example, numDataPoints becomes 3600 when no preference is stored.
	 */
	public static int updateInterval=1000;
	public static int numDataPoints=60;
	public static int themeStyle=R.style.SysMonLight;
	public static int themeDialogStyle=R.style.SysMonLight_Dialog;
	
	/**
	 * Theme colors filled by the theme branch in onCreate; they stay zero or null until then.
	 */
	static int[] lineColors;
	public static int labelColor;
	public static int accentColor;
	static int cpuColor;
	static int cpuTextColor;
	static int freqColor;
	static int memColor;
	static int memTextColor;
	static int netTextColor;
	static int backgroundColor;
	public static int hintColor;
	static int overlayGray; 
	static int overlayWhite; 
	static int overlayBlack;
	static int[] chartColors;
	static float lineScale;
	static float labelScale;
	
	public static byte fontSize = 13;
	public static byte fontLabelsSize = 11;
	public static boolean showCpuFreq=true;
	public static boolean showNetStatsEnabled = true;
	public static byte clickAction=2; 
	public static byte lineSize=3;
	
	/**
	 * The three axis type values. xAxisType holds one of them, read from the "XAxisTypeKey"
	 * preference.
	 */
	public static byte axisTypeZero=0;
	public static byte axisTypeOne=1;
	public static byte axisTypeTwo=2;
	
	
	public static byte xAxisType=axisTypeZero;
	public static byte xAxisTypeThreshold = 10;
	
	static int maxStoredStats;
	
	public static long lastRateDialogTime=0;
	
	public File appDataDir=null;
	public File logsDir=null;
	
	/**
	 * Seeds the protected-package list once. If the stored value is empty, it joins this app's
	 * package name and one more package with ProcessKiller.separator and commits the result. A
	 * non-empty stored list is left untouched, so later edits survive restarts.
	 */
	private void storeDefaultPackages()
	{
		String[] protectPackages={getPackageName(),"cz.almeto.UsefullClock"};
		String protectPackagesString="";
		
		SharedPreferences mPrefs=getSharedPreferences("cz.almeto.MKSysMon_preferences", Context.MODE_PRIVATE);
		protectPackagesString=mPrefs.getString(ProcessKiller.protectKey, "");
		if (protectPackagesString.length() <=0)
		{
			for (int index=0;index<protectPackages.length;index++)
			{
				// The separator goes only between entries, so two names give first + separator +
				// second, with nothing trailing.
				if (protectPackagesString.length()>0)
				{
					protectPackagesString+=ProcessKiller.separator;
				}
				protectPackagesString+=protectPackages[index];
			}
			SharedPreferences.Editor editor=mPrefs.edit();
			editor.putString(ProcessKiller.protectKey, protectPackagesString);
			editor.commit();
			
		}
		
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();

		// Splits the package name at its last dot: a name "a.b.c" gives appName "a.b" and appDir
		// "c", so the data directory becomes Android/data/a.b/c under external storage.
		String appName=getPackageName().substring(0,getPackageName().lastIndexOf("."));
		String appDir=getPackageName().substring(getPackageName().lastIndexOf(".")+1);
		appDataDir=new File(Environment.getExternalStorageDirectory(),"Android/data/"+appName+"/"+appDir);
		logsDir=new File(appDataDir,"logs");
		File logFile=new File(logsDir,"log.txt");
		logger=new Logger(logFile,"MKSyysMon"); 
			
		appContext=this;

		AppState.loggingEnabled = false;
		
		AppState.sessionId="MKSyysMon";
		
		// The previous default handler is kept in a static field before being replaced, so it
		// stays reachable after crashHandler takes over.
		defaultExceptionHandler=Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);

		// With mounted storage, default packages are stored only if both directories exist or
		// could be created; a failed mkdirs logs and skips seeding. Without mounted storage,
		// seeding happens directly.
		if (Environment.getExternalStorageState().equalsIgnoreCase("mounted"))
		{
			if (!appDataDir.exists() && !appDataDir.mkdirs())
			{
				logger.fatal("MKSyysMon", "Nelze vytvorit adresar: "+appDataDir.getPath());
			}
			else
			{
				if (!logsDir.exists() && !logsDir.mkdirs())
				{
					logger.fatal("MKSyysMon", "Nelze vytvorit adresar: "+logsDir.getPath());
				}
				else
				{
					storeDefaultPackages();
				}
			}
		}
		else
		{
			storeDefaultPackages();
		}
		
		//Set Theme
		SharedPreferences mPrefs=getSharedPreferences("cz.almeto.MKSysMon_preferences", Context.MODE_PRIVATE);

		// Index 0 picks dark, 1 picks light, and any other number takes the neon branch. The
		// preference is stored as a string and must parse as an integer.
		int themeIndex=Integer.valueOf(mPrefs.getString("themeKey", "1"));

		if (themeIndex==0)
		{
			themeStyle=R.style.SysMonDark;
			themeDialogStyle=R.style.SysMonDark_Dialog;
			
			lineColors=new int []{0xffffffff,0xffff0000,0xffff0000,0xffff0000,0x00000000,0x00000000,0x00000000,0x00000000,0x00000000,0x00000000};
			cpuColor=0xff00ff00;
			memColor=0xff00ffff;
			cpuTextColor=0xffffffff;
			freqColor=0xffcccccc;
			memTextColor=0xffffffff;
			netTextColor = 0xff888888;
			backgroundColor=0xFF000000;
			// Hint and overlay colors come from resources, while the rest of each theme uses
			// literal ARGB values.
			hintColor=this.getResources().getColor(R.color.high_trans_gray);
			overlayGray = this.getResources().getColor(R.color.high_trans_gray);
			overlayWhite = this.getResources().getColor(R.color.high_trans_white);
			overlayBlack = this.getResources().getColor(R.color.trans_black);
			lineScale=1.0f;
			labelScale=1.0f;
			labelColor=0xff444444;
			accentColor=0xffffffff;
		}
		else if (themeIndex==1)
		{
			themeStyle=R.style.SysMonLight;
			themeDialogStyle=R.style.SysMonLight_Dialog;
			
			lineColors=new int []{0xff000000,0xffff0000,0xffff0000,0xffff0000,0x00000000,0x00000000,0x00000000,0x00000000,0x00000000,0x00000000};
			cpuColor=0xff00ff00;
			memColor=0xff00ffff;
			cpuTextColor=0xff000000;
			freqColor=0xffcccccc;
			memTextColor=0xff000000;
			netTextColor = 0xffcccccc;
			backgroundColor=0xFF444444;
			hintColor=this.getResources().getColor(R.color.high_trans_gray);
			overlayGray = this.getResources().getColor(R.color.high_trans_gray);
			overlayWhite = this.getResources().getColor(R.color.high_trans_white);
			overlayBlack = this.getResources().getColor(R.color.trans_black);
			lineScale=1.0f;
			labelScale=0.75f;
			labelColor=0xff444444;
			accentColor=0xffcccccc;
		}
		else //(themeIndex==2)
		{
			themeStyle=R.style.SysMonNeon;
			themeDialogStyle=R.style.SysMonNeon_Dialog;
			
			lineColors=new int []{0xffffffff,0xffff0000,0xffff0000,0xffff0000,0x00000000,0x00000000,0x00000000,0x00000000,0x00000000,0x00000000};
			cpuColor=0xff00ff00;
			memColor=0xff00ffff;
			cpuTextColor=0xff00ffff;
			freqColor=this.getResources().getColor(R.color.dark_cyan);
			memTextColor=0xff00ffff;
			netTextColor = this.getResources().getColor(R.color.dark_cyan);
			backgroundColor=0xFF0000FF;
			hintColor=this.getResources().getColor(R.color.high_trans_gray);
			overlayGray = this.getResources().getColor(R.color.high_trans_black);
			overlayWhite = this.getResources().getColor(R.color.high_trans_cyan);
			overlayBlack = this.getResources().getColor(R.color.trans_black);
			lineScale=1.0f;
			labelScale=1.0f;
			labelColor=0xffcccccc;
			accentColor=0xffffffff;
		}
		
		SharedPreferences prefs=getSharedPreferences("cz.almeto.MKSysMon_preferences", Context.MODE_PRIVATE);
		
		// A stored "-1" parses to -1. Only a value that fails to parse falls back to 0.
		String temp_lastRateDialogTime=prefs.getString("lastRateDlgShown", "-1");
		
		try
		{
			lastRateDialogTime=Long.valueOf(temp_lastRateDialogTime);
		}
			catch (Exception e)
		{
			lastRateDialogTime=0;
		}

		numDataPoints=Integer.valueOf(prefs.getString("initNumDataKey", "3600"));
		updateInterval=Integer.valueOf(prefs.getString("initUpdateIntervalKey", "1000"));
		showCpuFreq=prefs.getBoolean("showCPUFreqKey", true);
		// Byte.valueOf accepts only -128 to 127, so these size, action and axis preferences must
		// fit that range or parsing throws.
		fontSize=Byte.valueOf(prefs.getString("fontSizeKey", "12"));
		fontLabelsSize=Byte.valueOf(prefs.getString("fontLabelsSizeKey", "11"));
		clickAction=Byte.valueOf(prefs.getString("clickActionKey", "2"));
		lineSize=Byte.valueOf(prefs.getString("lineSizeKey", "2"));
		showNetStatsEnabled = prefs.getBoolean("showNetStats", true); 
		
		
		maxStoredStats=Integer.valueOf(prefs.getString("storAnalStatMaxKey", "30"));  
		xAxisType=Byte.valueOf(prefs.getString("XAxisTypeKey", "0"));  
		xAxisTypeThreshold=Byte.valueOf(prefs.getString("XAxisTypeTresKey", "10"));  


		// The check runs only while ads are still enabled, and ShellUtils.isPackageInstalled
		// decides whether the donation package is present.
		if (showAds)
		{
			showAds=showAds && !ShellUtils.isPackageInstalled(this, "cz.almeto.MKSysMon_donation");
		}
		
	}
	
}
