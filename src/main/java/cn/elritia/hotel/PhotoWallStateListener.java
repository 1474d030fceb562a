/*
 * Click handler that calls reloadPhotos on the wall activity.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 点击加载失败页重新加载照片墙
 */
public class PhotoWallStateListener implements View.OnClickListener {
	private final HotelPhotoWallActivity activity;

	public PhotoWallStateListener(HotelPhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reloadPhotos();
	}
}
