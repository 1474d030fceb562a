/*
 * Unlike the keyword page, emptiness is checked on the raw text, so one space already switches the
 * button to search. The query sent for suggestions is trimmed, so in that case it is an empty
 * string. Empty text shows history and hides the clear button; non-empty text leaves history as it
 * is.
 */
package cn.elritia.hotel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 酒店列表搜索输入：有文字（空格也算）时按钮为“搜索”并查询联想，无文字时为“取消”并显示历史
 */
class SearchTextWatcher implements TextWatcher {
	private final HotelListSearchActivity activity;

	SearchTextWatcher(HotelListSearchActivity activity) {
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
		String text = s.toString();
		if (text.length() == 0) {
			activity.mSearchBtn.setText(R.string.btn_cancel);
			activity.mCancleBtn.setVisibility(View.GONE);
			activity.mSearchHistoryListView.setVisibility(View.VISIBLE);
		} else {
			activity.mSearchBtn.setText(R.string.btn_search);
			activity.mCancleBtn.setVisibility(View.VISIBLE);
		}
		activity.mSearchResultAdapter.query(text.trim());
	}
}
