/*
 * Itemized map overlay for the destination marker chosen by a long press; the constructor hands
 * the marker drawable and map view to ItemizedOverlay.
 */
package cn.elritia.hotel;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

/**
 * 长按选定的目的地标注图层
 */
public class LongPressOverlay extends ItemizedOverlay<OverlayItem> {

	public LongPressOverlay(MapHotelListActivity activity, Drawable marker, MapView mapView) {
		super(marker, mapView);
	}
}
