/*
 * On a received broadcast, starts the monitoring service unless the start-at-boot preference was
 * turned off; the preference defaults to on.
 */
package cz.almeto.MKSysMon1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootReceiver extends BroadcastReceiver 
{
    @Override
    public void onReceive(Context context, Intent intent) 
    {
		
    	SharedPreferences mPrefs = context.getSharedPreferences("cz.almeto.MKSysMon_preferences",Context.MODE_PRIVATE);
    	
    	if (mPrefs.getBoolean("startAtBootKey", true))
    	{
	    	// The action is the service class name, the same string MKSysMonService.onBind
	    	// accepts, and setPackage keeps the intent inside this app.
	    	Intent launchIntent=new Intent(MKSysMonService.class.getName());
		
			launchIntent.setPackage(context.getPackageName());
			context.startService(launchIntent);
    	}
    }
}
