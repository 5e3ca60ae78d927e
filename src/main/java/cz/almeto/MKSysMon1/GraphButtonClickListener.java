package cz.almeto.MKSysMon1;

import android.view.View;

/**
 * One listener serves the sync toggle and the start and end buttons of all four graphs,
 * dispatching on view id.
 */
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
		// The toggle flips syncScroll. The icon shows anchor2 while syncing and anchor otherwise.
		if (v.getId() == R.id.btnSyncScroll)
		{
			if (activity.syncScroll)
			{
				activity.syncScroll = false;
				activity.syncButton.setImageResource(R.drawable.anchor);
			}
			else
			{
				activity.syncScroll = true;
				activity.syncButton.setImageResource(R.drawable.anchor2);
			}
		}
		else if (v.getId() == R.id.graphFreqBtnStart)
		{
			// Start means index 0. With sync on, the other graphs follow the one pressed.
			activity.freqGraph.setStart(0);
			if (activity.syncScroll)
			{
				activity.cpuGraph.setStart(0);
				activity.graph3.setStart(0);
				if (activity.netGraph != null) activity.netGraph.setStart(0);
			}
		}
		else if (v.getId() == R.id.graphFreqBtnEnd)
		{
			// setEnd jumps to the latest data. With sync on, it is mirrored on the remaining
			// graphs.
			activity.freqGraph.setEnd();
			if (activity.syncScroll)
			{
				activity.cpuGraph.setEnd();
				activity.graph3.setEnd();
				if (activity.netGraph != null) activity.netGraph.setEnd();
			}
		}
		else if (v.getId() == R.id.graphCPUBtnStart)
		{
			activity.cpuGraph.setStart(0);
			if (activity.syncScroll)
			{
				// freqGraph and netGraph are null-checked when they follow another graph. cpuGraph
				// and graph3 are used unchecked, so they must exist whenever these buttons fire.
				if (activity.freqGraph != null)
					activity.freqGraph.setStart(0);
				activity.graph3.setStart(0);
				if (activity.netGraph != null)
					activity.netGraph.setStart(0);
			}
		}
		else if (v.getId() == R.id.graphCPUBtnEnd)
		{
			activity.cpuGraph.setEnd();
			if (activity.syncScroll)
			{
				if (activity.freqGraph != null) activity.freqGraph.setEnd();
				activity.graph3.setEnd();
				if (activity.netGraph != null) activity.netGraph.setEnd();
			}
		}
		else if (v.getId() == R.id.graphNETBtnStart)
		{
			activity.netGraph.setStart(0);
			if (activity.syncScroll)
			{
				if (activity.freqGraph != null) activity.freqGraph.setStart(0);
				activity.cpuGraph.setStart(0);
				activity.graph3.setStart(0);
			}
		}
		else if (v.getId() == R.id.graphNETBtnEnd)
		{
			activity.netGraph.setEnd();									
			if (activity.syncScroll)
			{
				if (activity.freqGraph != null) activity.freqGraph.setEnd();
				activity.cpuGraph.setEnd();
				activity.graph3.setEnd();
			}
		}
		else if (v.getId() == R.id.graph3BtnStart)
		{
			activity.graph3.setStart(0);
			if (activity.syncScroll)
			{
				if (activity.freqGraph != null) activity.freqGraph.setStart(0);
				activity.cpuGraph.setStart(0);
				if (activity.netGraph != null) activity.netGraph.setStart(0);
			}
		}
		else if (v.getId() == R.id.graph3BtnEnd)
		{
			activity.graph3.setEnd();
			if (activity.syncScroll)
			{
				if (activity.freqGraph != null) activity.freqGraph.setEnd();
				activity.cpuGraph.setEnd();
				if (activity.netGraph != null) activity.netGraph.setEnd();
			}
		}
	}
}
