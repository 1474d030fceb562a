/*
 * Cancel button of the clear-cache dialog. It only dismisses the dialog, so the cache is left as
 * it was.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

class ClearCancelListener implements DialogInterface.OnClickListener {

	private final SettingsActivity activity;

	ClearCancelListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
