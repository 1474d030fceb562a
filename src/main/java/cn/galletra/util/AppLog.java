/*
 * Writes info or debug lines to Logcat; String.valueOf turns a null message into the text null.
 */
package cn.galletra.util;

import android.util.Log;

/**
 * 日志
 */
public class AppLog {

	public static void log(String tag, String content) {
		Log.i(tag, String.valueOf(content));
	}

	public static void debug(String tag, String content) {
		Log.d(tag, String.valueOf(content));
	}
}
