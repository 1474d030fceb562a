/*
 * Moves the hotel list map to the GeoPoint carried in obj of messages with what 1.
 */
package cn.elritia.hotel;

import android.os.Handler;
import android.os.Message;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 地图酒店列表：消息 1 把地图移到 obj 的点（酒店图层中心）
 */
public class HotelHandler extends Handler {
	private final MapHotelListActivity activity;

	public HotelHandler(MapHotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The cast throws ClassCastException unless the sender puts a GeoPoint in obj.
			activity.moveToPoint((GeoPoint) msg.obj);
		}
	}
}
