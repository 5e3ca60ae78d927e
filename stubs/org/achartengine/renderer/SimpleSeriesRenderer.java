package org.achartengine.renderer;

/** Stand-in for AChartEngine's SimpleSeriesRenderer: the colour of one slice. */
public class SimpleSeriesRenderer {
    /**
     * The colour defaults to 0 (transparent) here; the library's default is blue.
     */
    public int color;

    public void setColor(int color) {
        this.color = color;
    }
}
