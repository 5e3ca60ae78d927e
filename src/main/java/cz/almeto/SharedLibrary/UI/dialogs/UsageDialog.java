/*
 * A two-page PagedDialog tutorial over the details page. Closing it writes SP_TUT_BASIC into the
 * cz.almeto.defpref preferences, and that flag keeps it from opening again.
 */
package cz.almeto.SharedLibrary.UI.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cz.almeto.SharedLibrary.StringIds;
import cz.almeto.SharedLibrary.ViewIds;
import cz.almeto.SharedLibrary.UI.PagedDialog;

/**
 * Tutorial of the details page of the storage analysis screen.
 */
public final class UsageDialog extends PagedDialog {

    public UsageDialog(Context context, Activity activity, View root) {
        super(context, activity, root);
    }

    /**
     * The pages, in order; each highlights one view of the page.
     */
    @Override
    protected final void addPages() {
        // Pages appear in the order of these addPage calls: first the whole properties root, then
        // the chart container.
        addPage(StringIds.properties_root, ViewIds.storageTutUsage1);
        addPage(StringIds.chart_container, ViewIds.storageTutUsage2);
    }

    /**
     * Stores the tutorial as shown, so the page does not open it again.
     */
    @Override
    protected final void onDismissed() {
        // commit() writes synchronously, so the flag is stored before onDismissed returns.
        dialogContext.getSharedPreferences("cz.almeto.defpref", Context.MODE_PRIVATE).edit().putBoolean("SP_TUT_BASIC", true).commit();
    }
}
