/*
 * Base for request results. Subclasses supply the loading dialog and the success action; onResult
 * closes the dialog, runs onSuccess on code 1, and otherwise toasts repMsg.
 */
package cn.elritia.hotel;

import android.app.Activity;
import android.widget.Toast;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.manager.RequestCallback;

/**
 * 账户请求结果：关掉等待框，成功时 onSuccess，失败提示原因
 */
abstract class LoadingResultCallback<A extends Activity> implements RequestCallback {

	final A activity;

	LoadingResultCallback(A activity) {
		this.activity = activity;
	}

	abstract LoadingDialog loadingDialog();

	abstract void onSuccess();

	@Override
	public void onResult(int repCode, String repMsg) {
		// The isShowing check keeps dismiss from running on a dialog that is already closed.
		if (loadingDialog().isShowing()) {
			loadingDialog().dismiss();
		}
		if (repCode == 1) {
			onSuccess();
		} else {
			Toast.makeText(activity, repMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
