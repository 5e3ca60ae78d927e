/*
 * Builds a themed Dialog whose title bar, footer bar, header buttons, icon and message are views
 * looked up by id in content already set on the dialog. A setter that needs a bar reveals it the
 * first time and records that in a flag, so later calls skip the lookup. Any failure in a setter,
 * such as a missing view or a wrong cast, is caught and logged as fatal instead of thrown, which
 * leaves the button setters returning null. setTitle only stores the title and its view, and
 * onAttachedToWindow later narrows the title's text scale until it fits.
 */
package cz.almeto.SharedLibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog extends Dialog {

    Context context = null;
    /**
     * Becomes true only after the bar was found and shown, so while a lookup keeps failing every
     * title-related call retries it.
     */
    boolean titleBarVisible = false;
    boolean footerBarVisible = false;
    /**
     * One of 1, 0.85, 0.70 or 0.55, as produced by the fitting loop in onAttachedToWindow.
     */
    float textScale = 1f;
    /**
     * Set together with title by setTitle; a null here makes onAttachedToWindow skip the fitting
     * step.
     */
    TextView titleView = null;
    String title = null;
    String logTag = null;

    public Bundle extras = null;
    public Object userData = null;
    public Handler handler = null;
    public int theme = -1;
    DialogCallback attachCallback = null;
    DialogCallback detachCallback = null;

    /**
     * The theme is handed to Dialog and also kept in the public field for callers to read back.
     */
    public CustomDialog(Context context, int theme, String logTag) {
        super(context, theme);
        this.logTag = logTag;
        this.theme = theme;

        this.context = context;
    }

    /**
     * A missing view gives a NullPointerException and a non-LinearLayout gives ClassCastException;
     * both are caught and leave the flag false.
     */
    private void makeTitleBarVisible() {
        try {
            //make title bar visible
            LinearLayout v = (LinearLayout) findViewById(StringIds.titleBar);
            v.setVisibility(View.VISIBLE);
            titleBarVisible = true;
        } catch (Exception e) {
            // The method returns normally after logging, so the caller goes on as if the bar were
            // shown.
            Logger.fatal(logTag, "MyAlertDialog::makeTitleBarVisible::Error: " + e.getMessage());
        }
    }

    private void makeFooterBarVisible() {
        try {
            //make footer bar visible
            View v = findViewById(StringIds.footerBar);
            v.setVisibility(View.VISIBLE);
            footerBarVisible = true;
        } catch (Exception e) {
            Logger.fatal(logTag, "MyAlertDialog::makeFooterBarVisible::Error: " + e.getMessage());
        }
    }

    /**
     * Reveals the footer bar, then shows, labels and wires the positive button and returns it.
     */
    public final Button setPositiveButton(CharSequence name, View.OnClickListener clickListener) {
        Button ret = null;
        try {
            if (!footerBarVisible)
                makeFooterBarVisible();

            // Null when the view isn't found; setVisibility then throws and the method returns
            // null.
            ret = (Button) findViewById(StringIds.positiveButton);
            ret.setVisibility(View.VISIBLE);

            ret.setText(name);
            ret.setOnClickListener(clickListener);
        } catch (Exception e) {
            Logger.fatal(logTag, "MyActivity::setPositiveButton::Error: " + e.getMessage());

        } finally {
            // A return inside finally makes the method complete normally even if a Throwable
            // escaped the catch. ret can be non-null yet only partly set up if setText or
            // setOnClickListener threw.
            return ret;
        }
    }

    /**
     * Each call appends a new ImageButton to the header container and never removes earlier ones,
     * so repeated calls add more buttons to the scrolling row.
     */
    public final ImageButton addHeaderButton(Bitmap iconBmp, View.OnClickListener clickListener) {
        ImageButton ret = null;

        try {
            if (!titleBarVisible)
                makeTitleBarVisible();

            HorizontalScrollView v = (HorizontalScrollView) findViewById(StringIds.headerButtonsScroll);
            v.setVisibility(View.VISIBLE);
            LinearLayout container = (LinearLayout) findViewById(StringIds.headerButtons);
            // The button is created only after both lookups, so a failure before this point
            // returns null.
            ret = new ImageButton(context);

            // The width wraps the icon and the height fills the header row.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ret.setLayoutParams(params);
            ret.setBackgroundResource(DrawableIds.buttonBackground);

            ret.setImageBitmap(iconBmp);

            // FIT_CENTER together with adjustViewBounds keeps the bitmap's aspect ratio within the
            // row height.
            ret.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ret.setAdjustViewBounds(true);

            ret.setOnClickListener(clickListener);

            // If container was null, this throws after the button exists, so the caller gets a
            // button that was never attached.
            container.addView(ret, params);

        } catch (Exception e) {
            Logger.fatal(logTag, "MyActivity::addHeaderButton::Error: " + e.getMessage());
        }

        // Unlike the footer button setters, this return is outside the try, so an Error thrown in
        // the block propagates.
        return ret;
    }

    /**
     * Unlike setTitle and addHeaderButton, this does not call makeTitleBarVisible.
     */
    public final void setHeaderIcon(int resId) {
        try {
            ImageView v = (ImageView) findViewById(StringIds.headerIcon);

            v.setImageResource(resId);
        } catch (Exception e) {
            Logger.fatal(logTag, "MyAlertDialog::setHeaderIcon::Error: " + e.getMessage());
        }
    }

    /**
     * Sets the message text without revealing any bar; a failed lookup is only logged.
     */
    public final void setMessage(CharSequence text) {
        try {
            TextView v = (TextView) findViewById(StringIds.message);

            v.setText(text);
        } catch (Exception e) {
            Logger.fatal(logTag, "MyAlertDialog::setMessage::Error: " + e.getMessage());
        }
    }

    public final Button setNeutralButton(CharSequence name, View.OnClickListener clickListener) {
        Button ret = null;
        try {
            if (!footerBarVisible)
                makeFooterBarVisible();

            ret = (Button) findViewById(StringIds.neutralButton);
            ret.setVisibility(View.VISIBLE);

            ret.setText(name);
            ret.setOnClickListener(clickListener);
        } catch (Exception e) {
            Logger.fatal(logTag, "MyActivity::setNeutralButton::Error: " + e.getMessage());

        } finally {
            return ret;
        }
    }

    public final Button setNegativeButton(CharSequence name, View.OnClickListener clickListener) {
        Button ret = null;
        try {
            if (!footerBarVisible)
                makeFooterBarVisible();

            ret = (Button) findViewById(StringIds.negativeButton);
            ret.setVisibility(View.VISIBLE);

            ret.setText(name);
            ret.setOnClickListener(clickListener);
        } catch (Exception e) {
            Logger.fatal(logTag, "MyActivity::setNegativeButton::Error: " + e.getMessage());

        } finally {
            return ret;
        }
    }

    /**
     * Same steps as the other three button setters; only the view id and the log text differ.
     */
    public final Button set4thButton(CharSequence name, View.OnClickListener clickListener) {
        Button ret = null;
        try {
            if (!footerBarVisible)
                makeFooterBarVisible();

            ret = (Button) findViewById(StringIds.fourthButton);
            ret.setVisibility(View.VISIBLE);

            ret.setText(name);
            ret.setOnClickListener(clickListener);
        } catch (Exception e) {
            Logger.fatal(logTag, "MyActivity::set4thButton::Error: " + e.getMessage());
        } finally {
            return ret;
        }
    }

    /**
     * Runs the fitting only when setTitle stored a title view; the title must be a non-null String
     * by then, because measureText is called outside any try.
     */
    @Override
    public void onAttachedToWindow() {
        if (titleView != null) {
            TextView view = titleView;
            String text = title;
            // Measuring is done on a copy of the view's paint, so the view's own paint is left
            // unchanged.
            Paint paint = new Paint();
            paint.set(view.getPaint());
            // With UNSPECIFIED specs on both axes, the measured width is the view's unconstrained
            // width rather than the width the dialog gives it.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), //
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // Usable text width is the measured width minus left and right padding.
            float tvWidth = (view.getMeasuredWidth() // 
                    - view.getPaddingLeft() - view.getPaddingRight()) * 1.0f;
            // Trace: a 400 px title in 300 px of room gives 400 > 300, so the scale becomes 0.85;
            // 340 > 300, so it becomes 0.70; 280 fits and the loop stops at 0.70. Once the scale
            // reaches 0.55 the loop ends even if the text is still too wide.
            float scale = 1f;

            // shrink the title horizontally in steps until it fits
            for (; scale > 0.6f && paint.measureText(text) * scale > tvWidth; scale -= 0.15f) {
            }
            textScale = scale;
            titleView.setTextScaleX(textScale);
        } //if titleView

        // The base class is called after the scale is applied.
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Resolves the string through the stored context and then takes the CharSequence path.
     */
    @Override
    public void setTitle(int resId) {
        CharSequence text = context.getString(resId);
        this.setTitle(text);
    }

    @Override
    public void setTitle(CharSequence text) {
        try {
            if (!titleBarVisible)
                makeTitleBarVisible();
            // A CharSequence that isn't a String, such as a spanned one, throws ClassCastException
            // here. The exception is logged and the title stays unset, although the title bar was
            // already shown.
            title = (String) text;

            //init all we can here for attachedToWindow()
            titleView = (TextView) findViewById(StringIds.title);
            // The text is shown at once; only its horizontal scale waits for attachment.
            titleView.setText(title);
        } catch (Exception e) {
            Logger.fatal(logTag, "MyAlertDialog::setTitle::Error: " + e.getMessage());

        }
    }
}
