/*
 * Helpers over the Baidu map SDK: a great-circle distance, screen-to-map conversion, one touchable
 * MapListItemOverlay per hotel result that has coordinates, and a popup bitmap drawn from a view
 * and placed above a marker or at a location. The overlays are only built here; callers add them
 * to their own layer lists.
 */
package cn.elritia.hotel.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.elritia.hotel.HotelListMapActivity;
import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.engine.MapTagOntouchListener;
import cn.elritia.hotel.ui.MapListItemOverlay;
import cn.elritia.hotel.ui.MyOverLay;
import cn.galletra.util.BitmapUtil;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图工具：两点距离、屏幕坐标转经纬度、搜索结果转酒店图层、弹出气泡
 */
public class MapHelper {

	/**
	 * The radius is in metres, so getDistance also returns metres.
	 */
	private static final double EARTH_RADIUS = 6378137;

	/** 两点间的球面距离，单位米 */
	public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		// Haversine form: two points one degree of latitude apart on the same meridian give s of
		// about 0.017453 radians, which times the radius is about 111319 m.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}

	/** 屏幕上的点对应的经纬度 */
	public static GeoPoint getGeopoint(int x, int y, MapView mapView) {
		return mapView.getProjection().fromPixels(x, y);
	}

	/** 每个酒店一个图层，点击时把它的气泡交给地图页的气泡层 */
	public static List<MyOverLay> setResult2ItemOverlay(List<SearchHotelResult> results, Activity activity) {
		List<MyOverLay> overlays = new ArrayList<MyOverLay>();
		for (SearchHotelResult result : results) {
			// A hotel without coordinates gets no marker.
			if (TextUtils.isEmpty(result.getBaidu_lat()) || TextUtils.isEmpty(result.getBaidu_lng())) {
				continue;
			}
			MapListItemOverlay overlay = new MapListItemOverlay(result, activity);
			// The listener gets whatever HotelListMapActivity.popwindowOverlay holds right now, so
			// that static must be set before this method runs.
			overlay.setOnTouchListener(new MapTagOntouchListener(result, overlay,
					HotelListMapActivity.popwindowOverlay, activity));
			overlays.add(overlay);
		}
		return overlays;
	}

	/** 把酒店图层追加到已有的图层列表 */
	public static void addItemLayer(List<MyOverLay> itemLayers, List<MyOverLay> newLayers) {
		if (itemLayers != null) {
			itemLayers.addAll(newLayers);
		}
	}

	/** 在标注上方弹出由 popView 画成的气泡 */
	public static void showPopupAbove(PopupOverlay popupOverlay, View popView, OverlayItem item) {
		// With no marker the offset is 0, so the popup sits on the point itself.
		int markerHeight = item.getMarker() == null ? 0 : item.getMarker().getIntrinsicHeight();
		popupOverlay.showPopup(BitmapUtil.toBitmap(popView), item.getPoint(), markerHeight);
	}

	/** 在定位点弹出由 popView 画成的气泡 */
	public static void showPopupAt(PopupOverlay popupOverlay, View popView, LocationData location) {
		// GeoPoint takes integer micro-degrees and the cast truncates, so 39.9151234 becomes
		// 39915123. The 10 sits where showPopupAbove passes the marker height.
		GeoPoint point = new GeoPoint((int) (location.latitude * 1E6), (int) (location.longitude * 1E6));
		popupOverlay.showPopup(BitmapUtil.toBitmap(popView), point, 10);
	}
}
