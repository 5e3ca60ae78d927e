/*
 * Drives PagedDialog's page highlight on the UI thread, handling only messages whose arg1 is
 * 97987800 and that carry a MessageTrigger in msg.obj. While the trigger is visible, the target
 * view's background alternates between icon and background, and the handler reposts the same
 * message to itself after delay milliseconds. The loop ends on the first tick that finds visible
 * false.
 */
package cz.almeto.SharedLibrary.UI;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cz.almeto.SharedLibrary.files.MessageTrigger;

final class AnimationHandler extends Handler {
    final PagedDialog dialog;
    AnimationHandler(PagedDialog dialog) { this.dialog = dialog; }

    @Override
    public final void handleMessage(Message msg) {
    	switch (msg.arg1) {
	    	case 97987800:
	        	MessageTrigger data = (MessageTrigger) msg.obj;
	        	// Rescheduled ticks are posted with what -1, which fails this test, so the text
	        	// and ids are set only by the first message.
	        	if(msg.what > 0) {
	            	if((msg.what & 1) > 0) {
		            	data.listener.pageTextView.setText(data.text);
		            	if(data.ids != null) {
		            		int items[] = data.ids;
		            		for(int id : items) { data.anchor.findViewById(id).setVisibility(View.VISIBLE); }
		            	}
	            	}
	        	}
				// An id of -1 skips the background animation entirely.
				if (data.id != -1) {
					View elem = data.anchor.findViewById(data.id);
					
					if(data.visible) {
						// alternate the two backgrounds and schedule the next step
						if(data.state == 0) {
							elem.setBackgroundDrawable(data.icon);
							data.state = 1;
						} else {
							elem.setBackgroundDrawable(data.background);
							data.state = 0;
						}
						data.handler.sendMessageDelayed(data.handler.obtainMessage(-1, 97987800, 0, data), data.delay);
					} else {
						// When stopped, the view gets its plain background back and every subIds
						// view is hidden.
						elem.setBackgroundDrawable(data.background);
						if(data.subIds != null) {
	            			int[] items = data.subIds;
							for(int id : items) { data.anchor.findViewById(id).setVisibility(View.GONE); }					
						}
					}
				}
        	break;
    	}
    }
}
