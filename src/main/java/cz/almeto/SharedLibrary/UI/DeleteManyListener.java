/*
 * Acts on the answer to a two-choice question: choice 0 starts a DeleteThread over the given list,
 * and any other answer does nothing. The thread gets a fresh BrowseState that describes the list
 * and the activity's current folder, and it reports through the activity's handler.
 */
package cz.almeto.SharedLibrary.UI;

import android.content.Context;

import cz.almeto.SharedLibrary.ChoiceCallback;
import cz.almeto.SharedLibrary.files.BrowseState;
import cz.almeto.SharedLibrary.fileops.DeleteThread;

import java.util.ArrayList;

/**
 * Answer of the "delete selected" question: the first choice deletes the checked entries in the
 * background; the screen reloads when the thread reports (PropertiesActivityBase.reloadAfterDelete).
 */
final class DeleteManyListener implements ChoiceCallback {
    final PropertiesActivityBase activity;
    final Context context;
    final ArrayList list;

    DeleteManyListener(PropertiesActivityBase activity, Context context, ArrayList list) {
        this.activity = activity;
        this.context = context;
        this.list = list;
    }

    @Override
    public final void onChoice(byte choice) {
        if (choice == 0) {
            BrowseState state = new BrowseState(context);
            // -1 deletes every entry of kind 1; entries without a path live in the shown folder.
            state.list = list;
            state.selectedIndex = -1;
            state.path = activity.path;
            // The list object itself is handed over, not a copy, so changes made to it during the
            // run are seen by the thread.
            new DeleteThread(state, activity.handler).start();
        }
    }
}
