/*
 * Keeps an EditText to at most 11 characters by trimming in afterTextChanged; the other two
 * callbacks do nothing.
 */
package cn.elritia.hotel.engine;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号输入框：最多 11 位，多出的字符被去掉
 */
public class TelphoneLengthTextWatcher implements TextWatcher {

	private static final int MAX_LENGTH = 11;
	private final EditText editText;

	public TelphoneLengthTextWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > MAX_LENGTH) {
			// The delete fires this watcher again, but the length is then 11, so nothing changes
			// and the calls do not loop. For example, 13 pasted characters lose the last 2.
			s.delete(MAX_LENGTH, s.length());
			// Moves the cursor to the end, a valid position because the text now has exactly 11
			// characters.
			editText.setSelection(MAX_LENGTH);
		}
	}
}
