package com.jjoe64.graphview;

/** Stand-in for the graph library's graph style: vertical label, horizontal label and grid colours. */
public class GraphViewStyle {
	final int vLabels, hLabels, grid;

	public GraphViewStyle(int vLabels, int hLabels, int grid) {
		this.vLabels = vLabels;
		this.hLabels = hLabels;
		this.grid = grid;
	}
}
