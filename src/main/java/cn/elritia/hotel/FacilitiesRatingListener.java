/*
 * Copies each rating change into the comment activity's facilitiesScore, so the latest value
 * replaces earlier ones.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.RatingListener;

/**
 * 设施评分
 */
public class FacilitiesRatingListener implements RatingListener {
	private final HotelCommentActivity activity;

	public FacilitiesRatingListener(HotelCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(int rating) {
		activity.facilitiesScore = rating;
	}
}
