/*
 * Shows the server's message in every case, and closes the page only when the reply code is 1.
 */
package cn.elritia.hotel;

import android.widget.Toast;

import cn.galletra.manager.RequestCallback;

/**
 * 重设密码结果：成功关闭页面，失败提示原因
 */
class SubmitCallback implements RequestCallback {

	private final ForgetPassWordActivity activity;

	SubmitCallback(ForgetPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int repCode, String repMsg) {
		Toast.makeText(activity, repMsg, Toast.LENGTH_SHORT).show();
		if (repCode == 1) {
			activity.finishWithAnim(true);
		}
	}
}
