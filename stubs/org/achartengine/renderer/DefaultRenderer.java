package org.achartengine.renderer;

import java.util.ArrayList;

/** Stand-in for AChartEngine's DefaultRenderer: slice colours, start angle, scale and margins. */
public class DefaultRenderer {
    public final ArrayList<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
    /**
     * The margins default to zero here; the library starts with nonzero margins.
     */
    public int[] margins = { 0, 0, 0, 0 };
    public float startAngle;
    public float scale = 1f;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    /** Top, left, bottom, right padding in pixels. */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setStartAngle(float angle) {
        this.startAngle = angle;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
