/*
 * Runs the delayed shake search on the main thread.
 */
package cn.elritia.hotel;

import android.os.Handler;
import android.os.Message;

/**
 * 摇一摇之后：搜索周边酒店，并可以再次摇
 */
class MainTimerHandler extends Handler {

	static final int SHAKE_SEARCH = 1;

	private final MainSearchActivity activity;

	MainTimerHandler(MainSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SHAKE_SEARCH) {
			// shaking is cleared only after the search starts, so shakes during the 500 ms delay
			// are ignored.
			activity.shakeSearch();
			activity.shaking = false;
		}
	}
}
