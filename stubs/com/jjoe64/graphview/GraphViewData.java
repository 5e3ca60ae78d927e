package com.jjoe64.graphview;

/**
 * Stand-in for the graph library's data point: valueX = x (sample time in ms or slot index),
 * valueY = y (negative = empty slot, not drawn), screenOn = false for a sample taken with the screen off.
 */
public class GraphViewData {
	public double valueX;
	public double valueY;
	final boolean screenOn;

	/**
	 * The library's constructor takes only x and y; screenOn exists only here.
	 */
	public GraphViewData(double x, double y, boolean screenOn) {
		valueX = x;
		valueY = y;
		this.screenOn = screenOn;
	}
}
