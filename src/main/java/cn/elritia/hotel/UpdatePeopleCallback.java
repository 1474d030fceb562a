/*
 * Dismisses the progress dialog first in every case. Reply code 1 shows the success text and
 * finishes with a result; any other code shows the server's message and stays on the page.
 */
package cn.elritia.hotel;

import android.widget.Toast;

import cn.galletra.manager.RequestCallback;

/**
 * 修改入住人的结果：成功提示并返回列表，失败提示服务器的说明
 */
class UpdatePeopleCallback implements RequestCallback {

	private final EditUsualPeopleActivity activity;

	UpdatePeopleCallback(EditUsualPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int repCode, String repMsg) {
		activity.progressDialog.dismiss();
		if (repCode == 1) {
			Toast.makeText(activity, activity.getString(R.string.changet_succes), Toast.LENGTH_SHORT).show();
			activity.finishWithResult();
		} else {
			Toast.makeText(activity, repMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
