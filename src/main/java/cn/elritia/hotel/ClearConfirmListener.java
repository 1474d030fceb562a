/*
 * Confirm button of the clear-cache dialog; it delegates to SettingsActivity.clearCache.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

class ClearConfirmListener implements DialogInterface.OnClickListener {

	private final SettingsActivity activity;

	ClearConfirmListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.clearCache();
	}
}
