/*
 * Hides the route map's popup overlay when its popup is tapped, whichever index was tapped.
 */
package cn.elritia.hotel;

import com.baidu.mapapi.map.PopupClickListener;

/**
 * 点击路线步骤的气泡收起它
 */
public class PopupTapListener implements PopupClickListener {
	private final RouteMapActivity activity;

	public PopupTapListener(RouteMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickedPopup(int index) {
		activity.popupOverlay.hidePop();
	}
}
