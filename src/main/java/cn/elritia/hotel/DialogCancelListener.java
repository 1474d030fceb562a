/*
 * Stops the activity's upload task when the dialog it is attached to is cancelled.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 取消上传对话框：停止上传任务
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {

	private XiaomiActivitesActivity xiaomiActivity;

	DialogCancelListener(XiaomiActivitesActivity activity) {
		this.xiaomiActivity = activity;
	}

	/** 编辑入住人的加载框被取消：请求照常完成 */
	DialogCancelListener(SuperActivity activity) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Both checks are needed: the second constructor leaves xiaomiActivity null, and
		// uploadTask may be null.
		if (xiaomiActivity != null && xiaomiActivity.uploadTask != null) {
			xiaomiActivity.uploadTask.cancel(true);
		}
	}
}
