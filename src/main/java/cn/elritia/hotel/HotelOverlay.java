/*
 * Hotel marker layer for the map list. A tap fills a popup with the marker's title as name and its
 * snippet as price, then shows it above the marker.
 */
package cn.elritia.hotel;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

import cn.elritia.hotel.util.MapHelper;

/**
 * 酒店标注图层：点击标注弹出酒店名和价格的气泡
 */
public class HotelOverlay extends ItemizedOverlay<OverlayItem> {
	private final MapHotelListActivity activity;

	public HotelOverlay(MapHotelListActivity activity, Drawable marker, MapView mapView) {
		super(marker, mapView);
		this.activity = activity;
	}

	@Override
	protected boolean onTap(int index) {
		OverlayItem item = getItem(index);
		activity.hotelOverlayItem = item;
		activity.popHotelName.setText(item.getTitle());
		// The snippet is shown after a ￥ sign, so a snippet of 320 reads ￥320.
		activity.popHotelPrice.setText("￥" + item.getSnippet());
		MapHelper.showPopupAbove(activity.popupOverlay, activity.popTipsView, item);
		// The text fields are filled before showPopupAbove, so the popup opens with this marker's
		// values.
		return true;
	}
}
