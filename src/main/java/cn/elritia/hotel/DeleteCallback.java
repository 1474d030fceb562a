/*
 * Handles the server reply to deleting a check-in person. The progress dialog is always dismissed.
 * Code 1 reloads the remote list and toasts success; any other code toasts repMsg as given.
 */
package cn.elritia.hotel;

import android.widget.Toast;

import cn.galletra.manager.RequestCallback;

/**
 * 删除服务器上的入住人：成功刷新列表并提示，失败提示服务器的说明
 */
class DeleteCallback implements RequestCallback {

	private final LocationUsualPeopleActivity activity;

	DeleteCallback(LocationUsualPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int repCode, String repMsg) {
		activity.progressDialog.dismiss();
		if (repCode == 1) {
			activity.refreshRemotePeople();
			Toast.makeText(activity, activity.getString(R.string.delect_information_succeed), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, repMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
