/* Stand-in for the map SDK's controller (stubs/sdk): moves the centre and zoom of its MapView. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;
	private boolean clickable = true;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.moveTo(point, mapView.getZoomLevel());
	}

	/** No animation here: the map moves at once and then reports the animation finished. */
	public void animateTo(GeoPoint point) {
		if (point == null) {
			return;
		}
		mapView.animateTo(point);
	}

	public float setZoom(float zoom) {
		mapView.moveTo(mapView.getMapCenter(), zoom);
		return mapView.getZoomLevel();
	}

	public void enableClick(boolean enable) {
		clickable = enable;
	}

	boolean isClickEnabled() {
		return clickable;
	}
}
