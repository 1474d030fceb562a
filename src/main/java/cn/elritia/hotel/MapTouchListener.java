/*
 * Touch listener shared by three map screens. Each constructor sets exactly one screen field, and
 * that field decides whose popup is hidden and whether a long press does anything.
 */
package cn.elritia.hotel;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 三个地图页的触摸：点击空白处收起气泡；酒店地图上长按设为目的地
 */
public class MapTouchListener implements MKMapTouchListener {
	private MapHotelAroundActivity aroundActivity;
	private RouteMapActivity routeActivity;
	private MapHotelListActivity listActivity;

	public MapTouchListener(MapHotelAroundActivity activity) {
		aroundActivity = activity;
	}

	public MapTouchListener(RouteMapActivity activity) {
		routeActivity = activity;
	}

	public MapTouchListener(MapHotelListActivity activity) {
		listActivity = activity;
	}

	@Override
	public void onMapClick(GeoPoint point) {
		// Checks the around screen, then the route screen, and falls back to the list screen; a
		// null popup is skipped.
		PopupOverlay popup = aroundActivity != null ? aroundActivity.popupOverlay
				: routeActivity != null ? routeActivity.popupOverlay : listActivity.popupOverlay;
		if (popup != null) {
			popup.hidePop();
		}
	}

	/**
	 * Double taps are left to the map's own handling.
	 */
	@Override
	public void onMapDoubleClick(GeoPoint point) {
	}

	@Override
	public void onMapLongClick(GeoPoint point) {
		// A long press on the results map sets the destination to search around.
		if (listActivity != null) {
			listActivity.setDestination(point);
		}
	}
}
