/*
 * Stores each new rating in the comment activity's priceScore field, replacing the previous value.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.RatingListener;

/**
 * 性价比评分
 */
public class PriceRatingListener implements RatingListener {
	private final HotelCommentActivity activity;

	public PriceRatingListener(HotelCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(int rating) {
		activity.priceScore = rating;
	}
}
