/*
 * Grid view fixed at seven columns, so each row of the month grid is one week.
 */
package cn.elritia.hotel.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 月历表格：每行一周七天
 */
public class CalendarGridView extends GridView {

	public CalendarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(7);
	}
}
