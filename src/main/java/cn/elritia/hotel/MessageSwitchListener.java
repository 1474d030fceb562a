/*
 * Toggles push messages.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 消息推送开关：切换并保存
 */
class MessageSwitchListener implements View.OnClickListener {

	private final SettingsActivity activity;

	MessageSwitchListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view's selected state is the source of the value: it is flipped first, then the same
		// value is saved.
		boolean on = !activity.messageSwitch.isSelected();
		activity.messageSwitch.setSelected(on);
		activity.settingsManager.setMessageOn(on);
	}
}
