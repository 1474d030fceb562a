/*
 * Retry listener for the frequent hotels status view; each click calls loadHotels again.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 点击状态页重新载入常住酒店
 */
class OftenHotelFullScreenListener implements View.OnClickListener {

	private final MyOfenHotelActivity activity;

	OftenHotelFullScreenListener(MyOfenHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadHotels();
	}
}
