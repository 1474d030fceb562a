/*
 * Login result built on LoadingResultCallback: it gives the base class the login screen's loading
 * dialog and, on success, finishes with a result.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.LoadingDialog;

/**
 * 登录结果：成功返回调用者，失败提示原因
 */
class LoginResultCallback2 extends LoadingResultCallback<LoginActivity> {

	LoginResultCallback2(LoginActivity activity) {
		super(activity);
	}

	@Override
	LoadingDialog loadingDialog() {
		return activity.loadingDialog;
	}

	@Override
	void onSuccess() {
		activity.finishWithResult();
	}
}
