/*
 * Runnable that switches the grade activity's loading view to its loading state when run.
 */
package cn.elritia.hotel;

/**
 * 隐藏点评列表后显示加载中
 */
public class HideListRunnable implements Runnable {
	private final HotelGradeActivity activity;

	public HideListRunnable(HotelGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingState.showLoading();
	}
}
