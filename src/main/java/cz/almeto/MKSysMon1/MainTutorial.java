/*
 * Builds a paged tutorial dialog for the main screen on top of PagedDialog. addPages fills the
 * inherited pages list, in a fixed order, with MessageTrigger pages that each carry an HTML string
 * resource and either a view id in rootView or -1. The first and last pages use the shared
 * tutorial texts from ViewIds. When the dialog is dismissed, a flag is written to shared
 * preferences to record that the main screen tutorial was seen.
 */
package cz.almeto.MKSysMon1;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;

import cz.almeto.SharedLibrary.ViewIds;
import cz.almeto.SharedLibrary.UI.PagedDialog;
import cz.almeto.SharedLibrary.files.MessageTrigger;

/**
 * Displays tutorial help to user for MainActivity.
 */
public final class MainTutorial extends PagedDialog {


    /**
     * All three arguments go unchanged to the PagedDialog constructor; dialogContext, rootView,
     * pageDelay and animationHandler used below are inherited fields.
     */
    public MainTutorial(final Context pc,
                        final Activity apl,
                        final View prv) {
        super(pc, apl, prv);
    }

    @Override
    protected final void addPages() {
        // The third argument is a view id in rootView; the first nine pages and the last one pass
        // -1 instead of an id, and Html.fromHtml turns each resource's markup into styled text.
        pages.add(new MessageTrigger(
                dialogContext,
                rootView,
                -1,
                Html.fromHtml(dialogContext.getString(ViewIds.tutorialStart)),
                pageDelay, this, animationHandler));

        pages.add(new MessageTrigger(
                dialogContext,
                rootView,
                -1,
                Html.fromHtml(dialogContext.getString(R.string.Tutorial_graph1)),
                pageDelay, this, animationHandler));

        pages.add(new MessageTrigger(
                dialogContext,
                rootView,
                -1,
                Html.fromHtml(dialogContext.getString(R.string.Tutorial_graph2)),
                pageDelay, this, animationHandler));

        pages.add(new MessageTrigger(
                dialogContext,
                rootView,
                -1,
                Html.fromHtml(dialogContext.getString(R.string.Tutorial_graph3)),
                pageDelay, this, animationHandler));

        pages.add(new MessageTrigger(
                dialogContext,
                rootView,
                -1,
                Html.fromHtml(dialogContext.getString(R.string.Tutorial_graph_relative)),
                pageDelay, this, animationHandler));

        pages.add(new MessageTrigger(
                dialogContext,
                rootView,
                -1,
                Html.fromHtml(dialogContext.getString(R.string.Tutorial_graph_hydrid)),
                pageDelay, this, animationHandler));

        pages.add(new MessageTrigger(
                dialogContext,
                rootView,
                -1,
                Html.fromHtml(dialogContext.getString(R.string.Tutorial_graph_absolute)),
                pageDelay, this, animationHandler));

        pages.add(new MessageTrigger(
                dialogContext,
                rootView,
                -1,
                Html.fromHtml(dialogContext.getString(R.string.Tutorial_gap)),
                pageDelay, this, animationHandler));

        pages.add(new MessageTrigger(
                dialogContext,
                rootView,
                -1,
                Html.fromHtml(dialogContext.getString(R.string.Tutorial_gap2)),
                pageDelay, this, animationHandler));

        // From here on, the pages name real views: the sync-scroll button and the CPU graph's
        // start and end buttons.
        pages.add(new MessageTrigger(
                dialogContext,
                rootView,
                R.id.btnSyncScroll,
                Html.fromHtml(dialogContext.getString(R.string.Tutorial_btnSyncScroll)),
                pageDelay, this, animationHandler));

        pages.add(new MessageTrigger(
                dialogContext,
                rootView,
                R.id.graphCPUBtnStart,
                Html.fromHtml(dialogContext.getString(R.string.Tutorial_btnStart)),
                pageDelay, this, animationHandler));

        pages.add(new MessageTrigger(
                dialogContext,
                rootView,
                R.id.graphCPUBtnEnd,
                Html.fromHtml(dialogContext.getString(R.string.Tutorial_btnEnd)),
                pageDelay, this, animationHandler));

        // The closing page uses the shared tutorialEnd text, as the first page uses tutorialStart.
        pages.add(new MessageTrigger(
                dialogContext,
                rootView,
                -1,
                Html.fromHtml(dialogContext.getString(ViewIds.tutorialEnd)),
                pageDelay, this, animationHandler));

    }

    @Override
    protected final void onDismissed() {
        // Any reader of this flag must use the same preferences file name and the
        // SP_TUT_MAINSCREEN key.
        SharedPreferences globalPreferences =
            dialogContext.getSharedPreferences(
                    "cz.almeto.MKSysMon_preferences",
                    android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor e = globalPreferences.edit();
        e.putBoolean("SP_TUT_MAINSCREEN", true);
        // commit writes synchronously on the calling thread and returns whether it succeeded; that
        // result is not checked here.
        e.commit();
    }

}
