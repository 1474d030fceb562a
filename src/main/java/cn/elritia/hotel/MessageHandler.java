/*
 * Delivers a scroll request to the brand list.
 */
package cn.elritia.hotel;

import android.os.Handler;
import android.os.Message;

/**
 * 品牌列表刷新后滚到第一个已选品牌
 */
class MessageHandler extends Handler {
	static final int SCROLL_TO_SELECTED = 1;
	private final SiftHotelBrandActivity activity;

	MessageHandler(SiftHotelBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SCROLL_TO_SELECTED) {
			// arg1 carries the value for scrollToSelected, set by the sender; other message codes
			// are ignored.
			activity.scrollToSelected(msg.arg1);
		}
	}
}
