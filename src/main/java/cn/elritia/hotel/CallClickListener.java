/*
 * Text watcher for the phone field. ClearButtonWatcher uses the clear button returned here,
 * showing it while the field has text.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 手机号有内容时显示清除按钮
 */
class CallClickListener extends ClearButtonWatcher {

	private final EditUsualPeopleActivity activity;

	CallClickListener(EditUsualPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	View clearButton() {
		return activity.clearPhoneButton;
	}
}
