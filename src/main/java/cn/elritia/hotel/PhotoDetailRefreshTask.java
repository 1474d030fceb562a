/*
 * Runnable that switches the detail screen's loading view to its loading state.
 */
package cn.elritia.hotel;

/**
 * 隐藏照片列表后显示加载中
 */
public class PhotoDetailRefreshTask implements Runnable {
	private final HotelPhotoWallDetailActivity activity;

	public PhotoDetailRefreshTask(HotelPhotoWallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mLoadingView.showLoading();
	}
}
