/*
 * Back control for the photo wall: finishes the activity with its animation.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 照片墙返回
 */
public class PhotoWallBackListener implements View.OnClickListener {
	private final HotelPhotoWallActivity activity;

	public PhotoWallBackListener(HotelPhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnim(true);
	}
}
