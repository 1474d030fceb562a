/*
 * Retries the load of whichever activity it was built with when the attached view is clicked.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 载入失败页点击重试
 */
class FullScreenListener implements View.OnClickListener {

	private MessageCenterActivity messageCenter;
	private UsualPeopleActivity usualPeople;

	FullScreenListener(MessageCenterActivity activity) {
		this.messageCenter = activity;
	}

	FullScreenListener(UsualPeopleActivity activity) {
		this.usualPeople = activity;
	}

	@Override
	public void onClick(View v) {
		// Each constructor sets only one field, so at most one branch runs, and messageCenter is
		// checked first.
		if (messageCenter != null) {
			messageCenter.loadActivities();
		} else if (usualPeople != null) {
			usualPeople.loadPeople();
		}
	}
}
