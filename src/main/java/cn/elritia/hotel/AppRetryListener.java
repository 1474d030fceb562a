/*
 * Retry button shown after a failed load; it calls loadData on the recommended-apps page again.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 载入失败后点击重试
 */
class AppRetryListener implements View.OnClickListener {

	private final AppRecommenActivity activity;

	AppRetryListener(AppRecommenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();
	}
}
