/*
 * A four-page PagedDialog tutorial over the top-list pages. Unlike the usage and types tutorials,
 * it does not override onDismissed, so this class stores no shown flag.
 */
package cz.almeto.SharedLibrary.UI.tutorial;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cz.almeto.SharedLibrary.StringIds;
import cz.almeto.SharedLibrary.ViewIds;
import cz.almeto.SharedLibrary.UI.PagedDialog;

/**
 * Tutorial of the top-list pages of the storage analysis screen.
 */
public final class InfoTutorialDialog extends PagedDialog {

    public InfoTutorialDialog(Context context, Activity activity, View root) {
        super(context, activity, root);
    }

    /**
     * The pages, in order; each highlights one view of the page.
     */
    @Override
    protected final void addPages() {
        // Order of the highlights: the title, the more button, the show-all button, then the files
        // table.
        addPage(StringIds.titleText, ViewIds.storageTutInfo1);
        addPage(StringIds.more_button, ViewIds.storageTutInfo2);
        addPage(StringIds.show_all_button, ViewIds.storageTutInfo3);
        addPage(StringIds.files_table, ViewIds.storageTutInfo4);
    }
}
