package cn.elritia.hotel;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

import cn.galletra.util.BitmapUtil;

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
		activity.popHotelPrice.setText("￥" + item.getSnippet());
		int markerHeight = item.getMarker() == null ? 0 : item.getMarker().getIntrinsicHeight();
		activity.popupOverlay.showPopup(BitmapUtil.toBitmap(activity.popTipsView), item.getPoint(), markerHeight);
		return true;
	}
}
