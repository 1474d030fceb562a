/*
 * Dismisses the dialog, sets result code 1 for the calling page, and then closes the comment page.
 * The result is set before finishing so that it reaches the caller.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 发表成功后关闭页面，结果 1 让点评列表刷新
 */
public class SuccessDialogListener implements DialogInterface.OnClickListener {
	private final HotelCommentActivity activity;

	public SuccessDialogListener(HotelCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(1);
		activity.finishWithAnim(true);
	}
}
