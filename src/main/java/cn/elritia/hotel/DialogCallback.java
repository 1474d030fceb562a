/*
 * Cancel handler for the nearby-search loading dialog; it clears the activity's cached nearby
 * places through clearAroundCache.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 取消周边搜索的加载框时清掉已缓存的周边地点
 */
public class DialogCallback implements DialogInterface.OnCancelListener {
	private final MapHotelAroundActivity activity;

	public DialogCallback(MapHotelAroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.clearAroundCache();
	}
}
