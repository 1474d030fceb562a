/*
 * Static helpers that turn millisecond timestamps into date strings, count the nights between two
 * dates, and step a timestamp one calendar day forward or back, all through Calendar or
 * SimpleDateFormat in the default time zone.
 */
package cn.elritia.hotel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

	public static String Time2Str(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		String monthStr = "";
		// month/10 is zero only for 1 to 9, so March becomes "03".
		if(month/10 == 0) {
			monthStr = "0" + month;
		}
		else {
			monthStr = month + "";
		}
		int day = cal.get(Calendar.DAY_OF_MONTH);
		String dayStr = "";
		if(day/10 == 0) {
			dayStr = "0" + day;
		}
		else {
			dayStr = day + "";
		}

		String date = year + "-" + monthStr + "-" + dayStr;

		return date;

	}

	public static int getDayNum(long entry, long leave) {
		// Starts at one so a same-day stay still counts as one night.
		int days = 1;
		Calendar cal1 = Calendar.getInstance();
		cal1.setTimeInMillis(entry);
		int year1 = cal1.get(Calendar.YEAR);
		int day1 = cal1.get(Calendar.DAY_OF_YEAR);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTimeInMillis(leave);
		int year2 = cal2.get(Calendar.YEAR);
		int day2 = cal2.get(Calendar.DAY_OF_YEAR);
		if (year1 == year2) {
			if (day2 - day1 == 0) {
				days = 1;
			} else {
				// Within one year, e.g. day 40 to day 43 gives 3.
				days = day2 - day1;
			}
		} else {
			// Across a year boundary: Dec 30 (day 364 of 365) to Jan 2 gives 365-364+2 = 3.
			if (year1 % 400 == 0 || (year1 % 4 == 0 && year1 % 100 != 0)) {
				days = 366 - day1 + day2;
			} else {
				days = 365 - day1 + day2;
			}
		}
		return days;
	}

	public static String Time2StrByFormat(long time, String format) {
		if (format == null || format.equals(""))
			format = "yyyy年MM月dd日";
		SimpleDateFormat dateformat1 = new SimpleDateFormat(format);
		Date dt = new Date(time);
		String timeStr = dateformat1.format(dt);
		return timeStr;
	}

	public static long addOneDay(long today) {
		Calendar caltemp = Calendar.getInstance();
		caltemp.setTimeInMillis(today);
		// Calendar.add rolls the month and year over, so the 31st moves to the 1st of the next
		// month.
		caltemp.add(Calendar.DAY_OF_MONTH, 1);
		return caltemp.getTimeInMillis();
	}
	
	public static long subOneDay(long today) {
		Calendar caltemp = Calendar.getInstance();
		caltemp.setTimeInMillis(today);
		caltemp.add(Calendar.DAY_OF_MONTH, -1);
		return caltemp.getTimeInMillis();
	}
}
