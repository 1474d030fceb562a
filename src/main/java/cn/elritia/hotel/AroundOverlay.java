/*
 * Map overlay of nearby places. Tapping a marker stores it on the activity, fills in its name and
 * phone, shows its distance from the hotel and opens the popup above it. The hotel position comes
 * from the first item of the first non-empty HotelMarkerOverlay on the same map.
 */
package cn.elritia.hotel;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import cn.elritia.hotel.util.MapHelper;

/**
 * 周边地点标注：点击弹出名称、电话和离酒店的距离
 */
public class AroundOverlay extends ItemizedOverlay<OverlayItem> {
	private final MapHotelAroundActivity activity;

	public AroundOverlay(MapHotelAroundActivity activity, Drawable marker, MapView mapView) {
		super(marker, mapView);
		this.activity = activity;
	}

	@Override
	protected boolean onTap(int index) {
		OverlayItem item = getItem(index);
		activity.overlayItem = item;
		activity.shopNameText.setText(item.getTitle());
		activity.telText.setText(item.getSnippet());
		GeoPoint hotel = hotelPoint();
		// With no hotel marker on the map, the distance text keeps its previous value.
		if (hotel != null) {
			// E6 values are integer micro-degrees, so dividing by 1E6 gives degrees; the result is
			// treated as metres.
			double metres = MapHelper.getDistance(hotel.getLatitudeE6() / 1E6, hotel.getLongitudeE6() / 1E6,
					item.getPoint().getLatitudeE6() / 1E6, item.getPoint().getLongitudeE6() / 1E6);
			// Under 1000 the distance shows in whole metres, for example 987.6 becomes 988米.
			// Otherwise it shows kilometres to one decimal: 2345 m gives round(23.45) = 23, which
			// becomes 2.3公里.
			activity.distanceText.setText(metres < 1000 ? Math.round(metres) + "米"
					: Math.round(metres / 100) / 10.0 + "公里");
		}
		MapHelper.showPopupAbove(activity.popupOverlay, activity.aroundPopView, item);
		return true;
	}

	private GeoPoint hotelPoint() {
		// Scans every overlay on the map and returns null if none is a non-empty hotel marker
		// layer.
		for (Overlay overlay : mMapView.getOverlays()) {
			if (overlay instanceof HotelMarkerOverlay && ((HotelMarkerOverlay) overlay).size() > 0) {
				return ((HotelMarkerOverlay) overlay).getItem(0).getPoint();
			}
		}
		return null;
	}
}
