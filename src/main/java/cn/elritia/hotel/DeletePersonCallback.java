/*
 * Handles the result of deleting a usual check-in person. It dismisses the dialog it was given.
 * Code 1 rebuilds the list through populateList; any other code toasts the server message.
 */
package cn.elritia.hotel;

import android.widget.Toast;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.manager.RequestCallback;

/**
 * 删除常用入住人的结果：成功刷新列表，失败提示
 */
class DeletePersonCallback implements RequestCallback {

	private final UsualPeopleActivity activity;
	private final LoadingDialog dialog;

	DeletePersonCallback(UsualPeopleActivity activity, LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResult(int repCode, String repMsg) {
		dialog.dismiss();
		if (repCode == 1) {
			activity.populateList();
		} else {
			Toast.makeText(activity, repMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
