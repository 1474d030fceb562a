/*
 * Writes each hygiene rating change to the comment activity's healthScore field, storing the
 * rating as received.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.RatingListener;

/**
 * 卫生评分
 */
public class HygieneRatingListener implements RatingListener {
	private final HotelCommentActivity activity;

	public HygieneRatingListener(HotelCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(int rating) {
		activity.healthScore = rating;
	}
}
