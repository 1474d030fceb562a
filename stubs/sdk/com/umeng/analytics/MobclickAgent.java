/* Stand-in for the analytics SDK (stubs/sdk): the calls the app makes; nothing is reported. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onError(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
