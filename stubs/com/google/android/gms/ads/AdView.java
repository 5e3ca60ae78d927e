package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner view (ads are not rebuilt): a blank banner-sized
 * view; resume() and pause() do nothing.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
        // A fixed 50 dp height; the library sizes banners by AdSize.
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void resume() {
    }

    public void pause() {
    }
}
