/*
 * Builds one month of day cells for a seven-column grid. Leading blank cells put day 1 under its
 * weekday, and each later position maps to a day by subtracting those blanks. Tapping a selectable
 * day returns its time in milliseconds as result 999 and closes the page. Whether a day can be
 * selected depends on the global SELECT_DATE value and today's date.
 */
package cn.elritia.hotel.calendar;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.elritia.hotel.R;
import cn.elritia.hotel.util.GlobalParams;

import java.util.Calendar;

/**
 * 一个月的日期格，月初前补空格。点一天：setResult(999, data=所选日期的毫秒数，时刻沿用传入的时间) 并关闭页面。
 * 今天之前的日期不可选；选离店日期（GlobalParams.SELECT_DATE 为 0）时今天也不可选。
 */
public class CalendarGridViewAdapter extends BaseAdapter {

	private final Activity activity;
	/** 本月1日，时刻同传入的时间 */
	private final Calendar month;
	private final int blank;
	private final int days;
	/**
	 * today is captured when the adapter is built, so a page left open past midnight keeps the old
	 * date.
	 */
	private final Calendar today = Calendar.getInstance();

	public CalendarGridViewAdapter(Activity activity, Calendar calendar) {
		this.activity = activity;
		month = (Calendar) calendar.clone();
		month.set(Calendar.DAY_OF_MONTH, 1);
		// Number of blank cells before day 1, with Sunday as column 0. Example: a month starting
		// on a Wednesday (DAY_OF_WEEK 4) gives 4 − 1 = 3 blanks, and with 31 days getCount returns
		// 34.
		blank = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	@Override
	public int getCount() {
		return blank + days;
	}

	@Override
	public Object getItem(int position) {
		return getDay(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 该格的日期，空格为 null */
	private Calendar getDay(int position) {
		if (position < blank) {
			return null;
		}
		Calendar day = (Calendar) month.clone();
		// Example: with 3 blanks, position 3 is day 1 and position 33 is day 31.
		day.set(Calendar.DAY_OF_MONTH, position - blank + 1);
		return day;
	}

	private boolean isSelectable(Calendar day) {
		int diff = compareDate(day, today);
		// With SELECT_DATE 0 only days after today can be selected; with any other value today can
		// be selected too.
		return GlobalParams.SELECT_DATE == 0 ? diff > 0 : diff >= 0;
	}

	private static int compareDate(Calendar a, Calendar b) {
		// Compares by year first and then by day of year, ignoring the time of day; only the sign
		// of the result is used. Example: 31 December against 1 January of the next year gives −1
		// from the year difference alone.
		int d = a.get(Calendar.YEAR) - b.get(Calendar.YEAR);
		return d != 0 ? d : a.get(Calendar.DAY_OF_YEAR) - b.get(Calendar.DAY_OF_YEAR);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, 20, 0, 20);
		// Recycled cells may still carry an earlier day's listener, so it is cleared before every
		// bind.
		cell.setOnClickListener(null);
		final Calendar day = getDay(position);
		if (day == null) {
			cell.setText("");
			cell.setBackgroundResource(R.color.calendar_background);
			return cell;
		}
		cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
		// Today always gets its own style, even when it cannot be selected.
		if (compareDate(day, today) == 0) {
			cell.setBackgroundResource(R.drawable.today_color);
			cell.setTextColor(activity.getResources().getColor(R.color.ToDayText));
		} else {
			cell.setBackgroundResource(R.color.calendar_background);
			cell.setTextColor(activity.getResources().getColor(
					isSelectable(day) ? R.color.Text : R.color.calendar_zhe_day));
		}
		if (isSelectable(day)) {
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent data = new Intent();
					data.putExtra("data", day.getTimeInMillis());
					activity.setResult(999, data);
					activity.finish();
				}
			});
		}
		return cell;
	}
}
