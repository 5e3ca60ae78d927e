/*
 * Long-press handler that looks up scrollView1 and passes it to the activity's scrollToGraph.
 */
package cz.almeto.MKSysMon1;

import android.view.View;

final class ScrollViewLongClickListener implements View.OnLongClickListener
{
	final MKSysMonActivity activity;
	
	ScrollViewLongClickListener(MKSysMonActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public final boolean onLongClick(View v)
	{
		View scrollView = activity.findViewById(R.id.scrollView1);
		activity.scrollToGraph(scrollView);
		// Returning true consumes the long press, so no ordinary click follows when the finger
		// lifts.
		return true;
	}

}
