package cn.elritia.hotel;

import android.view.View;

/**
 * 消息中心显示载入中（活动列表已显示时不再遮住它）
 */
class ShowLoadingTask implements Runnable {

	private final MessageCenterActivity activity;

	ShowLoadingTask(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.activityListView.getVisibility() != View.VISIBLE) {
			activity.loadingStateView.showLoading();
		}
	}
}
