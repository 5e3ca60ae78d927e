package cz.almeto.MKSysMon1;

import android.view.View;

/**
 * Long press on the CPU end button starts the view at the first sample slot with no value yet.
 */
final class GraphCpuEndLongClickListener implements View.OnLongClickListener
{
	final MKSysMonActivity activity;

	GraphCpuEndLongClickListener(MKSysMonActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public final boolean onLongClick(View v)
	{
		if (v.getId() == R.id.graphCPUBtnEnd)
		{
			// first sample slot that holds no value yet (negative marks empty)
			int firstFreeEntry = 0;
			// A negative value marks an empty slot. If no slot is empty, the index ends equal to
			// the length.
			for (; firstFreeEntry < activity.cpuSeries[0].length; firstFreeEntry++)
			{
				if (activity.cpuSeries[0][firstFreeEntry].valueY < 0) break;
			}
			if (firstFreeEntry < 0)
			{
				firstFreeEntry = activity.cpuSeries[0].length;
			}
			activity.cpuGraph.setStart(firstFreeEntry);

			// With synced scrolling all graphs get the same start. cpuFreqGraph and netGraph may be
			// null.
			if (activity.syncScrollEnabled)
			{
				if (activity.cpuFreqGraph != null) activity.cpuFreqGraph.setStart(firstFreeEntry);
				activity.cpuGraph.setStart(firstFreeEntry);
				activity.memGraph.setStart(firstFreeEntry);
				if (activity.netGraph != null) activity.netGraph.setStart(firstFreeEntry);
			}
		}
		return true;
	}
}
