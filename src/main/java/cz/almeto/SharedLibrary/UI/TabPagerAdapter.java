package cz.almeto.SharedLibrary.UI;

import android.support.v4.app.Fragment;

/**
 * Simple adapter.
 * 
 */
final class TabPagerAdapter extends android.support.v4.app.ab {

	final PropertiesActivityBase activity;

	/**
	 * Constructor.
	 * 
	 * @param a
	 *            the object
	 * @param fm
	 *            manager
	 */
	public TabPagerAdapter(PropertiesActivityBase a,
			android.support.v4.app.s fm) {
		super(fm);
		activity = a;
	}

	@Override
	public final Fragment a(int index) {
		// Index is a position in activity.tabs.
		return activity.tabs[index];
	}

	@Override
	public final int b() {
		// The page count comes from activity.tabs, so PropertiesActivityBase.titles needs at least
		// as many entries, in the same order.
		return activity.tabs.length;
	}

	@Override
	public final CharSequence b(int position) {
		return PropertiesActivityBase.titles[position];
	}
}
