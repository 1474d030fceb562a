/*
 * When the finger lifts in the keyword box, switches the page into typing mode. The button reads
 * search when there is text and cancel when the box is blank, and text of only spaces counts as
 * blank. The list chooser is hidden, and history appears only for a blank box. Returning false
 * leaves the touch to the edit text.
 */
package cn.elritia.hotel;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点输入框进入输入状态：收起类型/条目选择框，显示搜索按钮和（无输入时）搜索历史
 */
class SearchInputTouchListener implements View.OnTouchListener {
	private final KeyWordSearchActivity activity;

	SearchInputTouchListener(KeyWordSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			boolean empty = activity.searchInput.getText().toString().trim().length() == 0;
			activity.searchButton.setText(empty ? R.string.btn_cancel : R.string.btn_search);
			activity.searchButton.setVisibility(View.VISIBLE);
			activity.listSelectLayout.setVisibility(View.GONE);
			if (empty) {
				activity.historyLayout.setVisibility(View.VISIBLE);
			}
		}
		return false;
	}
}
