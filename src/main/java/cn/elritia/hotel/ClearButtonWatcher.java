/*
 * Base text watcher: a subclass supplies clearButton. After each edit, the button is shown while
 * the field has text and removed from layout when the field is empty.
 */
package cn.elritia.hotel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框有内容时显示其清除按钮
 */
abstract class ClearButtonWatcher implements TextWatcher {

	abstract View clearButton();

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// afterTextChanged also runs after programmatic setText, so clearing the field from code
		// hides the button as well.
		clearButton().setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
