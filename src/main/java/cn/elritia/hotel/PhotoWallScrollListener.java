package cn.elritia.hotel;

import android.widget.AbsListView;

/**
 * 列表滚到底部并停下时加载下一页
 */
public class PhotoWallScrollListener implements AbsListView.OnScrollListener {
	private final HotelPhotoWallActivity activity;
	private boolean atBottom;

	public PhotoWallScrollListener(HotelPhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && atBottom) {
			activity.handler.sendEmptyMessage(0);
		}
	}
}
