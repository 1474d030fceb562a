/*
 * Starts paging when the order list comes to rest at its end.
 */
package cn.elritia.hotel;

import android.widget.AbsListView;

/**
 * 订单列表滚到底部并停下时加载更多
 */
class OrderScrollListener implements AbsListView.OnScrollListener {

	private final MyHotelOrderActivity activity;
	private boolean atBottom;

	OrderScrollListener(MyHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With 10 as the first visible row and 6 visible, the total of 16 is reached, so atBottom
		// is true; an empty list never counts.
		atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loading waits for IDLE, so a fling past the end calls loadMoreOrders once when it stops,
		// not on every scroll frame.
		if (scrollState == SCROLL_STATE_IDLE && atBottom) {
			activity.loadMoreOrders();
		}
	}
}
