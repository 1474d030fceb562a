/*
 * Dialog button handler that dismisses the dialog first and then asks the check-in time activity
 * to call its hotline through callHotline.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 超过最多天数的提示框：呼叫热线
 */
class HotlineCallListener implements DialogInterface.OnClickListener {
	private final CheckInTimeActivity activity;

	HotlineCallListener(CheckInTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.callHotline();
	}
}
