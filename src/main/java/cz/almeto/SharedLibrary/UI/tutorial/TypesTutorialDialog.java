/*
 * A two-page PagedDialog tutorial over the types page. Closing it sets SP_TUT_TYPES in the same
 * cz.almeto.defpref file that UsageDialog writes, but under its own key, so each tutorial is
 * tracked separately.
 */
package cz.almeto.SharedLibrary.UI.tutorial;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cz.almeto.SharedLibrary.StringIds;
import cz.almeto.SharedLibrary.ViewIds;
import cz.almeto.SharedLibrary.UI.PagedDialog;

/**
 * Tutorial of the types page of the storage analysis screen.
 */
public final class TypesTutorialDialog extends PagedDialog {

    public TypesTutorialDialog(Context context, Activity activity, View root) {
        super(context, activity, root);
    }

    /**
     * The pages, in order; each highlights one view of the page.
     */
    @Override
    protected final void addPages() {
        // First the title is highlighted, then the files table.
        addPage(StringIds.titleText, ViewIds.storageTutTypes1);
        addPage(StringIds.files_table, ViewIds.storageTutTypes2);
    }

    /**
     * Stores the tutorial as shown, so the page does not open it again.
     */
    @Override
    protected final void onDismissed() {
        // commit() writes synchronously, so the flag is stored before onDismissed returns.
        dialogContext.getSharedPreferences("cz.almeto.defpref", Context.MODE_PRIVATE).edit().putBoolean("SP_TUT_TYPES", true).commit();
    }
}
