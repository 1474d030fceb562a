/*
 * No-op cancel handler for the delete-person progress dialog; cancelling hides the dialog, but the
 * request still completes.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 删除入住人的加载框被取消（常用入住人页与选择入住人页）：请求照常完成
 */
class DeleteCancelListener implements DialogInterface.OnCancelListener {

	DeleteCancelListener(SuperActivity activity) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
