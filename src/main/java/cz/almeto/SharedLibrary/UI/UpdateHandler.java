package cz.almeto.SharedLibrary.UI;

import android.os.Handler;
import android.os.Message;

import cz.almeto.SharedLibrary.AppState;
import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.ShellUtils;
import cz.almeto.SharedLibrary.ViewIds;
import cz.almeto.SharedLibrary.files.FileStats;
import cz.almeto.SharedLibrary.images.ScaledImageReaderThread;

/**
 * Handles the Android View updates, scheduled from the background threads.
 * 
 * 
 */
final class UpdateHandler extends Handler {

	final PropertiesActivityBase act;

	/**
	 * Constructor.
	 * 
	 * @param p
	 *            the object
	 */
	UpdateHandler(PropertiesActivityBase p) {
		super();
		act = p;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// it can't be overriden

		switch (msg.arg1) {

			// Both codes refresh the size text; only 444466696 computes the statistics and ends
			// loading, while 444466703 appends a calculating note.
			case 444466696 :
			case 444466703 :

				// Nothing is updated without a target or when its maxCount is Integer.MAX_VALUE.
				if (act.target == null
						|| (act.target != null && act.target.maxCount == Integer.MAX_VALUE))
					break;

				long count = msg.arg2;
				StringBuilder sb = new StringBuilder();

				if (PropertiesActivityBase.DEBUG_LEVEL > 0)
					Logger.info(PropertiesActivityBase.DEBUG_TAG, "MSG_UPDATE_FILEPROPERTIES"); //$NON-NLS-1$

				act.ui.summaryText = act.resources.getString(
						ViewIds.countsFormat, act.target.info.fileCount,
						act.target.info.folderCount);

				sb.delete(0, 9999);
				long free = -1;
				FileStats[] stats;

				act.fileEntry.size = act.target.info.size;

				// A negative size leaves the size text empty.
				if ((free = act.fileEntry.size) >= 0) {
	
					try {
						sb.append(ShellUtils
								.formatSize(act.sizeFormat, free, null, null, (byte) 1));
					} catch (Exception ex1) {
					}
	
					if (msg.arg1 != 444466696)
						sb.append("...calculating..."); //$NON-NLS-1$
					else {
						stats = null;
						FileStats[] storageStats = null;

						if (act.target.items != null) {
							stats = act.collectFiles(act.target);
						}

						if (act.ui.statFs != null) {

							long bsize = act.ui.statFs.getBlockSize();
							long available = bsize
									* act.ui.statFs.getAvailableBlocks();

							// The long cast avoids int overflow: 4096 * 1,000,000 blocks is
							// 4,096,000,000 bytes, above the int range.
							long v = act.ui.statFs.getBlockSize()
									* (long) act.ui.statFs.getBlockCount();
							storageStats = act.computeStorageFiles(v, available, free);
						}
						act.applyStats(storageStats,
								act.target.items, act.target.extraItems, stats,
								free);

						if (PropertiesActivityBase.DEBUG_LEVEL > 0)
							Logger.info(PropertiesActivityBase.DEBUG_TAG, "Calc done"); //$NON-NLS-1$
					}
				}

				act.ui.sizeText = sb.toString();
				act.ui.refresh();

				if (msg.arg1 == 444466696) {
					act.setLoading(false);
				}

				break;

			case 89891000 :
				// Holder, bitmap and thread list are changed only under act.lock.
				synchronized (act.lock) {
					ScaledImageReaderThread thread = (ScaledImageReaderThread) msg.obj;

					try {
						ImageHolder h = (ImageHolder) thread.logMemoryUsage();
						if (h != null && h.image != null) {
							h.image.setImageBitmap(thread.getImageFile().getThumbnail());
							// Clearing the view reference makes sure the thumbnail is set on it
							// only once.
							h.image = null;
						}
						thread.bitmap = null;

						// Removing from the ThreadList also starts waiting image threads.
						act.threads.remove(thread);
					} catch (Exception ex) {
					}
				}

				Logger.info(
						AppState.sessionId,
								"MSG__PIC_FINISHED::threads-" + act.threads.size()); //$NON-NLS-1$

				break;

			// This path only drops the thread from the list, setting no image.
			case 89891001 :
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
				// A null status clears the status text.
				act.setStatus((String) null);
				break;
		}
	}
}
