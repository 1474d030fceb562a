/*
 * Callback that receives a rating as a whole number.
 */
package cn.galletra.activity.widget;

/**
 * 评分变化监听
 */
public interface RatingListener {
	void onRatingChanged(int rating);
}
