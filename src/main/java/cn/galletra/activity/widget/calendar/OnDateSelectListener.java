/*
 * Callback for a chosen date; CellClickHandler calls it with the CalendarView and the cell's
 * Calendar.
 */
package cn.galletra.activity.widget.calendar;

import android.view.View;

import java.util.Calendar;

/**
 * 日历中选中某一天；v 为该月的 CalendarView
 */
public interface OnDateSelectListener {
	void onDateSelected(View v, Calendar c);
}
