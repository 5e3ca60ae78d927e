/*
 * Handles the back, next and done buttons of a PagedDialog by moving currentIndex and swapping the
 * shown MessageTrigger page.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;

import cz.almeto.SharedLibrary.files.MessageTrigger;

final class PagedDialogClickListener implements View.OnClickListener {
    final PagedDialog dialog;
    PagedDialogClickListener(PagedDialog dialog) { this.dialog = dialog; }
    @Override
    public final void onClick(View v) {
        // The old index is kept so pages are swapped only when the index actually changed.
        int old = dialog.currentIndex;
		if(v.getId() == cz.almeto.SharedLibrary.StringIds.backButton) {
			// prev page
			if(dialog.currentIndex > 0) { dialog.currentIndex--; }
			// Going back always makes next visible again, since next hides itself on the last
			// page.
			if(dialog.nextButton.getVisibility() != View.VISIBLE) {
				dialog.nextButton.setVisibility(View.VISIBLE);
			}
		} else if(v.getId() == cz.almeto.SharedLibrary.StringIds.nextButton) {
			// next page
			if(dialog.currentIndex < (dialog.pages.size() - 1)) {
				dialog.currentIndex++;
			} else {
				// On the last page, next does not advance: with three pages at index 2, it reveals
				// done and hides itself.
				dialog.doneButton.setVisibility(View.VISIBLE);
				dialog.nextButton.setVisibility(View.INVISIBLE);
			}
		} else {
			// OK
			dialog.dismiss();
		}
		// Done leaves the index unchanged, so no page is shown again after dismiss.
		if(old != dialog.currentIndex) {
			((MessageTrigger) dialog.pages.get(old)).hide();
			((MessageTrigger) dialog.pages.get(dialog.currentIndex)).show();
		}
	}
}
