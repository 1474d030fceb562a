/*
 * Shows the message center's loading view only while activitiesReplied is still false, so a late
 * run does not cover a reply that has already arrived.
 */
package cn.elritia.hotel;

/**
 * 消息中心显示载入中（回复已到时不再遮住它的列表或失败页）
 */
class ShowLoadingTask implements Runnable {

	private final MessageCenterActivity activity;

	ShowLoadingTask(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.activitiesReplied) {
			activity.loadingStateView.showLoading();
		}
	}
}
