package cz.almeto.SharedLibrary.UI;

import java.util.ArrayList;

import cz.almeto.SharedLibrary.AppState;
import cz.almeto.SharedLibrary.Logger;

/**
 * List of operations.
 * 
 */
public final class ThreadList extends ArrayList {

	final PropertiesActivityBase activity;
	int activeCount = 0;

	/**
	 * Constructor
	 * 
	 * @param parent the properties activity
	 */
	protected ThreadList(PropertiesActivityBase parent) {
		super();
		activity = parent;
	}

	/**
	 * Appends the specified element to the end of this list. Starts the
	 * operation while fewer than two are running.
	 * 
	 * @param t
	 *            the thread
	 * @return <tt>true</tt>
	 */
	@Override
	public final boolean add(Object t) {
		// Only the first two added threads start at once; the rest wait in the list until remove
		// starts them.
		boolean b = super.add(t);
		if (activeCount < 2) {
			((Thread) t).start();
			activeCount++;
		}

		if (AppState.loggingEnabled)
			Logger.info(AppState.sessionId,
					"add::threads-" + size()); //$NON-NLS-1$

		return b;
	}

	/**
	 * Removes all of the elements from this collection. The collection will be
	 * empty after this method returns.
	 */
	@Override
	public final void clear() {
		// Resetting the count does not stop threads already running.
		super.clear();
		activeCount = 0;
	}

	/**
	 * Removes a single instance of the specified element from this collection,
	 * if it is present.
	 * 
	 * Starts the waiting operations that are not running yet.
	 * 
	 * @param o
	 *            thread
	 * @return the result of the super method.
	 */
	@Override
	public final boolean remove(Object o) {
		boolean b = super.remove(o);
		// The count drops even when o was not in the list.
		activeCount--;

		if (size() > 0) {

			for (Object t : this) {
				// Any thread in the list that was never started is started as a waiting one.
				if (t != null && ((Thread) t).getState() == Thread.State.NEW) {
					((Thread) t).start();
					activeCount++;
					// The loop stops once two are counted as active.
					if (activeCount >= 2) {
						break;
					}
				}
			}

		} else {
			// An empty list resets the count to zero.
			activeCount = 0;
		}

		if (AppState.loggingEnabled)
			Logger.info(AppState.sessionId,
					"remove::threads-" + size()); //$NON-NLS-1$

		return b;
	}
}
