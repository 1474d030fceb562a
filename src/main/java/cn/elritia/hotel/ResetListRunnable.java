/*
 * Runnable that puts the comment list's loading view into its loading state.
 */
package cn.elritia.hotel;

/**
 * 隐藏点评列表后显示加载中
 */
public class ResetListRunnable implements Runnable {
	private final MyCommentHotelActivity activity;

	public ResetListRunnable(MyCommentHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingStateView.showLoading();
	}
}
