/*
 * Handler that loads the next wall page on any message it receives, whatever its what value.
 */
package cn.elritia.hotel;

import android.os.Handler;
import android.os.Message;

/**
 * 加载照片墙下一页
 */
public class PhotoWallHandler extends Handler {
	private final HotelPhotoWallActivity activity;

	public PhotoWallHandler(HotelPhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadNextPage();
	}
}
