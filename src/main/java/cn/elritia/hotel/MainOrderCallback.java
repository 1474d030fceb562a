/*
 * Opens the order screen after local orders load.
 */
package cn.elritia.hotel;

import android.content.Intent;

import cn.galletra.manager.HTCallBack;

/**
 * 未登录时载入本机订单后打开订单页
 */
class MainOrderCallback implements HTCallBack<Void> {

	private final MainSearchActivity activity;

	MainOrderCallback(MainSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Void result) {
		// Failure below opens the same screen too, so the order page is reached either way.
		activity.startActivityWithAnim(new Intent(activity, MyHotelOrderActivity.class), true);
	}

	@Override
	public void failure(int errCode) {
		activity.startActivityWithAnim(new Intent(activity, MyHotelOrderActivity.class), true);
	}
}
