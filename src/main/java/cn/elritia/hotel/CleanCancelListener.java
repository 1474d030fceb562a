/*
 * Cancel button of the message-center clear dialog. It only dismisses the dialog, so stored push
 * messages are kept.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

class CleanCancelListener implements DialogInterface.OnClickListener {

	private final MessageCenterActivity activity;

	CleanCancelListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
