package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 删除入住人的加载框被取消：请求照常完成
 */
class DeleteCancelListener implements DialogInterface.OnCancelListener {

	DeleteCancelListener(UsualPeopleActivity activity) {
	}

	DeleteCancelListener(LocationUsualPeopleActivity activity) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
