/*
 * Click on the review page's full-screen failure view. It reloads by toggling to currentTab, the
 * tab already shown.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 点击加载失败页重新加载当前页签
 */
public class CommentFullScreenListener implements View.OnClickListener {
	private final MyCommentHotelActivity activity;

	public CommentFullScreenListener(MyCommentHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleStatus(activity.currentTab);
	}
}
