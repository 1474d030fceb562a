/*
 * Dismiss button of the no-network dialog; it closes the dialog without dialing.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 无网络提示框的“知道了”按钮
 */
public class DialNegativeListener implements DialogInterface.OnClickListener {

	public DialNegativeListener(SuperActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
