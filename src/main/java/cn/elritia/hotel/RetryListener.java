/*
 * Starts searchNearby again on click unless the loading view reports a load in progress, which
 * avoids a second overlapping search.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 加载失败后点击重试：重新定位并搜索
 */
class RetryListener implements View.OnClickListener {
	private final AroundHotelActivity activity;

	RetryListener(AroundHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.loadingView.isLoading()) {
			activity.searchNearby();
		}
	}
}
