package cn.elritia.hotel;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

import cn.galletra.util.BitmapUtil;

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
		activity.overlayItem = item;
		activity.hotelNameText.setText(item.getTitle());
		int markerHeight = item.getMarker() == null ? 0 : item.getMarker().getIntrinsicHeight();
		activity.popupOverlay.showPopup(BitmapUtil.toBitmap(activity.hotelPopView), item.getPoint(), markerHeight);
		return true;
	}
}
