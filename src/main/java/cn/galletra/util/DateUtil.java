/*
 * Builds dates for display and for requests, and offers four phone checks that all delegate to
 * RegularUtil.isPhoneNum. getCalendar returns a Calendar at midnight, which the format methods
 * turn into month-day labels, weekday names or zero-padded request dates.
 */
package cn.galletra.util;

import java.util.Calendar;
import cn.elritia.hotel.util.RegularUtil;

/**
 * 日期工具
 */
public class DateUtil {

	private static final String[] WEEK_NAMES = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/** @param dayOfWeek Calendar.DAY_OF_WEEK（1 = 周日） */
	public static String getWeekName(int dayOfWeek) {
		// Adding 7 before the remainder keeps the index non-negative for any input from -6 up: 1
		// gives index 0 (周日), 7 gives 6, and 0 wraps to 6.
		return WEEK_NAMES[(dayOfWeek - 1 + 7) % 7];
	}

	/** 今天起第 days 天的日期（时分秒清零） */
	public static Calendar getCalendar(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Applied after the time is cleared, so the result is midnight of that day; Calendar rolls
		// the month and year, and negative days go back.
		calendar.add(Calendar.DATE, days);
		return calendar;
	}

	/** 11 位手机号（注册） */
	public static boolean isValidPhoneNumber(String phone) {
		return RegularUtil.isPhoneNum(phone);
	}

	/** 同 isValidPhoneNumber（活动上传、常用入住人） */
	public static boolean isValidPhone(String phone) {
		return RegularUtil.isPhoneNum(phone);
	}

	/** 同 isValidPhoneNumber（意见反馈、填写订单） */
	public static boolean isPhoneNumber(String phone) {
		return RegularUtil.isPhoneNum(phone);
	}

	/** 同 isValidPhoneNumber（重设密码） */
	public static boolean isMobileNumber(String phone) {
		return RegularUtil.isPhoneNum(phone);
	}

	/** 日期选择页显示的日期，如 "3月5日 周二" */
	public static String formatDate(Calendar calendar) {
		return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 "
				+ getWeekName(calendar.get(Calendar.DAY_OF_WEEK));
	}

	/** 页面显示的日期，如 "12月16日" */
	public static String formatDisplayDate(Calendar calendar) {
		return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
	}

	/** 请求参数中的日期，如 "2026-12-16" */
	public static String formatRequestDate(Calendar calendar) {
		// Calendar.MONTH starts at 0, hence the +1; %02d pads, so month index 2 prints as 03.
		return String.format("%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH));
	}
}
