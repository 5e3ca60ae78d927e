/*
 * Receives the outcome of the About screen's send. arg1 555000 stores msg.obj under "zprava" in
 * dialogArgs and opens dialog 1000, and 555001 opens dialog 1001. A result arriving after
 * sendThread was already cleared shows nothing. Both cases clear sendThread so a new send is
 * accepted.
 */
package cz.almeto.SharedLibrary.UI;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class AboutHandler extends Handler {
    final About about;
    AboutHandler(About about) { this.about = about; }
    
    @Override public final void handleMessage(Message msg) {
    	switch (msg.arg1) {
    	case 555000:	// success
    		if(about.sendThread != null) {
    			about.dialogArgs = new Bundle();
        		about.dialogArgs.putString("zprava", (String) msg.obj);
        		about.showDialog(1000);
    		}
    		about.sendThread = null;
			break;
			
    	case 555001:	// failure
    		if(about.sendThread != null) {
    			about.showDialog(1001);
    		}
    		about.sendThread = null;
			break;
    	}
    }
}
