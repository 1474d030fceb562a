/*
 * Click handler for the loading view that starts the photo load again through the activity.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 点击加载失败页重新加载照片
 */
public class PhotoDetailStateListener implements View.OnClickListener {
	private final HotelPhotoWallDetailActivity activity;

	public PhotoDetailStateListener(HotelPhotoWallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadPhotos();
	}
}
