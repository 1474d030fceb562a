/*
 * Toggles the flow switch view's selected state and saves the new value to settings.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 省流量开关：切换并保存
 */
class FlowSwitchListener implements View.OnClickListener {

	private final SettingsActivity activity;

	FlowSwitchListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view's selected state is the source of truth: the new value is its inverse, applied
		// to the view and then saved.
		boolean on = !activity.flowSwitch.isSelected();
		activity.flowSwitch.setSelected(on);
		activity.settingsManager.setFlowOn(on);
	}
}
