/*
 * No-op handler for the cancel button of the delete-person dialog; the alert dialog closes by
 * itself on a button press.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 取消删除：对话框自行关闭
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {

	CancelDeleteListener(UsualPeopleActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
