/*
 * When the finger lifts in the search box, hides the type chooser and enables both lists again.
 * Returning false leaves the touch unconsumed, so the edit text still handles it.
 */
package cn.elritia.hotel;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点输入框时收起类型选择框
 */
class SearchEditTouchListener implements View.OnTouchListener {
	private final HotelListSearchActivity activity;

	SearchEditTouchListener(HotelListSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.findViewById(R.id.search_type).setVisibility(View.GONE);
			activity.mSearchResultListView.setEnabled(true);
			activity.mSearchHistoryListView.setEnabled(true);
		}
		return false;
	}
}
