/*
 * Stores each changed rating in activity.locationScore; nothing else is updated.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.RatingListener;

/**
 * 交通位置评分
 */
public class TrafficRatingListener implements RatingListener {
	private final HotelCommentActivity activity;

	public TrafficRatingListener(HotelCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(int rating) {
		activity.locationScore = rating;
	}
}
