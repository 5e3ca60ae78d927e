/*
 * Runnable that DeleteThread posts through its handler when a shell file removal fails; it shows
 * the command's output as a long toast using the thread's context.
 */
package cz.almeto.SharedLibrary.fileops;

import android.widget.Toast;

import cz.almeto.SharedLibrary.ShellCommand;

final class RemoveFileToast implements Runnable {

    final DeleteThread owner;
    final ShellCommand command;

    RemoveFileToast(final DeleteThread owner, final ShellCommand command) {
        this.owner = owner;
        this.command = command;
    }

    @Override
    public final void run() {
        Toast.makeText(this.owner.context, this.command.output, Toast.LENGTH_LONG).show();
    }
}
