/*
 * Plugs the introduce activity into PostedLoadCallback: returns its loadingState view and has
 * showResult call showInfo.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.LoadingStateView;

/**
 * 酒店介绍加载结果
 */
public class GradeInfoCallback extends PostedLoadCallback {
	private final HotelIntroduceActivity activity;

	public GradeInfoCallback(HotelIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	protected LoadingStateView loadingView() {
		return activity.loadingState;
	}

	@Override
	protected void showResult() {
		activity.showInfo();
	}
}
