/*
 * Stores the chosen leave date, then either shows the too-long-stay dialog or returns both dates
 * with result code 2 and closes.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.view.View;

import cn.galletra.activity.widget.calendar.OnDateSelectListener;

import java.util.Calendar;

/**
 * 选中离店日期：超过 28 晚提示拨打热线，否则把入住、离店日期返回首页
 */
class PageClickListener implements OnDateSelectListener {
	private static final int MAX_NIGHTS = 28;
	private final CheckInTimeActivity activity;

	PageClickListener(CheckInTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(View v, Calendar c) {
		activity.leaveDate = c;
		activity.updateLeaveText();
		// Adding half a day before integer division rounds to the nearest whole night, so an hour
		// lost to a clock change still counts: 71 hours gives (71 + 12) / 24 = 3 nights.
		long nights = (c.getTimeInMillis() - activity.checkInDate.getTimeInMillis() + 43200000L) / 86400000L;
		// 28 nights is allowed; 29 or more shows the dialog and keeps the screen open.
		if (nights > MAX_NIGHTS) {
			activity.showMaxDaysDialog();
		} else {
			Intent data = new Intent();
			data.putExtra("selected_checkintime", activity.checkInDate);
			data.putExtra("selected_Leavetime", c);
			activity.setResult(2, data);
			activity.finishWithAnim(true);
		}
	}
}
