/*
 * Applies a distance-slider stop by storing the radius, showing its label, then rerunning the
 * search.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.PointListener;

/**
 * 距离滑块停在某一档：以该半径重新搜索，并在距离标签上显示
 */
class DistancePointListener implements PointListener {
	private final AroundHotelActivity activity;

	DistancePointListener(AroundHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPointChanged(int index, int distance, String label) {
		// Stored first, so any read of searchRadius during startDefaultSearch sees the new value.
		activity.searchRadius = distance;
		activity.distanceText.setText(label);
		activity.startDefaultSearch();
	}
}
