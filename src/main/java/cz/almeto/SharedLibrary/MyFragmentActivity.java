/*
 * Fragment-capable base activity with the same title handling as MyActivity: setTitle reveals the
 * title bar and stores the title, and onAttachedToWindow narrows the text to fit the screen width.
 * It offers only the neutral footer button, showing the footer bar inline on first use. Its header
 * buttons always take an image, a listener and a view id chosen by the caller. Failures are logged
 * through Logger.fatal under logTag rather than thrown, and nothing in this class assigns logTag.
 */
package cz.almeto.SharedLibrary;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyFragmentActivity extends FragmentActivity {
	/**
	 * Set once a bar has been shown. A failed attempt leaves the flag false, so the next call
	 * tries again.
	 */
	boolean titleBarVisible = false;
	// Footerbar
	boolean footerBarVisible = false;
	float titleScale = 1.0f;
	TextView titleView = null;
	String titleText = null;
	
	String logTag = null;
	
	private void makeTitleBarVisible() {
		try {
			LinearLayout titleBar = (LinearLayout) findViewById(StringIds.titleBar);
			titleBar.setVisibility(View.VISIBLE);
			titleBarVisible = true;
		} catch (Exception originalError) {
			Logger.fatal(logTag, "MyFragmentActivity::makeTitleBarVisible::Error: " + originalError.getMessage());
		}
	}
	
	public final Button setNeutralButton(CharSequence text, View.OnClickListener listener) {
		Button buttonToReturn = null;
		try {
			// Shows the footer bar inline. Its own catch means a missing footer bar is only
			// logged, and the neutral button is still looked up.
			if(!footerBarVisible){
				try {
					View buttonBar = findViewById(StringIds.footerBar);
					buttonBar.setVisibility(View.VISIBLE);
					footerBarVisible = true;
				} catch (Exception originalError) {
					Logger.fatal(logTag, "MyFragmentActivity::makeFooterBarVisible::Error: " + originalError.getMessage());
				}
			}
				
			buttonToReturn = (Button) findViewById(StringIds.neutralButton);
			buttonToReturn.setVisibility(View.VISIBLE);
			buttonToReturn.setText(text);
			buttonToReturn.setOnClickListener(listener);
		} catch (Exception originalError) {
			Logger.fatal(logTag, "MyFragmentActivity::setNeutralButton::Error: " + originalError.getMessage());
		}
		return buttonToReturn;
	}
	

	/**
	 * The button gets the given viewId, so it can be found later with findViewById. There is no spacer
	 * form: bmp and listener are applied as given.
	 */
	public final ImageButton  addHeaderButton(int viewId, Bitmap bmp, View.OnClickListener listener) {
		ImageButton buttonToReturn = null;
		try {
			if(!titleBarVisible)
				makeTitleBarVisible();
			
			HorizontalScrollView horizontalScroll = (HorizontalScrollView) findViewById(StringIds.headerScroll);
			horizontalScroll.setVisibility(View.VISIBLE);
			LinearLayout parent = (LinearLayout) findViewById(StringIds.headerButtons);
			
			buttonToReturn = new ImageButton(this);
			// The view id chosen by the caller lets the button be found again later with
			// findViewById.
			buttonToReturn.setId(viewId);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
			// The same params are set on the button and passed to addView, so the button fills the
			// row height and takes the width of its content.
			buttonToReturn.setLayoutParams(layoutParams);
			buttonToReturn.setBackgroundResource(DrawableIds.headerButtonBackground);
			buttonToReturn.setImageBitmap(bmp);
			buttonToReturn.setScaleType(ImageView.ScaleType.FIT_CENTER);
			buttonToReturn.setAdjustViewBounds(true);
			buttonToReturn.setOnClickListener(listener);
			parent.addView(buttonToReturn, layoutParams);
		} catch (Exception originalError) {
			Logger.fatal(logTag, "MyFragmentActivity::addHeaderButton::Error: " + originalError.getMessage());
		}
		return buttonToReturn;
	}
	
    @Override
    public void onAttachedToWindow() {
        // titleView is non-null only after setTitle found the title view. Without that call, no
        // scaling happens.
        if (titleView != null) {
        	TextView myView = titleView;
        	String myContent = titleText;
            // the title's share of a title bar as wide as the screen
            ((View) myView.getParent()).measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
            		View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        	float width = myView.getMeasuredWidth();
            // shrink the title horizontally (down to 0.6) while it does not fit
            float scaleX = 1f;
            float tempWidth = myView.getPaint().measureText(myContent) * scaleX;
            // Same fitting loop as in MyActivity: the scale drops by 0.1 while the text is at
            // least as wide as the room and the scale is still above 0.6.
            while(scaleX > 0.6f && tempWidth >= width) {
            	scaleX -= 0.1f;
            	tempWidth = myView.getPaint().measureText(myContent) * scaleX;
            }
        	titleScale = scaleX;
        	titleView.setTextScaleX(titleScale);
        }
        super.onAttachedToWindow();
    }
	
	@Override
	public void setTitle(int titleId) {
		try {
			// Passes the resolved string to setTitle(CharSequence) below.
			setTitle(this.getString(titleId));
		} catch (Exception originalError) {
			Logger.fatal(logTag, "MyFragmentActivity::setTitle1::Error: " + originalError.getMessage());
		}
	}
	
	@Override
	public void setTitle(CharSequence title) {
		try {
			if(!titleBarVisible)
				makeTitleBarVisible();
			
	    	// Needs a String. Any other CharSequence fails the cast, and the error is only logged.
	    	titleText = (String) title;
			titleView = (TextView) findViewById(StringIds.headerTitle);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(titleText);
		} catch (Exception originalError) {
			Logger.fatal(logTag, "MyFragmentActivity::setTitle2::Error: " + originalError.getMessage());
		}
	}
}
