/*
 * Lets the user pick a check-out date on a calendar anchored at the check-in date passed in the
 * "checkin_time" extra. The check-in date is given to the calendar as both its start and its
 * marked day, labelled for leaving and for arriving. Taps on days go to a
 * CalendarItemClickListener holding this activity.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.galletra.activity.widget.calendar.CalendarGroup;

import java.util.Calendar;

public class HotelCommentTimeViewActivity extends SuperActivity implements
		View.OnClickListener {

	/** 页面标题 **/
	private TextView titleView;
	/** 返回按钮 **/
	private View backButton;

	/** 用来选择离店时间的Calendar **/
	private CalendarGroup calendarGroup;

	/** 入住时间 **/
	private Calendar checkInDate;

	private void setupCalendar() {
		titleView.setText("选择离店时间");

		calendarGroup.setTodayBeferClick(true);

		calendarGroup.setStartCalendar(checkInDate, 60, "离店",
				R.drawable.table_background_leava);

		calendarGroup.setMarkCalendar(checkInDate, 60, "入住", false);
	}

	@Override
	protected void initData() {

		String checkInTime = getIntent().getStringExtra("checkin_time");
		// The extra must be three hyphen-separated numbers with the year first. A missing extra,
		// or one with fewer than three parts, throws here.
		String[] times = checkInTime.split("-");
		String iniYearString = times[0], iniMonthString = times[1], iniDayString = times[2];

		checkInDate = Calendar.getInstance();
		// Starting from a fixed instant keeps the hour, minute, second and millisecond fields the
		// same on every run instead of carrying over the current time of day.
		checkInDate.setTimeInMillis(0);

		checkInDate.set(Calendar.DAY_OF_MONTH,
				Integer.parseInt(times[2]));

		// Calendar.MONTH is zero-based, so a month part of 3 is stored as 2.
		checkInDate.set(Calendar.MONTH, Integer.parseInt(times[1]) - 1);

		checkInDate.set(Calendar.YEAR, Integer.parseInt(times[0]));
	}

	@Override
	protected void initViews() {

		backButton = findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.page_title);
		calendarGroup = (CalendarGroup) findViewById(R.id.checkin_calendar_view);

		setupCalendar();
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		calendarGroup.setOnItemClick(new CalendarItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_btn:
			finishWithAnim(true);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.hotel_comment_time_view_layout);
		super.onCreate(savedInstanceState);
	}
}
