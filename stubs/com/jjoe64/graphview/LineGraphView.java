package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the graph library's line graph view. Draws each series as lines by array index
 * (index 0 at the left), a window of WINDOW slots from viewportStart; slots with a negative y are
 * left out, segments into a screen-off sample are drawn in hintColor. Dragging moves the window
 * and tells the viewport listener.
 */
public class LineGraphView extends View {
	/**
	 * A fixed window of 60 slots; the library takes the viewport size from setViewPort.
	 */
	static final int WINDOW = 60;

	protected Paint paint;
	protected List graphSeries = new ArrayList();
	public float sampleSeconds;
	public int labelColor, accentColor, hintColor;
	/** First array index shown. */
	public double viewportStart;

	private final String title;
	private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
	private GraphViewStyle style = new GraphViewStyle(Color.GRAY, Color.GRAY, Color.DKGRAY);
	private OnViewportChangedListener listener;
	private int preferredHeight = 150;
	private double maxY = -1, minY;
	private boolean range;
	private float lastX;

	public LineGraphView(Context context, String title) {
		super(context);
		this.title = title;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(12);
	}

	protected String formatLabel(double v, boolean isX) {
		return Math.abs(v) >= 100 || v == Math.rint(v) ? String.valueOf(Math.round(v)) : String.format("%.1f", v);
	}

	public void setGraphViewStyle(GraphViewStyle style) {
		this.style = style;
	}

	public void setPreferredWidth(int px) {
		preferredHeight = px;
	}

	public void initGraph() {
		viewportStart = 0;
		requestLayout();
	}

	public void setValueRange(double max, double min) {
		maxY = max;
		minY = min;
		range = true;
	}

	public void addSeries(GraphViewSeries series) {
		graphSeries.add(series);
		invalidate();
	}

	public void setOnViewportChangedListener(OnViewportChangedListener listener) {
		this.listener = listener;
	}

	public void refresh() {
		invalidate();
	}

	public void setStart(int index) {
		setViewportStart(index);
	}

	public void setEnd() {
		setViewportStart(length() - WINDOW);
	}

	public void setViewportStart(double start) {
		viewportStart = Math.max(0, Math.min(start, length() - WINDOW));
		invalidate();
	}

	private int length() {
		return graphSeries.isEmpty() ? 0 : ((GraphViewSeries) graphSeries.get(0)).values.length;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthSpec), preferredHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			double old = viewportStart;
			// Dragging always scrolls here, while the library scrolls only after
			// setScrollable(true).
			setViewportStart(viewportStart + (lastX - ev.getX()) * WINDOW / Math.max(1, getWidth()));
			if (listener != null && old != viewportStart) listener.onViewportChanged(viewportStart);
		} else if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		lastX = ev.getX();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), text = paint.getTextSize();
		float top = text * 1.5f, bottom = h - text * 1.5f;
		int from = (int) viewportStart, to = Math.min(length(), from + WINDOW);
		double lo = range ? minY : Double.MAX_VALUE, hi = range && maxY >= 0 ? maxY : -Double.MAX_VALUE;
		for (Object o : graphSeries)
			for (int x = from; x < to; x++) {
				GraphViewData p = ((GraphViewSeries) o).values[x];
				if (p.valueY < 0) continue;
				if (!range) lo = Math.min(lo, p.valueY);
				if (!(range && maxY >= 0)) hi = Math.max(hi, p.valueY);
			}
		if (lo > hi) { lo = 0; hi = 1; }
		if (hi <= lo) hi = lo + 1;
		float step = w / Math.max(1, WINDOW - 1);
		line.setColor(style.grid);
		canvas.drawLine(0, top, w, top, line);
		canvas.drawLine(0, bottom, w, bottom, line);
		for (Object o : graphSeries) {
			GraphViewSeries s = (GraphViewSeries) o;
			line.setStrokeWidth(s.style.thickness);
			for (int x = from + 1; x < to; x++) {
				GraphViewData p0 = s.values[x - 1], p1 = s.values[x];
				if (p0.valueY < 0 || p1.valueY < 0) continue;
				line.setColor(p1.screenOn || hintColor == 0 ? s.style.color : hintColor);
				// The horizontal position comes from the array index, not from valueX as in the
				// library.
				canvas.drawLine((x - 1 - from) * step, (float) (bottom - (p0.valueY - lo) * (bottom - top) / (hi - lo)),
						(x - from) * step, (float) (bottom - (p1.valueY - lo) * (bottom - top) / (hi - lo)), line);
			}
		}
		paint.setColor(style.vLabels);
		canvas.drawText(title, w / 2 - paint.measureText(title) / 2, text, paint);
		canvas.drawText(formatLabel(hi, false), 2, top + text, paint);
		canvas.drawText(formatLabel(lo, false), 2, bottom - 2, paint);
		paint.setColor(style.hLabels);
		float labelWidth = LabelConfig.labelWidth > 0 ? LabelConfig.labelWidth : 80;
		for (float px = 0; px + labelWidth <= w && !graphSeries.isEmpty(); px += labelWidth)
			canvas.drawText(formatLabel(from + px / step, true), px, h - 2, paint);
	}
}
