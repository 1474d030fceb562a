/*
 * Handler for the review page. Every message, whatever its what value, loads page msg.arg1 through
 * loadComments.
 */
package cn.elritia.hotel;

import android.os.Handler;
import android.os.Message;

/**
 * 加载点评列表的第 arg1 页
 */
public class CommentHandler extends Handler {
	private final MyCommentHotelActivity activity;

	public CommentHandler(MyCommentHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadComments(msg.arg1);
	}
}
