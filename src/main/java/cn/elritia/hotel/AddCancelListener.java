/*
 * Cancel handler for the add-person progress dialog. It does nothing, so the request still runs to
 * completion.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 加载框被取消：请求照常完成
 */
class AddCancelListener implements DialogInterface.OnCancelListener {

	AddCancelListener(LocationUsualPeopleActivity activity) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
