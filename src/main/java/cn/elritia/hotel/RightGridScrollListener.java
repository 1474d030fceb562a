package cn.elritia.hotel;

import android.widget.AbsListView;

/**
 * 滚动停在底部时加载下一页房间图片
 */
public class RightGridScrollListener implements AbsListView.OnScrollListener {
	private final HotelDetailPhotoListActivity activity;
	private boolean atBottom;

	public RightGridScrollListener(HotelDetailPhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && atBottom && activity.rightPage < activity.rightTotal
				&& !activity.loadingMore.isShowingNow()) {
			activity.loadPhotoPage(2, activity.rightPage + 1);
		}
	}
}
