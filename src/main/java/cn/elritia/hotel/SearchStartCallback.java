/*
 * Waits for the location needed by the around-hotel search. On success it applies the location
 * with LocateCallback.applyFix and then starts the default search. On failure it ends the locating
 * state and stops the button's animation. It then shows the failure text and hides the list behind
 * the failure view.
 */
package cn.elritia.hotel;

import android.view.View;

import cn.galletra.manager.LocationListener;

import com.baidu.mapapi.map.LocationData;

/**
 * 周边搜索前的定位：以定位点为中心开始默认搜索；定位失败时显示失败，点击可重试
 */
class SearchStartCallback implements LocationListener {
	private final AroundHotelActivity activity;

	SearchStartCallback(AroundHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(LocationData locationData, String place) {
		LocateCallback.applyFix(activity, locationData, place);
		activity.startDefaultSearch();
	}

	@Override
	public void onLocationFailed() {
		activity.isLocating = false;
		activity.locationButton.clearAnimation();
		activity.locationAddress.setText(R.string.location_failed);
		activity.resultList.setVisibility(View.GONE);
		activity.loadingView.showFailure();
	}
}
