/*
 * Handler that, on message 1, refreshes the nearby hotel adapter and, if hotelItems is non-empty,
 * hides the loading view and shows the list; other messages are ignored.
 */
package cn.elritia.hotel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 地图页改动了搜索结果后刷新周边列表
 */
class ResultHandler extends Handler {
	private static final int REFRESH_LIST = 1;
	private final AroundHotelActivity activity;

	ResultHandler(AroundHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == REFRESH_LIST) {
			activity.adapter.notifyDataSetChanged();
			// With an empty list the loading view stays as it is.
			if (!activity.hotelItems.isEmpty()) {
				activity.loadingView.hide();
				activity.resultList.setVisibility(View.VISIBLE);
			}
		}
	}
}
