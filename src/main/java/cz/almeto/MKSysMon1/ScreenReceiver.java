/*
 * Turns screen-off and screen-on broadcasts into empty messages 89900001 and 89900002 on the
 * supplied handler, and records the latest state in screenOff.
 */
package cz.almeto.MKSysMon1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Detect screen turned ON or OFF
 *
 */
public class ScreenReceiver extends BroadcastReceiver {
    private boolean screenOff = false;
    /**
     * May be null; in that case only screenOff is updated.
     */
    Handler handler = null;

    public ScreenReceiver(Handler handler) {
    	this.handler = handler;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            screenOff = true;
    		if (handler != null)
    			handler.sendEmptyMessage(89900001);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            screenOff = false;
    		if (handler != null)
    			handler.sendEmptyMessage(89900002);
        }
    }
}
