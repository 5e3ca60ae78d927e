package com.jjoe64.graphview;

/** Stand-in for the graph library's data series. values is the very array passed in: callers change it in place, then refresh the graph. */
public class GraphViewSeries {
	final GraphViewSeriesStyle style;
	public GraphViewData[] values;

	/**
	 * name is dropped here; the library keeps it as the legend description.
	 */
	public GraphViewSeries(String name, GraphViewSeriesStyle style, GraphViewData[] data) {
		this.style = style;
		values = data;
	}
}
