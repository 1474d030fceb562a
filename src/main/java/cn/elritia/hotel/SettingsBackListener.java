/*
 * Closes the settings page with its exit animation when the back control is clicked.
 */
package cn.elritia.hotel;

import android.view.View;

class SettingsBackListener implements View.OnClickListener {

	private final SettingsActivity activity;

	SettingsBackListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnim(true);
	}
}
