/*
 * When run, puts the people activity's loadingView into its loading state and changes nothing
 * else.
 */
package cn.elritia.hotel;

/**
 * 入住人列表隐藏后显示加载中
 */
class HidePeopleRunnable implements Runnable {

	private final UsualPeopleActivity activity;

	HidePeopleRunnable(UsualPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingView.showLoading();
	}
}
