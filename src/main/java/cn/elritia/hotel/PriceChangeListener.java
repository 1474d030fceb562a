/*
 * Cancel listener with an empty body; its constructor ignores the activity it is given.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 新增入住人的加载框被取消：请求照常完成
 */
class PriceChangeListener implements DialogInterface.OnCancelListener {

	PriceChangeListener(EditUsualPeopleActivity activity) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
