/*
 * Refreshes hotel markers after the list map comes to rest.
 */
package cn.elritia.hotel;

import com.baidu.mapapi.map.MKMapViewListener;

/**
 * 地图移动或缩放后按缩放级别切换酒店标注样式
 */
public class MapViewListener implements MKMapViewListener {
	private final MapHotelListActivity activity;

	public MapViewListener(MapHotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapMoveFinish() {
		// A drag and an animated move both end in updateMarkers, so markers follow the zoom
		// however the view changed.
		activity.updateMarkers();
	}

	@Override
	public void onMapAnimationFinish() {
		activity.updateMarkers();
	}
}
