/*
 * Applies the results of background work to the properties screen, choosing by msg.arg1. Two codes
 * carry progress from act.countTask: both write the folder contents and size into
 * act.detailsFragment, but only 444466696 also builds type and storage entries, passes them to
 * act.distributeData and refreshes the title, while the other marks the size as still calculating.
 * Image reader messages put a finished thumbnail into its ImageHolder and drop the thread from
 * act.threads under act.lock; error messages only drop the thread. A separate code reloads the
 * screen after a delete.
 */
package cz.almeto.SharedLibrary.UI;

import android.os.Handler;
import android.os.Message;

import cz.almeto.SharedLibrary.AppState;
import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.ShellUtils;
import cz.almeto.SharedLibrary.ViewIds;
import cz.almeto.SharedLibrary.files.FileEntry;
import cz.almeto.SharedLibrary.fileops.ImageReaderThread;
import cz.almeto.SharedLibrary.fileops.ScaledImageReaderThread;

/**
 * Handles the Android View updates, scheduled from the background threads.
 * 
 * 
 */
final class UpdateHandler extends Handler {

	/**
	 * The activity whose fields every case reads and writes.
	 */
	final PropertiesActivityBase act;

	/**
	 * Constructor.
	 * 
	 * @param act
	 *            the object
	 */
	UpdateHandler(PropertiesActivityBase act) {
		super();
		this.act = act;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// it can't be overriden

		switch (msg.arg1) {

			case 444466696 :
			case 444466703 :

				// Nothing is updated when no count task exists or its stopCode is
				// Integer.MAX_VALUE.
				if (act.countTask == null
						|| (act.countTask != null && act.countTask.stopCode == Integer.MAX_VALUE))
					break;

				long count = msg.arg2;
				StringBuilder sb = new StringBuilder();

				if (PropertiesActivityBase.debugLevel > 0)
					Logger.info(PropertiesActivityBase.appTag, "MSG_UPDATE_FILEPROPERTIES"); //$NON-NLS-1$

				act.detailsFragment.count = act.getResources().getString(
						ViewIds.folderContents, act.countTask.stats.fileCount,
						act.countTask.stats.dirCount);

				sb.delete(0, 9999);
				long usedSize = -1;
				FileEntry[] stats;

				// The task's total size is copied into the entry first; a negative value skips all
				// size text and leaves size as an empty string.
				act.entry.size = act.countTask.stats.size;

				if ((usedSize = act.entry.size) >= 0) {
	
					try {
						sb.append(ShellUtils
								.formatSize(act.sizeFormat, usedSize, null, null, (byte) 1));
					} catch (Exception ex1) {
					}
	
					if (msg.arg1 != 444466696)
						sb.append("...calculating..."); //$NON-NLS-1$
					else {
						stats = null;
						FileEntry[] storageStats = null;

						if (act.countTask.topFiles != null) {
							stats = act.buildTypeEntries(act.countTask);
						}

						// Storage usage is built only when statFs is present; otherwise null is
						// passed on to distributeData.
						if (act.detailsFragment.statFs != null) {

							long bsize = act.detailsFragment.statFs.getBlockSize();
							long available = bsize
									* act.detailsFragment.statFs.getAvailableBlocks();

							// The long cast makes the product long, e.g. 4,096-byte blocks times
							// 1,000,000 blocks is 4,096,000,000, beyond the int range.
							long totalSize = act.detailsFragment.statFs.getBlockSize()
									* (long) act.detailsFragment.statFs.getBlockCount();
							storageStats = act.buildUsageEntries(totalSize, usedSize, available);
						}
						act.distributeData(storageStats,
								act.countTask.topFiles, act.countTask.topLevelFiles, stats,
								usedSize);

						if (PropertiesActivityBase.debugLevel > 0)
							Logger.info(PropertiesActivityBase.appTag, "Calc done"); //$NON-NLS-1$
					}
				}

				act.detailsFragment.size = sb.toString();
				act.detailsFragment.updateViews();

				// Only the final message refreshes the title.
				if (msg.arg1 == 444466696) {
					act.updateTitle(false);
				}

				break;

			case ImageReaderThread.MSG_SUCCESS :
				synchronized (act.lock) {
					ScaledImageReaderThread thread = (ScaledImageReaderThread) msg.obj;

					try {
						ImageHolder h = (ImageHolder) thread.getTag();
						// Clearing image after setting the bitmap means a repeated message for the
						// same holder is skipped by this null check.
						if (h != null && h.image != null) {
							h.image.setImageBitmap(thread.getImageFile().getThumbnail());
							h.image = null;
						}
						thread.bitmap = null;

						// Any exception in this block is swallowed, and the log line below still
						// runs.
						act.threads.remove(thread);
					} catch (Exception ex) {
					}
				}

				// Logged outside the lock, after the thread has been removed.
				Logger.info(
						AppState.sessionId,
								"MSG__PIC_FINISHED::threads-" + act.threads.size()); //$NON-NLS-1$

				break;

			case ImageReaderThread.MSG_ERROR :
				synchronized (act.lock) {
					ScaledImageReaderThread thread = (ScaledImageReaderThread) msg.obj;

					try {
						act.threads.remove(thread);
					} catch (Exception ex) {
					}
				}

				Logger.info(
						AppState.sessionId,
								"MSG__PIC_FINISHED::threads-" + act.threads.size()); //$NON-NLS-1$

				break;

			case 44491000 :
				// The screen reloads after a delete.
				act.reloadAfterDelete(null);
				break;
		}
	}
}
