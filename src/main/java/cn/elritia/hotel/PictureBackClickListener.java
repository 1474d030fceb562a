/*
 * Back control for the picture viewer: finishes the activity with its animation.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 返回照片列表
 */
public class PictureBackClickListener implements View.OnClickListener {
	private final MyHotelPictureActivity activity;

	public PictureBackClickListener(MyHotelPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnim(true);
	}
}
