/*
 * Draws the user's own position on the hotel-surroundings map and, when tapped, shows the location
 * bubble through the owning activity's popup overlay.
 */
package cn.elritia.hotel;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;

import cn.elritia.hotel.util.MapHelper;

/**
 * 酒店周边地图上的“我的位置”，点击时弹出位置气泡
 */
public class LocationOverlay extends MyLocationOverlay {
	private final MapHotelAroundActivity activity;

	public LocationOverlay(MapHotelAroundActivity activity, MapView mapView) {
		super(mapView);
		this.activity = activity;
	}

	@Override
	protected boolean dispatchTap() {
		// With no location fix there is no point for the bubble, so the tap is reported as not
		// handled.
		if (activity.locationData == null) {
			return false;
		}
		MapHelper.showPopupAt(activity.popupOverlay, activity.locationPopView, activity.locationData);
		return true;
	}
}
