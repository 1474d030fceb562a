/*
 * When run, puts the around-hotel activity's loadingView into its loading state.
 */
package cn.elritia.hotel;

/**
 * 显示加载中状态
 */
class HotelLoadingRunnable implements Runnable {
	private final AroundHotelActivity activity;

	HotelLoadingRunnable(AroundHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingView.showLoading();
	}
}
