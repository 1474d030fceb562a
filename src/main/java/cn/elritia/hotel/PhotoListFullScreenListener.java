/*
 * Click handler that reloads photos for the tab stored in the activity's photoType, so a retry
 * reloads the tab on screen.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 点击加载失败页重新加载当前页签的图片
 */
public class PhotoListFullScreenListener implements View.OnClickListener {
	private final HotelDetailPhotoListActivity activity;

	public PhotoListFullScreenListener(HotelDetailPhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadPhotos(activity.photoType);
	}
}
