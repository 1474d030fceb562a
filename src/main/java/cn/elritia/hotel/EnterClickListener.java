/*
 * Calls finishWithAnim(true) on the intro activity when the attached view is clicked, closing that
 * screen.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 介绍页最后一页的“进入”：关闭介绍页
 */
class EnterClickListener implements View.OnClickListener {

	private final AppVectoringActivity activity;

	EnterClickListener(AppVectoringActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnim(true);
	}
}
