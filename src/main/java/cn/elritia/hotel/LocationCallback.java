/*
 * When the loading dialog is cancelled, clears the map activity's cached nearby places through
 * clearAroundCache; nothing else changes.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 酒店周边地图第一个加载框的取消：同 DialogCallback，清掉已缓存的周边地点
 */
public class LocationCallback implements DialogInterface.OnCancelListener {
	private final MapHotelAroundActivity activity;

	public LocationCallback(MapHotelAroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.clearAroundCache();
	}
}
