/*
 * Gives PostedLoadCallback the grade activity's loading view and defines how a loaded result is
 * shown.
 */
package cn.elritia.hotel;

import android.view.View;

import cn.galletra.activity.widget.LoadingStateView;

/**
 * 酒店评分与第一页点评的加载结果
 */
public class GradeLoadCallback extends PostedLoadCallback {
	private final HotelGradeActivity activity;

	public GradeLoadCallback(HotelGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected LoadingStateView loadingView() {
		return activity.loadingState;
	}

	@Override
	protected void showResult() {
		// The list is made visible and the loading view hidden only after showGradeInfo returns.
		activity.showGradeInfo();
		activity.commentList.setVisibility(View.VISIBLE);
		activity.loadingState.hide();
	}
}
