package com.jjoe64.graphview;

/** Stand-in for the graph library's shared label settings: labelWidth = width in px of one X-axis label, shared by every graph. */
public class LabelConfig {
	public static int labelWidth;
}
