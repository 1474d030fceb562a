/*
 * Dials the number held in the current overlay item's snippet when its popup is tapped; with no
 * current item nothing happens.
 */
package cn.elritia.hotel;

import com.baidu.mapapi.map.PopupClickListener;

/**
 * 点击周边地点的气泡拨打它的电话（酒店气泡没有电话，不拨）
 */
public class PopupListener implements PopupClickListener {
	private final MapHotelAroundActivity activity;

	public PopupListener(MapHotelAroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickedPopup(int index) {
		if (activity.overlayItem != null) {
			activity.dialPhone(activity.overlayItem.getSnippet());
		}
	}
}
