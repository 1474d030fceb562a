/*
 * Registration callback built on LoadingResultCallback; it supplies the activity's loading dialog
 * and, on success, sets RESULT_OK and finishes with animation.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.LoadingDialog;

/**
 * 注册结果：成功以 RESULT_OK 返回，失败提示原因
 */
class RegisterCallback extends LoadingResultCallback<RegisterActivity> {

	RegisterCallback(RegisterActivity activity) {
		super(activity);
	}

	@Override
	LoadingDialog loadingDialog() {
		return activity.loadingDialog;
	}

	@Override
	void onSuccess() {
		activity.setResult(RegisterActivity.RESULT_OK);
		activity.finishWithAnim(true);
	}
}
