/*
 * When a check-in date is picked, stores it, updates its label, marks it on the leave calendar,
 * swaps which calendar is visible and switches to tab 2.
 */
package cn.elritia.hotel;

import android.view.View;

import cn.galletra.activity.widget.calendar.OnDateSelectListener;

import java.util.Calendar;

/**
 * 选中入住日期：记下并显示，离店日历改为从入住日起可选，然后切到离店标签
 */
class PageChangeListener implements OnDateSelectListener {
	private final CheckInTimeActivity activity;

	PageChangeListener(CheckInTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(View v, Calendar c) {
		activity.checkInDate = c;
		activity.updateCheckInText();
		// The check-in date is marked on the leave calendar with the label "入住" before that
		// calendar is shown.
		activity.leaveCalendar.setMarkCalendar(c, "入住", false);
		activity.leaveCalendar.setVisibility(View.VISIBLE);
		activity.checkInCalendar.setVisibility(View.GONE);
		activity.setTabState(2);
	}
}
