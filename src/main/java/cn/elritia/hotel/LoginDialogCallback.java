/*
 * Cancel listener for the login waiting dialog; onCancel does nothing, so cancelling only closes
 * the dialog.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 登录等待框被取消：只关闭等待框，登录结果到达后照常处理
 */
class LoginDialogCallback implements DialogInterface.OnCancelListener {

	private final LoginActivity activity;

	LoginDialogCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
