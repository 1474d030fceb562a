/*
 * Posted task that switches the status view to loading, which happens only after the posting code
 * has returned.
 */
package cn.elritia.hotel;

/**
 * 常住酒店列表隐藏后显示加载中
 */
class OftenHotelPostRunnable implements Runnable {

	private final MyOfenHotelActivity activity;

	OftenHotelPostRunnable(MyOfenHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingStateView.showLoading();
	}
}
