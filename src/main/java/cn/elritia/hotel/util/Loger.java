/*
 * Sends messages to standard output, or at info level to Android's log, where a null message is
 * written as the text null.
 */
package cn.elritia.hotel.util;

import android.util.Log;

/**
 * 日志输出
 */
public class Loger {

	public static void systemOut(String msg) {
		System.out.println(msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
