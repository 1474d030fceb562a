package cn.elritia.hotel;

import android.view.View;

class AppLoadingRunnable implements Runnable {

	private final AppRecommenActivity activity;

	AppLoadingRunnable(AppRecommenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 列表已显示（回复先到）时不再遮住它
		if (activity.listView.getVisibility() != View.VISIBLE) {
			activity.loadingView.showLoading();
		}
	}
}
