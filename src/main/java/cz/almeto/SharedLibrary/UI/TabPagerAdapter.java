package cz.almeto.SharedLibrary.UI;

import android.support.v4.app.Fragment;

/**
 * Simple adapter.
 * 
 */
final class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final PropertiesActivityBase activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            the object
	 * @param fm
	 *            manager
	 */
	public TabPagerAdapter(PropertiesActivityBase activity,
			android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final Fragment getItem(int index) {
		// Index is a position in activity.fragments.
		return activity.fragments[index];
	}

	@Override
	public final int getCount() {
		// The page count comes from activity.fragments, so PropertiesActivityBase.tabTitles needs at least
		// as many entries, in the same order.
		return activity.fragments.length;
	}

	@Override
	public final void setPrimaryItem(android.view.ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// the page on screen opens its tutorial once it is populated (a neighbour is filled unseen)
		if (((ChartFragmentBase) object).populated) {
			((ChartFragmentBase) object).openTutorial();
		}
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return PropertiesActivityBase.tabTitles[position];
	}
}
