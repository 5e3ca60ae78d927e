/*
 * Replaces activity.dialogArgs with a new bundle holding the news text from the button's ViewTag
 * under "zprava", then shows dialog 10001; the tag value must be a String or null, or the cast
 * throws.
 */
package cz.almeto.MKSysMon1;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cz.almeto.SharedLibrary.ViewTag;

final class ShowNewsDialogClickListener implements OnClickListener {
	final MKSysMonActivity activity;
	final Button button;

	ShowNewsDialogClickListener(final MKSysMonActivity activity, final Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public final void onClick(final View v) {
		activity.dialogArgs = new Bundle();
		final ViewTag tag = (ViewTag) button.getTag();
		activity.dialogArgs.putString("zprava", (String) tag.value);
		activity.showDialog(10001);
	}
}
