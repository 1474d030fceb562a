/*
 * Only dismisses the dialog. The check-in activity is not touched, so its calendars stay as they
 * were for reselecting.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 超过最多天数的提示框：取消，留在离店日历上重选
 */
class HotlineCancelListener implements DialogInterface.OnClickListener {
	private final CheckInTimeActivity activity;

	HotlineCancelListener(CheckInTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
