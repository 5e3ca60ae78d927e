/*
 * Receiving end of the collector callback: each incoming onCollected call makes the activity run
 * refreshData.
 */
package cz.almeto.MKSysMon1;

final class DataCollectorListenerImpl extends DataCollectorListenerStub
{
	final MKSysMonActivity activity;
	
	DataCollectorListenerImpl(MKSysMonActivity _activity)
	{
		activity = _activity;
	}
	
	@Override
	public final void onCollected()
	{
		activity.refreshData();
	}
}
