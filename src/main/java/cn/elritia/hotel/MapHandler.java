/*
 * Moves the surroundings map to a point sent in message 1.
 */
package cn.elritia.hotel;

import android.os.Handler;
import android.os.Message;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 酒店周边地图：消息 1 把地图移到 obj 的点（酒店位置）
 */
public class MapHandler extends Handler {
	private final MapHotelAroundActivity activity;

	public MapHandler(MapHotelAroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// obj must be a GeoPoint; other message codes are ignored.
		if (msg.what == 1) {
			activity.animateToPoint((GeoPoint) msg.obj);
		}
	}
}
