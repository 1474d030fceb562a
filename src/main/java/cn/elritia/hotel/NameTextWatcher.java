/*
 * Clear-button watcher for the name field; ClearButtonWatcher gets the button to toggle from
 * clearButton.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 姓名有内容时显示清除按钮
 */
class NameTextWatcher extends ClearButtonWatcher {

	private final EditUsualPeopleActivity activity;

	NameTextWatcher(EditUsualPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	View clearButton() {
		return activity.clearNameButton;
	}
}
