/*
 * Runs loadMore on the grade activity for messages whose what is 1; other messages are ignored.
 */
package cn.elritia.hotel;

import android.os.Handler;
import android.os.Message;

/**
 * 消息 1：加载更多点评
 */
public class GradeHandler extends Handler {
	private final HotelGradeActivity activity;

	public GradeHandler(HotelGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.loadMore();
		}
	}
}
