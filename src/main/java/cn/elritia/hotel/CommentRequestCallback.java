/*
 * Cancel handler for the review-submit loading dialog. It cancels the manager's requests and
 * clears submitting so the user can submit again.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 取消发表点评的加载框时放弃请求，允许再次发表
 */
public class CommentRequestCallback implements DialogInterface.OnCancelListener {
	private final HotelCommentActivity activity;

	public CommentRequestCallback(HotelCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.commentManager.cancelRequests();
		activity.submitting = false;
	}
}
