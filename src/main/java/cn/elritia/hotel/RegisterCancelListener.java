/*
 * Cancel listener with an empty body; it keeps the activity but takes no action on cancel.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 注册等待框被取消：只关闭等待框
 */
class RegisterCancelListener implements DialogInterface.OnCancelListener {

	private final RegisterActivity activity;

	RegisterCancelListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
