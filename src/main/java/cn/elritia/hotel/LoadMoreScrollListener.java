/*
 * Asks the activity for the next page when scrolling stops with the last row visible.
 */
package cn.elritia.hotel;

import android.widget.AbsListView;

/**
 * 列表滑到底部时加载下一页
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	private final AroundHotelActivity activity;

	LoadMoreScrollListener(AroundHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Both conditions are needed. With 21 rows, loading starts only once row 20 is visible and
		// scrolling is idle.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
			activity.loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
