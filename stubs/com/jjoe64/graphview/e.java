package com.jjoe64.graphview;

/**
 * Stand-in for the graph library's data point: a = x (sample time in ms or slot index),
 * b = y (negative = empty slot, not drawn), f = false for a sample taken with the screen off.
 */
public class e {
	public double a;
	public double b;
	final boolean f;

	public e(double x, double y, boolean f) {
		a = x;
		b = y;
		this.f = f;
	}
}
