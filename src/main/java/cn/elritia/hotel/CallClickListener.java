package cn.elritia.hotel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 手机号有内容时显示清除按钮
 */
class CallClickListener implements TextWatcher {

	private final EditUsualPeopleActivity activity;

	CallClickListener(EditUsualPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.clearPhoneButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
