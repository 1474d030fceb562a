/*
 * Applies a new location fix to the around-hotel search, or shows a failure text. Both paths stop
 * the locating animation and clear isLocating.
 */
package cn.elritia.hotel;

import cn.galletra.manager.LocationListener;

import com.baidu.mapapi.map.LocationData;

/**
 * 重新定位：更新搜索中心和顶部的位置文字
 */
class LocateCallback implements LocationListener {
	private final AroundHotelActivity activity;

	LocateCallback(AroundHotelActivity activity) {
		this.activity = activity;
	}

	/** 停止定位动画，记下中心点（我的位置）并显示地点 */
	static void applyFix(AroundHotelActivity activity, LocationData locationData, String place) {
		activity.isLocating = false;
		activity.locationButton.clearAnimation();
		activity.locationAddress.setText(place == null ? "" : place);
		// Sets destination type 0 and copies the fix's latitude and longitude into
		// currentLocation. A null place is shown as empty text.
		activity.paramManager.currentLocation.setDestType(0);
		activity.paramManager.currentLocation.setLatitude(locationData.latitude);
		activity.paramManager.currentLocation.setLongitude(locationData.longitude);
	}

	@Override
	public void onLocationChanged(LocationData locationData, String place) {
		applyFix(activity, locationData, place);
	}

	@Override
	public void onLocationFailed() {
		// On failure the previous search center is kept; only the address text changes.
		activity.isLocating = false;
		activity.locationButton.clearAnimation();
		activity.locationAddress.setText(R.string.location_failed);
	}
}
