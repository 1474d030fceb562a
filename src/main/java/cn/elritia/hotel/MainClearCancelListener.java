/*
 * Negative button of the clear-favorites dialog: it only dismisses the dialog and leaves favorites
 * untouched.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 清空收藏取消
 */
class MainClearCancelListener implements DialogInterface.OnClickListener {

	MainClearCancelListener(MainSearchActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
