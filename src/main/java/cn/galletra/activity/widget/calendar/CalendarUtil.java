/*
 * Maps a header column to its weekday name for a week that may start on any day.
 */
package cn.galletra.activity.widget.calendar;

import java.util.Calendar;

/**
 * 星期表头文字
 */
class CalendarUtil {
	private static final String[] WEEK_NAMES = { "日", "一", "二", "三", "四", "五", "六" };

	/**
	 * 表头第 idx 列的星期名；firstDayOfWeek 为 Calendar.SUNDAY/MONDAY……，如周一开头时第 0 列为“一”
	 */
	static String getWeekName(int idx, int firstDayOfWeek) {
		// Rotates by the first day: MONDAY (2) gives (2-1+0)%7=1, "一", and column 6 gives 0, "日".
		return WEEK_NAMES[(firstDayOfWeek - Calendar.SUNDAY + idx) % 7];
	}
}
