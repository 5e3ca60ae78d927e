/*
 * Starts ProcActivity with an explicit intent built on the application context, with no extras and
 * no result expected.
 */
package cz.almeto.MKSysMon1;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class ProcActivityClickListener implements OnClickListener {
	final MKSysMonActivity activity;

	ProcActivityClickListener(final MKSysMonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(activity.getApplicationContext(),
				ProcActivity.class);
		activity.startActivity(intent);
	}
}
