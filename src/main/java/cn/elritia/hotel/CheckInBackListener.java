/*
 * Back button of the check-in date page. It closes the page without setting a result, so the
 * caller's dates are unchanged.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 日期选择页返回：不改日期，直接关闭
 */
class CheckInBackListener implements View.OnClickListener {
	private final CheckInTimeActivity activity;

	CheckInBackListener(CheckInTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnim(true);
	}
}
