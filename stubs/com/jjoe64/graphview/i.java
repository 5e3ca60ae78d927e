package com.jjoe64.graphview;

/** Stand-in for the graph library's data series. c is the very array passed in: callers change it in place, then refresh the graph. */
public class i {
	final j style;
	public e[] c;

	public i(String name, j style, e[] data) {
		this.style = style;
		c = data;
	}
}
