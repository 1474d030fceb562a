package cn.elritia.hotel;

import android.widget.Toast;

import cn.galletra.manager.RequestCallback;

/**
 * 注册结果：成功以 RESULT_OK 返回，失败提示原因
 */
class RegisterCallback implements RequestCallback {

	private final RegisterActivity activity;

	RegisterCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int repCode, String repMsg) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (repCode == 1) {
			activity.setResult(RegisterActivity.RESULT_OK);
			activity.finishWithAnim(true);
		} else {
			Toast.makeText(activity, repMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
