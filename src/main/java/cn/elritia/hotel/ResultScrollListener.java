/*
 * Hides the keyboard when the user starts dragging the suggestion list.
 */
package cn.elritia.hotel;

import android.widget.AbsListView;

/**
 * 滑动联想列表时收起键盘
 */
class ResultScrollListener implements AbsListView.OnScrollListener {
	private final KeyWordSearchActivity activity;

	ResultScrollListener(KeyWordSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the start of a touch drag counts, not a fling or the idle state, and only while
		// some view holds focus.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL && activity.getCurrentFocus() != null) {
			activity.hideKeyboard();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
