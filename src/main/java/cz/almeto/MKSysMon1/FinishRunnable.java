/*
 * Runnable that calls finish on the held activity, for use anywhere a Runnable is accepted.
 */
package cz.almeto.MKSysMon1;

final class FinishRunnable implements Runnable
{
	final MKSysMonActivity activity;
	
	FinishRunnable(MKSysMonActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public final void run()
	{
		activity.finish();
	}
}
