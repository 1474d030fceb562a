/*
 * Handles the result of loading frequent hotels.
 */
package cn.elritia.hotel;

import cn.galletra.manager.HTCallBack;

/**
 * 常住酒店载入后显示；失败时显示出错页，点击重试
 */
class OftenHotelCallback implements HTCallBack<Void> {

	private final MyOfenHotelActivity activity;

	OftenHotelCallback(MyOfenHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Void result) {
		activity.showHotels();
	}

	@Override
	public void failure(int errCode) {
		// The error code is ignored; the failure view is shown, and OftenHotelFullScreenListener
		// reloads when it is clicked.
		activity.loadingStateView.showFailure();
	}
}
