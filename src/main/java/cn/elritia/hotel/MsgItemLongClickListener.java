/*
 * Deletes a push message on long press.
 */
package cn.elritia.hotel;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按推送消息：删除这一条
 */
class MsgItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final MessageCenterActivity activity;

	MsgItemLongClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// removeMessage takes the list position as the index, then notifyDataSetChanged redraws
		// from pushMessages. Returning true consumes the press.
		activity.messageManager.removeMessage(position);
		activity.msgAdapter.notifyDataSetChanged();
		return true;
	}
}
