/*
 * Runnable that puts the wall's loading view into its loading state.
 */
package cn.elritia.hotel;

/**
 * 隐藏照片墙后显示加载中
 */
public class PhotoWallLoadingTask implements Runnable {
	private final HotelPhotoWallActivity activity;

	public PhotoWallLoadingTask(HotelPhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mLoadingView.showLoading();
	}
}
