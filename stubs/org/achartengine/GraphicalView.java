package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Stand-in for AChartEngine's GraphicalView: draws a pie, slices in series order, the i-th series
 * renderer's colour, from the start angle, radius scaled by the scale, margins as padding.
 */
public class GraphicalView extends View {
    public final CategorySeries series;
    public final DefaultRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        this.series = series;
        this.renderer = renderer;
        setMinimumHeight(100);
    }

    /**
     * No title, labels or legend are drawn, unlike the library's pie chart.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int[] m = renderer.margins;
        float w = getWidth() - m[1] - m[3], h = getHeight() - m[0] - m[2];
        float r = Math.min(Math.min(w, h) / 2f, Math.min(w, h) / 2f * 0.7f * renderer.scale);
        float cx = m[1] + w / 2f, cy = m[0] + h / 2f;
        double total = 0;
        for (Double v : series.values) total += v;
        if (total <= 0 || r <= 0) return;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float angle = renderer.startAngle;
        for (int i = 0; i < series.values.size(); i++) {
            float sweep = (float) (series.values.get(i) / total * 360.0);
            // A slice past the renderer list keeps the paint's previous colour; the library
            // rejects such a mismatch.
            if (i < renderer.renderers.size()) paint.setColor(renderer.renderers.get(i).color);
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
    }
}
