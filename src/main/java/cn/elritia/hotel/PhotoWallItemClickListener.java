/*
 * Stores the tapped hotel entry in the photo detail manager, then opens the detail screen with an
 * animation.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 选中一家酒店，打开它的照片
 */
public class PhotoWallItemClickListener implements AdapterView.OnItemClickListener {
	private final HotelPhotoWallActivity activity;

	public PhotoWallItemClickListener(HotelPhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表底部条目不对应酒店
		if (position >= activity.photoList.size()) {
			return;
		}
		activity.application.getPhotoDetailManager().setSelectedPhoto(activity.photoList.get(position));
		activity.startActivityWithAnim(new Intent(activity, HotelPhotoWallDetailActivity.class), true);
	}
}
