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
public class l extends View {
	static final int WINDOW = 60;

	protected Paint a;
	protected List b_3 = new ArrayList();
	public float sampleSeconds;
	public int labelColor, accentColor, hintColor;
	/** First array index shown. */
	public double viewportStart;

	private final String title;
	private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
	private k style = new k(Color.GRAY, Color.GRAY, Color.DKGRAY);
	private g listener;
	private int preferredHeight = 150;
	private double maxY = -1, minY;
	private boolean range;
	private float lastX;

	public l(Context context, String title) {
		super(context);
		this.title = title;
		a = new Paint(Paint.ANTI_ALIAS_FLAG);
		a.setTextSize(12);
	}

	protected String a(double v, boolean isX) {
		return Math.abs(v) >= 100 || v == Math.rint(v) ? String.valueOf(Math.round(v)) : String.format("%.1f", v);
	}

	public void setGraphViewStyle(k style) {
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

	public void addSeries(i series) {
		b_3.add(series);
		invalidate();
	}

	public void setOnViewportChangedListener(g listener) {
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
		return b_3.isEmpty() ? 0 : ((i) b_3.get(0)).c.length;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthSpec), preferredHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			double old = viewportStart;
			setViewportStart(viewportStart + (lastX - ev.getX()) * WINDOW / Math.max(1, getWidth()));
			if (listener != null && old != viewportStart) listener.a(viewportStart);
		} else if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		lastX = ev.getX();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), text = a.getTextSize();
		float top = text * 1.5f, bottom = h - text * 1.5f;
		int from = (int) viewportStart, to = Math.min(length(), from + WINDOW);
		double lo = range ? minY : Double.MAX_VALUE, hi = range && maxY >= 0 ? maxY : -Double.MAX_VALUE;
		for (Object o : b_3)
			for (int x = from; x < to; x++) {
				e p = ((i) o).c[x];
				if (p.b < 0) continue;
				if (!range) lo = Math.min(lo, p.b);
				if (!(range && maxY >= 0)) hi = Math.max(hi, p.b);
			}
		if (lo > hi) { lo = 0; hi = 1; }
		if (hi <= lo) hi = lo + 1;
		float step = w / Math.max(1, WINDOW - 1);
		line.setColor(style.grid);
		canvas.drawLine(0, top, w, top, line);
		canvas.drawLine(0, bottom, w, bottom, line);
		for (Object o : b_3) {
			i s = (i) o;
			line.setStrokeWidth(s.style.thickness);
			for (int x = from + 1; x < to; x++) {
				e p0 = s.c[x - 1], p1 = s.c[x];
				if (p0.b < 0 || p1.b < 0) continue;
				line.setColor(p1.f || hintColor == 0 ? s.style.color : hintColor);
				canvas.drawLine((x - 1 - from) * step, (float) (bottom - (p0.b - lo) * (bottom - top) / (hi - lo)),
						(x - from) * step, (float) (bottom - (p1.b - lo) * (bottom - top) / (hi - lo)), line);
			}
		}
		a.setColor(style.vLabels);
		canvas.drawText(title, w / 2 - a.measureText(title) / 2, text, a);
		canvas.drawText(a(hi, false), 2, top + text, a);
		canvas.drawText(a(lo, false), 2, bottom - 2, a);
		a.setColor(style.hLabels);
		float labelWidth = c.a > 0 ? c.a : 80;
		for (float px = 0; px + labelWidth <= w && !b_3.isEmpty(); px += labelWidth)
			canvas.drawText(a(from + px / step, true), px, h - 2, a);
	}
}
