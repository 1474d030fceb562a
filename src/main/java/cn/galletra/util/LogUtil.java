/*
 * Forwards to AppLog.log, so each message goes out at info level.
 */
package cn.galletra.util;

/**
 * 日志（同 AppLog.log）
 */
public class LogUtil {

	public static void log(String tag, String content) {
		AppLog.log(tag, content);
	}
}
