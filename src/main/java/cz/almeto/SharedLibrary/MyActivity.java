/*
 * Base activity that, on first use, reveals an optional title bar and footer bar in its content
 * layout and fills them with a title, header image buttons and up to three footer buttons. Each
 * setter finds its view by an id from StringIds and first shows the bar if its flag is still
 * false. Failures are logged through Logger.fatal under logTag instead of thrown. The lookups find
 * nothing until a content view holding these ids is set. onAttachedToWindow then narrows the title
 * that setTitle stored so it fits the screen width.
 */
package cz.almeto.SharedLibrary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyActivity extends Activity {
	/**
	 * Set once a bar has been shown, so later calls skip the lookup. If showing the bar failed the
	 * flag stays false, and the next call tries again.
	 */
	boolean titleBarVisible = false;
	// Footerbar
	boolean footerBarVisible = false;
	/**
	 * The last horizontal scale given to the title by onAttachedToWindow; 1 means no scaling.
	 */
	float titleScale = 1.0f;
	/**
	 * setTitle sets both of these and onAttachedToWindow reads them. While titleView is null, no
	 * scaling is done.
	 */
	TextView titleView = null;
	String titleText = null;
	
	String logTag = null;
	public int pendingIndex = - 1;

	private void makeTitleBarVisible() {
		try {
			LinearLayout titleBar = (LinearLayout) findViewById(StringIds.titleBar);
			titleBar.setVisibility(View.VISIBLE);
			titleBarVisible = true;
		} catch (Exception originalError) {
			Logger.fatal(logTag, "MyActivity::makeTitleBarVisible::Error: " + originalError.getMessage());
		}
	}
	
	private void makeFooterBarVisible() {
		try {
			View buttonBar = findViewById(StringIds.footerBar);
			buttonBar.setVisibility(View.VISIBLE);
			footerBarVisible = true;
		} catch (Exception originalError) {
			Logger.fatal(logTag, "MyActivity::makeFooterBarVisible::Error: " + originalError.getMessage());
		}
	}
	
	/**
	 * Shows the footer bar if needed, then reveals, labels and wires the positive button and
	 * returns it. The neutral and negative setters below differ only in the button id and the log
	 * text.
	 */
	public final Button setPositiveButton(CharSequence text, View.OnClickListener listener) {
		Button buttonToReturn = null;
		try {
			if(!footerBarVisible)
				makeFooterBarVisible();
				
			// The returned button is null if this lookup fails, or the found button if a later
			// step throws. Returning from finally also makes the method end normally even if the
			// logging call throws.
			buttonToReturn = (Button) findViewById(StringIds.positiveButton);
			buttonToReturn.setVisibility(View.VISIBLE);
			buttonToReturn.setText(text);
			buttonToReturn.setOnClickListener(listener);
		} catch (Exception originalError) {
			Logger.fatal(logTag, "MyActivity::setPositiveButton::Error: " + originalError.getMessage());
		} finally {
			// the button is returned whatever was thrown
			return buttonToReturn;
		}
	}
	
	public final Button setNeutralButton(CharSequence text, View.OnClickListener listener) {
		Button buttonToReturn = null;
		try {
			if(!footerBarVisible)
				makeFooterBarVisible();
				
			buttonToReturn = (Button) findViewById(StringIds.neutralButton);
			buttonToReturn.setVisibility(View.VISIBLE);
			buttonToReturn.setText(text);
			buttonToReturn.setOnClickListener(listener);
		} catch (Exception originalError) {
			Logger.fatal(logTag, "MyActivity::setNeutralButton::Error: " + originalError.getMessage());
		} finally {
			// the button is returned whatever was thrown
			return buttonToReturn;
		}
	}
	
	public final Button setNegativeButton(CharSequence text, View.OnClickListener listener) {
		Button buttonToReturn = null;
		try {
			if(!footerBarVisible)
				makeFooterBarVisible();
				
			buttonToReturn = (Button) findViewById(StringIds.negativeButton);
			buttonToReturn.setVisibility(View.VISIBLE);
			buttonToReturn.setText(text);
			buttonToReturn.setOnClickListener(listener);
		} catch (Exception originalError) {
			Logger.fatal(logTag, "MyActivity::setNegativeButton::Error: " + originalError.getMessage());
		} finally {
			// the button is returned whatever was thrown
			return buttonToReturn;
		}
	}
	
	/**
	 * Shows the title bar and its scroll container, then appends a new ImageButton to the header
	 * button row. Buttons are added in the order of the calls.
	 */
	public final ImageButton addHeaderButton(Bitmap bmp, View.OnClickListener listener) {
		ImageButton buttonToReturn = null;
		try {
			if(!titleBarVisible)
				makeTitleBarVisible();
			
			HorizontalScrollView horizontalScroll = (HorizontalScrollView) findViewById(StringIds.headerScroll);
			horizontalScroll.setVisibility(View.VISIBLE);
			LinearLayout parent = (LinearLayout) findViewById(StringIds.headerButtons);
			
			buttonToReturn = new ImageButton(this);
			ViewGroup.LayoutParams layoutParams;
			// A button needs both a bitmap and a listener. If either one is null, a disabled
			// spacer is added instead, so passing nulls leaves a gap in the row.
			if (bmp != null && listener != null) {
				layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
				buttonToReturn.setBackgroundResource(DrawableIds.headerButtonBackground);
				buttonToReturn.setImageBitmap(bmp);
				buttonToReturn.setScaleType(ImageView.ScaleType.FIT_CENTER);
				buttonToReturn.setAdjustViewBounds(true);
				buttonToReturn.setOnClickListener(listener);
			}
			else {
				// disabled spacer
				int width = this.getResources().getDimensionPixelSize(DimenIds.dimenId27);
				layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.FILL_PARENT);
				buttonToReturn.setEnabled(false);
			}
			parent.addView(buttonToReturn, layoutParams);
		} catch (Exception originalError) {
			Logger.fatal(logTag, "MyActivity::addHeaderButton::Error: " + originalError.getMessage());
		}
		return buttonToReturn;
	}
	
	/**
	 * Only changes the image. Unlike the other header calls, it does not reveal the title bar.
	 */
	public final void setHeaderIcon(int resId) {
		try {
			ImageView logo = (ImageView) findViewById(StringIds.headerIcon);
			logo.setImageResource(resId);
		} catch (Exception originalError) {
			Logger.fatal(logTag, "MyActivity::setHeaderIcon::Error: " + originalError.getMessage());
		}
	}

	/**
	 * Call this instead of super.onCreate. It also sets the tag used by every error log in this
	 * class. The themeId argument is passed to setTheme.
	 */
	protected final void onCreateWithTag(Bundle savedInstanceState, int themeId, String tag) {
		super.onCreate(savedInstanceState);
		logTag = tag;
		setTheme(themeId);
	}
	
	/**
	 * Replaces the tag that onCreateWithTag set for this class's error logs.
	 */
	public final void setLogTag(String tag) {
		logTag = tag;
	}
	
    @Override
    public void onAttachedToWindow() {
        // titleView is non-null only after setTitle found the title view, so the text is scaled
        // only if setTitle ran before this callback.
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
            // Example: the title measures 500 px and has 380 px of room. At scale 1.0 it is 500,
            // at 0.9 it is 450, at 0.8 about 400, and at 0.7 about 350, which fits, so the scale
            // ends near 0.7.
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
			// Resolves the string resource and passes it to setTitle(CharSequence) below, so both
			// forms share the same title bar handling.
			setTitle(this.getString(titleId));
		} catch (Exception originalError) {
			Logger.fatal(logTag, "MyActivity::setTitle1::Error: " + originalError.getMessage());
		}
	}
	
	@Override
	public void setTitle(CharSequence title) {
		try {
			if(!titleBarVisible)
				makeTitleBarVisible();
			
	    	// The cast needs a String. Any other CharSequence fails here: the error is logged, and
	    	// titleText and titleView keep their earlier values.
	    	titleText = (String) title;
			titleView = (TextView) findViewById(StringIds.headerTitle);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(titleText);
		} catch (Exception originalError) {
			Logger.fatal(logTag, "MyActivity::setTitle2::Error: " + originalError.getMessage());
		}
	}
}
