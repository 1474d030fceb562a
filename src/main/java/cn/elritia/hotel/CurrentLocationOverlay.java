/*
 * My-location layer on the hotel map list. A tap shows the location tips popup at
 * activity.myLocation through MapHelper and returns true to consume the tap.
 */
package cn.elritia.hotel;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;

import cn.elritia.hotel.util.MapHelper;

/**
 * 地图酒店列表上的“我的位置”，点击时弹出位置气泡
 */
public class CurrentLocationOverlay extends MyLocationOverlay {
	private final MapHotelListActivity activity;

	public CurrentLocationOverlay(MapHotelListActivity activity, MapView mapView) {
		super(mapView);
		this.activity = activity;
	}

	@Override
	protected boolean dispatchTap() {
		MapHelper.showPopupAt(activity.popupOverlay, activity.locationPopTips, activity.myLocation);
		return true;
	}
}
