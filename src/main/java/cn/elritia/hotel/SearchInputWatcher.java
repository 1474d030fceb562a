/*
 * After every edit, the trimmed text sets the page state and is passed to the suggestion adapter;
 * an empty query is sent too.
 */
package cn.elritia.hotel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 关键字输入：有文字时按钮为“搜索”并查询联想，无文字时按钮为“取消”
 */
class SearchInputWatcher implements TextWatcher {
	private final KeyWordSearchActivity activity;

	SearchInputWatcher(KeyWordSearchActivity activity) {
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
		String text = s.toString().trim();
		// Text of only spaces, such as "  ", counts as blank. It gives the cancel label and hides
		// the clear button and suggestions, but the search button's visibility and history are not
		// changed here.
		if (text.length() == 0) {
			activity.searchButton.setText(R.string.btn_cancel);
			activity.clearButton.setVisibility(View.GONE);
			activity.resultListView.setVisibility(View.GONE);
		} else {
			// Non-blank text makes the button visible again and hides the list chooser, so
			// suggestions replace the type lists.
			activity.searchButton.setText(R.string.btn_search);
			activity.searchButton.setVisibility(View.VISIBLE);
			activity.clearButton.setVisibility(View.VISIBLE);
			activity.listSelectLayout.setVisibility(View.GONE);
		}
		activity.resultAdapter.query(text);
	}
}
