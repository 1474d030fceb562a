/*
 * Map overlay of hotel markers. Tapping one records it on the activity, shows its title and opens
 * the popup above it.
 */
package cn.elritia.hotel;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

import cn.elritia.hotel.util.MapHelper;

/**
 * 酒店位置标注：点击弹出酒店名气泡
 */
public class HotelMarkerOverlay extends ItemizedOverlay<OverlayItem> {
	private final MapHotelAroundActivity activity;

	public HotelMarkerOverlay(MapHotelAroundActivity activity, Drawable marker, MapView mapView) {
		super(marker, mapView);
		this.activity = activity;
	}

	@Override
	protected boolean onTap(int index) {
		OverlayItem item = getItem(index);
		// Stored before the popup opens, so overlayItem names the marker whose popup is showing.
		activity.overlayItem = item;
		activity.hotelNameText.setText(item.getTitle());
		MapHelper.showPopupAbove(activity.popupOverlay, activity.hotelPopView, item);
		// Returning true marks the tap as handled by this overlay.
		return true;
	}
}
