package com.jjoe64.graphview;

/** Stand-in for the graph library's shared label settings: a = width in px of one X-axis label, shared by every graph. */
public class c {
	public static int a;
}
