package com.jjoe64.graphview;

/** Stand-in for the graph library's series style: line colour and thickness. */
public class GraphViewSeriesStyle {
	final int color;
	final int thickness;

	public GraphViewSeriesStyle(int color, int thickness) {
		this.color = color;
		this.thickness = thickness;
	}
}
