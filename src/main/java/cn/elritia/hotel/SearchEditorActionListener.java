/*
 * Turns the keyboard's search action into a click on the search button of the page it was built
 * for. Only one of the two activity fields is set, depending on which constructor was used.
 */
package cn.elritia.hotel;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 输入法的“搜索”键：等同于点搜索按钮
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	private KeyWordSearchActivity keyword;
	private HotelListSearchActivity listSearch;

	SearchEditorActionListener(KeyWordSearchActivity activity) {
		keyword = activity;
	}

	SearchEditorActionListener(HotelListSearchActivity activity) {
		listSearch = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any other IME action returns false so the system handles it as usual; returning true
		// below marks the search action as consumed.
		if (actionId != EditorInfo.IME_ACTION_SEARCH) {
			return false;
		}
		if (keyword != null) {
			keyword.searchButton.performClick();
		} else {
			listSearch.mSearchBtn.performClick();
		}
		return true;
	}
}
