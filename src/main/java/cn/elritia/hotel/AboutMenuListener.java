/*
 * Handles the about page's back button by closing the page with the shared animated finish.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 关于页的返回键
 */
class AboutMenuListener implements View.OnClickListener {

	private final SuperActivity activity;

	AboutMenuListener(SuperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnim(true);
	}
}
