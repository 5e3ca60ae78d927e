/*
 * Handles the scroll-sync toggle and the Start and End buttons of the four graphs, choosing the
 * action by the clicked view's id. A Start button moves its own graph to position 0 through
 * setStart(0), and an End button calls setEnd. While syncScrollEnabled is true, the same call also
 * goes to the other graphs so that all of them move together.
 */
package cz.almeto.MKSysMon1;

import android.view.View;

final class GraphButtonClickListener implements View.OnClickListener
{
	final MKSysMonActivity activity;
	
	GraphButtonClickListener(MKSysMonActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public final void onClick(View v)
	{
		// The toggle flips syncScrollEnabled. The icon shows anchor2 while syncing and anchor otherwise.
		if (v.getId() == R.id.btnSyncScroll)
		{
			if (activity.syncScrollEnabled)
			{
				activity.syncScrollEnabled = false;
				activity.syncScrollButton.setImageResource(R.drawable.anchor);
			}
			else
			{
				activity.syncScrollEnabled = true;
				activity.syncScrollButton.setImageResource(R.drawable.anchor2);
			}
		}
		else if (v.getId() == R.id.graphFreqBtnStart)
		{
			// On the frequency buttons cpuFreqGraph leads and is called without a null check. When
			// synced, cpuGraph and memGraph follow, and netGraph follows only if it exists.
			activity.cpuFreqGraph.setStart(0);
			if (activity.syncScrollEnabled)
			{
				activity.cpuGraph.setStart(0);
				activity.memGraph.setStart(0);
				if (activity.netGraph != null) activity.netGraph.setStart(0);
			}
		}
		else if (v.getId() == R.id.graphFreqBtnEnd)
		{
			activity.cpuFreqGraph.setEnd();
			if (activity.syncScrollEnabled)
			{
				activity.cpuGraph.setEnd();
				activity.memGraph.setEnd();
				if (activity.netGraph != null) activity.netGraph.setEnd();
			}
		}
		else if (v.getId() == R.id.graphCPUBtnStart)
		{
			activity.cpuGraph.setStart(0);
			if (activity.syncScrollEnabled)
			{
				// cpuFreqGraph and netGraph are null-checked when they follow another graph. cpuGraph
				// and memGraph are used unchecked, so they must exist whenever these buttons fire.
				if (activity.cpuFreqGraph != null)
					activity.cpuFreqGraph.setStart(0);
				activity.memGraph.setStart(0);
				if (activity.netGraph != null)
					activity.netGraph.setStart(0);
			}
		}
		else if (v.getId() == R.id.graphCPUBtnEnd)
		{
			activity.cpuGraph.setEnd();
			if (activity.syncScrollEnabled)
			{
				if (activity.cpuFreqGraph != null) activity.cpuFreqGraph.setEnd();
				activity.memGraph.setEnd();
				if (activity.netGraph != null) activity.netGraph.setEnd();
			}
		}
		else if (v.getId() == R.id.graphNETBtnStart)
		{
			// Both network buttons call netGraph unchecked here, while every other branch
			// null-checks it before letting it follow.
			activity.netGraph.setStart(0);
			if (activity.syncScrollEnabled)
			{
				if (activity.cpuFreqGraph != null) activity.cpuFreqGraph.setStart(0);
				activity.cpuGraph.setStart(0);
				activity.memGraph.setStart(0);
			}
		}
		else if (v.getId() == R.id.graphNETBtnEnd)
		{
			activity.netGraph.setEnd();									
			if (activity.syncScrollEnabled)
			{
				if (activity.cpuFreqGraph != null) activity.cpuFreqGraph.setEnd();
				activity.cpuGraph.setEnd();
				activity.memGraph.setEnd();
			}
		}
		else if (v.getId() == R.id.graph3BtnStart)
		{
			// The graph3 buttons drive memGraph.
			activity.memGraph.setStart(0);
			if (activity.syncScrollEnabled)
			{
				if (activity.cpuFreqGraph != null) activity.cpuFreqGraph.setStart(0);
				activity.cpuGraph.setStart(0);
				if (activity.netGraph != null) activity.netGraph.setStart(0);
			}
		}
		else if (v.getId() == R.id.graph3BtnEnd)
		{
			// For example, with sync on, a press on graph3BtnEnd calls setEnd on memGraph, then on
			// cpuFreqGraph if present, then cpuGraph, then netGraph if present.
			activity.memGraph.setEnd();
			if (activity.syncScrollEnabled)
			{
				if (activity.cpuFreqGraph != null) activity.cpuFreqGraph.setEnd();
				activity.cpuGraph.setEnd();
				if (activity.netGraph != null) activity.netGraph.setEnd();
			}
		}
	}
}
