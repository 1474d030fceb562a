/*
 * When run, shows the loading state on the introduce activity's loadingState view; it changes
 * nothing else.
 */
package cn.elritia.hotel;

/**
 * 隐藏介绍内容后显示加载中
 */
public class HideScrollRunnable implements Runnable {
	private final HotelIntroduceActivity activity;

	public HideScrollRunnable(HotelIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingState.showLoading();
	}
}
