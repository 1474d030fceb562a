/*
 * Handles SCROLL_TO messages by scrolling the landmark detail list to the position carried in
 * arg1. Messages with any other code are ignored.
 */
package cn.elritia.hotel;

import android.os.Handler;
import android.os.Message;

/**
 * 地标列表刷新后滚到上次所选的地标
 */
class SiftLandmarkHandler extends Handler {
	static final int SCROLL_TO = 1;
	private final SiftLandmarkActivity activity;

	SiftLandmarkHandler(SiftLandmarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SCROLL_TO) {
			activity.scrollDetailTo(msg.arg1);
		}
	}
}
