/*
 * Fires onStopAtBottom when scrolling comes to rest with the last item visible; onScroll records
 * the bottom state and onScrollStateChanged acts on it.
 */
package cn.elritia.hotel;

import android.widget.AbsListView;

/**
 * 列表滚到底部并停下时调用 onStopAtBottom（加载下一页）
 */
abstract class PageEndScrollListener implements AbsListView.OnScrollListener {
	private boolean atBottom;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// First visible 10 plus 5 visible reaches a total of 15, so it counts; an empty list never
		// does.
		atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && atBottom) {
			onStopAtBottom();
		}
	}

	protected abstract void onStopAtBottom();
}
