/*
 * When the file dialog is dismissed, interrupts the image reader thread that showFileDialog stored
 * in the dialog's userData and drops the reference. It holds the lock shared with the dialog's
 * image handler while doing so, then requests garbage collection.
 */
package cz.almeto.SharedLibrary.UI;

import android.content.DialogInterface;

import cz.almeto.SharedLibrary.CustomDialog;
import cz.almeto.SharedLibrary.fileops.ImageReaderThread;

final class InterruptOnDismissListener implements DialogInterface.OnDismissListener
{
    final ChartFragmentBase fragment;
    final Object lock;
    final CustomDialog dialog;

    InterruptOnDismissListener(ChartFragmentBase fragment, Object lock, CustomDialog dialog)
    {
        this.fragment = fragment;
        this.lock = lock;
        this.dialog = dialog;
    }
    @Override
    public final void onDismiss(DialogInterface dialogInterface)
    {
        synchronized (lock)
        {
            if (dialog.userData != null)
            {
                ImageReaderThread tempThread = (ImageReaderThread)dialog.userData;
                tempThread.interrupt();

                // Cleared so a second dismiss finds nothing to interrupt.
                dialog.userData = null;
            }
        }

        System.gc();
    }
}
