/*
 * Negative-button handler that only dismisses its dialog. The stored activity is never read.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	private final XiaomiActivitesActivity activity;

	CancelClickListener(XiaomiActivitesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
