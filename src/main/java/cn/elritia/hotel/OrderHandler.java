/*
 * Hides the local-order tip when message 1 arrives; other codes are ignored.
 */
package cn.elritia.hotel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 未登录时的本机订单提示，5 秒后（消息 1）隐藏
 */
class OrderHandler extends Handler {

	private final MyHotelOrderActivity activity;

	OrderHandler(MyHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.locationTips.setVisibility(View.GONE);
		}
	}
}
