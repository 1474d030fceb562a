/*
 * Deferred task that shows the loading view for recommended apps only while no reply has arrived.
 */
package cn.elritia.hotel;

class AppLoadingRunnable implements Runnable {

	private final AppRecommenActivity activity;

	AppLoadingRunnable(AppRecommenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 回复先到时不再遮住它的列表或失败页
		if (!activity.replied) {
			activity.loadingView.showLoading();
		}
	}
}
