/*
 * Click listener that shows the leave calendar, hides the check-in calendar and sets the tab state
 * to 2.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 离店标签：显示离店日历
 */
class ImagePagerAdapter implements View.OnClickListener {
	private final CheckInTimeActivity activity;

	ImagePagerAdapter(CheckInTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.leaveCalendar.setVisibility(View.VISIBLE);
		activity.checkInCalendar.setVisibility(View.GONE);
		activity.setTabState(2);
	}
}
