/*
 * Confirms clearing push messages. It deletes them through messageManager, empties the in-memory
 * list, redraws the adapter and shows the empty-state text.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 确认清空推送消息
 */
class CleanConfirmListener implements DialogInterface.OnClickListener {

	private final MessageCenterActivity activity;

	CleanConfirmListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both the stored messages and pushMessages are cleared, so the list shown matches what is
		// stored.
		activity.messageManager.clearMessages();
		activity.pushMessages.clear();
		activity.msgAdapter.notifyDataSetChanged();
		activity.loadingStateView.showNull(R.string.message_msg_data_null);
	}
}
