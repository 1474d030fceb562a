/*
 * Date-picker callback for the review's leave date. It formats the chosen day, returns it as the
 * extra leavel_time with RESULT_OK, and closes the page.
 */
package cn.elritia.hotel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.galletra.activity.widget.calendar.OnDateSelectListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 点评选离店日期：以 年-月-日 返回 leavel_time
 */
class CalendarItemClickListener implements OnDateSelectListener {
	private final HotelCommentTimeViewActivity activity;

	CalendarItemClickListener(HotelCommentTimeViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(View v, Calendar c) {
		Intent data = new Intent();
		// yyyy-MM-dd pads single-digit fields, so month 3 and day 5 end in -03-05.
		data.putExtra("leavel_time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finishWithAnim(true);
	}
}
