/*
 * When run, puts the photo list page's loading view into its loading state; it changes nothing
 * else.
 */
package cn.elritia.hotel;

/**
 * 隐藏图片网格后显示加载中
 */
public class ShowListRunnable implements Runnable {
	private final HotelDetailPhotoListActivity activity;

	public ShowListRunnable(HotelDetailPhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingState.showLoading();
	}
}
