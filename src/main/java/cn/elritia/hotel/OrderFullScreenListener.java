/*
 * Retry for the order screen's error view.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 点击出错页：重新载入当前标签的服务器订单
 */
class OrderFullScreenListener implements View.OnClickListener {

	private final MyHotelOrderActivity activity;

	OrderFullScreenListener(MyHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only types 3 and 2 have server orders to reload; for any other type the click does
		// nothing.
		if (activity.orderType == 3) {
			activity.loadRemoteOrders();
		} else if (activity.orderType == 2) {
			activity.loadLoginOrders();
		}
	}
}
