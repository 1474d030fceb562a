/*
 * On a popup tap, searches every HotelOverlay on the map for the activity's current
 * hotelOverlayItem and opens the hotel detail at its position in that overlay; an overlay that
 * lacks the item is skipped.
 */
package cn.elritia.hotel;

import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PopupClickListener;

/**
 * 点击酒店气泡打开该酒店详情
 */
public class PopupClickHandler implements PopupClickListener {
	private final MapHotelListActivity activity;

	public PopupClickHandler(MapHotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickedPopup(int index) {
		for (Overlay overlay : activity.mapView.getOverlays()) {
			if (overlay instanceof HotelOverlay) {
				int position = ((HotelOverlay) overlay).getAllItem().indexOf(activity.hotelOverlayItem);
				if (position >= 0) {
					activity.openHotelDetail(position);
				}
			}
		}
	}
}
