/*
 * Handles the result of submitting a review. Both paths dismiss the loading dialog. Success shows
 * the success dialog; failure clears submitting and toasts a failure message.
 */
package cn.elritia.hotel;

import android.widget.Toast;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.manager.HTCallBack;

/**
 * 发表点评的结果
 */
public class CommentSubmitCallback implements HTCallBack<Void> {
	private final HotelCommentActivity activity;
	private final LoadingDialog loadingDialog;

	public CommentSubmitCallback(HotelCommentActivity activity, LoadingDialog loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void success(Void result) {
		loadingDialog.dismiss();
		activity.showSuccessDialog();
	}

	@Override
	public void failure(int errCode) {
		loadingDialog.dismiss();
		// Only this path resets submitting, allowing another attempt; after success it stays set.
		activity.submitting = false;
		Toast.makeText(activity, R.string.comment_submit_failure, Toast.LENGTH_SHORT).show();
	}
}
