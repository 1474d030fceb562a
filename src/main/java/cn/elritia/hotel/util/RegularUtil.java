/*
 * Null-tolerant string checks: null fails both validators, and the cleaners treat it as an empty
 * string.
 */
package cn.elritia.hotel.util;

import java.util.regex.Pattern;

/**
 * 字符串校验与整理
 */
public class RegularUtil {

	/**
	 * Eleven digits starting with 1. Both patterns run on the trimmed string, so surrounding
	 * spaces are ignored.
	 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** null 变为空串 */
	public static String setNull2Empty(String str) {
		return str == null ? "" : str;
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str.trim()).matches();
	}

	/** 11 位手机号 */
	public static boolean isPhoneNum(String str) {
		return str != null && PHONE.matcher(str.trim()).matches();
	}

	/** 去掉所有空白 */
	public static String trimSpace(String str) {
		// Removes inner whitespace too, so "a b\tc" becomes "abc".
		return setNull2Empty(str).replaceAll("\\s+", "");
	}
}
