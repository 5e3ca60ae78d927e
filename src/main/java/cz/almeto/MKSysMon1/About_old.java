/*
 * Builds an about and help screen. onCreate loads the layout, wires six buttons to one shared
 * click listener and the logo to an image listener, and shows the app name with its version. It
 * then loads either a guide URL or a bundled HTML page into a WebView, depending on the launch
 * intent. A "FirstRun" boolean extra decides whether the opt-out checkbox row is kept or hidden.
 */
package cz.almeto.MKSysMon1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cz.almeto.SharedLibrary.Logger;

public class  About_old extends Activity {
	
	WebView helpWebView;
	Intent launchIntent;
	CheckBox noMoreCheckBox;
	ImageView logoImage;
	
	Context appContext;
	
	//Application
	MKSysMonApplication app=null;
	public Logger logger=null;
	
	
	
	/**
	 * One listener instance, built with a reference to this activity, serves all six buttons, so
	 * it must tell them apart by the clicked view.
	 */
	View.OnClickListener buttonClickListener= new AboutClickListener(this);
	
	
	@Override
	public void onBackPressed() 
	{
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		appContext=this;
		
		//Init app
		app=(MKSysMonApplication)getApplication();
		logger=app.logger;
		
		
		// Window features must be requested before setContentView, otherwise Android throws, so
		// this order is required.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about);

        launchIntent=getIntent();
        
		((Button) findViewById(R.id.btnNewAbout)).setOnClickListener(buttonClickListener);
		((Button) findViewById(R.id.btnHintsAbout)).setOnClickListener(buttonClickListener);
		((Button) findViewById(R.id.btnQguide)).setOnClickListener(buttonClickListener);
		((Button) findViewById(R.id.about_donateM)).setOnClickListener(buttonClickListener);
		((Button) findViewById(R.id.about_donateP)).setOnClickListener(buttonClickListener);
		((Button) findViewById(R.id.about_rate)).setOnClickListener(buttonClickListener);
		
		TextView version = (TextView) findViewById(R.id.ad_name);
		PackageManager pm = getPackageManager();
		PackageInfo pInfo;

		try 
		{
			pInfo = pm.getPackageInfo(getPackageName(), 0);
			// For example, an app name "X" and versionName "1.2" show as "X 1.2". If the package
			// lookup fails, the label keeps its layout text and the error is only logged.
			version.setText(getString(R.string.app_name)+" " + pInfo.versionName);

		} 
		catch (Exception e) 
		{
			logger.fatal("MKSyysMon", "onCreate::Error :"+e.getMessage());
		}
		
		
		helpWebView=(WebView)findViewById(R.id.ad_webView);
		
		
		try
		{
			String open=launchIntent.getStringExtra("open");
			
			// Any non-empty "open" extra selects the guide URL from resources. A missing or empty
			// extra falls back to the new.html asset.
			if (open != null && open.length()>0)
			{
				helpWebView.loadUrl(getString(R.string.quick_guide));
	
			} 
			else 
			{
				helpWebView.loadUrl("file:///android_asset/"+"new.html");
	
			}
			
			helpWebView.setBackgroundColor(Color.TRANSPARENT);
			WebSettings webSettings=helpWebView.getSettings();
			// After masking, only the extra-large screen size class is above 3, so only those
			// screens get larger web text.
			if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)>3))
			{
				webSettings.setTextSize(WebSettings.TextSize.LARGER);
			}
		
		}
		catch (Exception e)
		{
			
			logger.fatal("MKSyysMon","Error: "+e.getMessage());
			
			// The toast is wrapped separately, so a second failure while reporting the first is
			// logged instead of escaping onCreate.
			try
			{
				Toast.makeText(appContext, R.string.Error_when_trying_to_show_help_about_probably_out_of_memory, Toast.LENGTH_LONG).show();
			}
			catch (Exception e2)
			{
				logger.fatal("MKSyysMon","Error: "+e2.getMessage());
			}
	
		}
		
		logoImage=(ImageView) findViewById(R.id.imageViewF);
		logoImage.setOnClickListener(new ImageClickListener(this));
		
		
		// Without the extra the default is false, so the opt-out row is hidden and noMoreCheckBox
		// stays null.
		if (launchIntent.getBooleanExtra("FirstRun",false))
		{
			noMoreCheckBox=(CheckBox) findViewById(R.id.ad_nomore);
			noMoreCheckBox.setOnCheckedChangeListener(new WelcomeCheckListener(this));
		}
		else
		{
			((LinearLayout) findViewById(R.id.ad_ll)).setVisibility(View.GONE);
		}
		
	}//onCreate
	
	
	
}//About
