package cn.elritia.hotel;

class AppLoadingRunnable implements Runnable {

	private final AppRecommenActivity activity;

	AppLoadingRunnable(AppRecommenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingView.showLoading();
	}
}
