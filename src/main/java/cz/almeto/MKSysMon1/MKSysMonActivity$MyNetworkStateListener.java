package cz.almeto.MKSysMon1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cz.almeto.SharedLibrary.fileops.MessageLoader;

/**
 * Watches connectivity changes so the message loader can start once a connection appears.
 */
public class MKSysMonActivity$MyNetworkStateListener extends BroadcastReceiver {
	final MKSysMonActivity activity;
	
	public MKSysMonActivity$MyNetworkStateListener(MKSysMonActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
    	NetworkInfo netInfo=(NetworkInfo)intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
    	boolean connected=false;
    	// A missing NetworkInfo counts as offline.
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
        			// DISCONNECTING still counts as connected unless the broadcast says there is
        			// no connectivity at all.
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
                            		
        // Creates the loader only once. onCreate may already have made one.
        if(connected&&(activity.messageLoader==null)) {
        	activity.messageLoader=new MessageLoader(context,"www.messages.example/mkc/html_message_sysmon.txt","MKSyysMon","cz.almeto.MKSysMon_preferences",false, activity.handler);
        	activity.messageLoader.setPriority(3);
        	activity.messageLoader.start();
        }
    }
}
