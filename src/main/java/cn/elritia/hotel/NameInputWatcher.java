/*
 * Updates the add button image as the name field changes.
 */
package cn.elritia.hotel;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入了姓名时添加按钮变为可用的样式
 */
class NameInputWatcher implements TextWatcher {

	private final LocationUsualPeopleActivity activity;

	NameInputWatcher(LocationUsualPeopleActivity activity) {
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
		// Trimming means a name of only spaces keeps the grey image: "  " gives length 0, while "
		// ab " gives 2 and the red image.
		activity.addButton.setImageResource(s.toString().trim().length() > 0 ? R.drawable.add_red : R.drawable.add_grey);
	}
}
