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

	@Override
	public void onCancel(DialogInterface dialog) {
		if (xiaomiActivity != null && xiaomiActivity.uploadTask != null) {
			xiaomiActivity.uploadTask.cancel(true);
		}
	}
}
