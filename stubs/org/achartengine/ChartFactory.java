package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/** Stand-in for AChartEngine's ChartFactory: only the pie chart the app uses. */
public class ChartFactory {
    public static GraphicalView getPieChartView(Context context, CategorySeries series, DefaultRenderer renderer) {
        // Nothing checks that the slice and renderer counts match, which the library enforces.
        return new GraphicalView(context, series, renderer);
    }
}
