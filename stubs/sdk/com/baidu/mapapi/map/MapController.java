/* Stand-in for the map SDK's controller (stubs/sdk): moves the centre and zoom of its MapView. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.moveTo(point, mapView.getZoomLevel());
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public float setZoom(float zoom) {
		mapView.moveTo(mapView.getMapCenter(), zoom);
		return zoom;
	}
}
