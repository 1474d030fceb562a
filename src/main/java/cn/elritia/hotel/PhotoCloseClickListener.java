/*
 * Closes the big photo screen with its finish animation when the close control is tapped.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 关闭大图
 */
public class PhotoCloseClickListener implements View.OnClickListener {
	private final HotelDetailBigPhotoActivity activity;

	public PhotoCloseClickListener(HotelDetailBigPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnim(true);
	}
}
