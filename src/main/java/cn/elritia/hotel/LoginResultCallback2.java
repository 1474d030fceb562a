package cn.elritia.hotel;

import android.widget.Toast;

import cn.galletra.manager.RequestCallback;

/**
 * 登录结果：成功返回调用者，失败提示原因
 */
class LoginResultCallback2 implements RequestCallback {

	private final LoginActivity activity;

	LoginResultCallback2(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int repCode, String repMsg) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (repCode == 1) {
			activity.finishWithResult();
		} else {
			Toast.makeText(activity, repMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
