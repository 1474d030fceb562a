/*
 * On success, appends the manager's last page to photoList, refreshes the adapter and sets the
 * footer to normal or no-more depending on hasMore; failure sets the loading-error footer state.
 */
package cn.elritia.hotel;

import cn.galletra.manager.HTCallBack;

/**
 * 照片墙下一页的加载结果
 */
public class PhotoWallLoadCallback implements HTCallBack<Void> {
	private final HotelPhotoWallActivity activity;

	public PhotoWallLoadCallback(HotelPhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Void result) {
		activity.photoList.addAll(activity.photoWallManager.getLastPage());
		activity.photoAdapter.notifyDataSetChanged();
		activity.setLoadState(activity.photoWallManager.hasMore() ? LoadState.LV_NORMAL : LoadState.NO_MORE);
	}

	@Override
	public void failure(int errCode) {
		activity.setLoadState(LoadState.LV_LOADING_ERROR);
	}
}
