package com.jjoe64.graphview;

/** Stand-in for the graph library's viewport listener: called with the new viewport start when the user scrolls. */
public interface OnViewportChangedListener {
	void onViewportChanged(double low);
}
