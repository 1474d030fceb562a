/*
 * Check-in tab click: shows the check-in calendar, hides the leave calendar and marks tab 1 as
 * active through setTabState.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 入住标签：显示入住日历
 */
class CheckInTabClickListener implements View.OnClickListener {
	private final CheckInTimeActivity activity;

	CheckInTabClickListener(CheckInTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.checkInCalendar.setVisibility(View.VISIBLE);
		// GONE rather than INVISIBLE, so the hidden calendar takes no layout space.
		activity.leaveCalendar.setVisibility(View.GONE);
		activity.setTabState(1);
	}
}
