/*
 * Settings item that opens the clear-cache confirmation dialog through SettingsActivity.
 */
package cn.elritia.hotel;

import android.view.View;

class ClearCacheListener implements View.OnClickListener {

	private final SettingsActivity activity;

	ClearCacheListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showClearCacheDialog();
	}
}
