package cz.almeto.MKSysMon1;

/**
 * When syncScrollEnabled is on, moves the viewport start of the other graphs to low. The frequency and
 * network graphs may be null and are then skipped.
 */
final class GraphViewportListener implements com.jjoe64.graphview.OnViewportChangedListener {
	final MKSysMonActivity activity;

	GraphViewportListener(final MKSysMonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewportChanged(final double low) {
		if (activity.syncScrollEnabled) {
			if (activity.cpuFreqGraph != null) {
				activity.cpuFreqGraph.setViewportStart(low);
			}
			activity.memGraph.setViewportStart(low);
			if (activity.netGraph != null) {
				activity.netGraph.setViewportStart(low);
			}
		}
	}
}
