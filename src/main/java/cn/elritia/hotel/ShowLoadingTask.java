package cn.elritia.hotel;

/**
 * 消息中心显示载入中
 */
class ShowLoadingTask implements Runnable {

	private final MessageCenterActivity activity;

	ShowLoadingTask(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingStateView.showLoading();
	}
}
