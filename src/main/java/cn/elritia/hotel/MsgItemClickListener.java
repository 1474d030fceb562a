/*
 * Opens order detail for a tapped push message.
 */
package cn.elritia.hotel;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击推送消息：打开订单详情
 */
class MsgItemClickListener implements AdapterView.OnItemClickListener {

	private final MessageCenterActivity activity;

	MsgItemClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Looks up the message by list position in pushMessages, the same list MsgAdapter shows,
		// so positions line up.
		activity.openOrderDetail(activity.pushMessages.get(position).getOrderid());
	}
}
