/*
 * When the reviewed list stops at its bottom, posts message 0 to the activity's handler with the
 * next page number in arg1.
 */
package cn.elritia.hotel;

/**
 * 已点评列表滚到底部并停下时加载下一页
 */
public class AlreadyCommentScrollListener extends PageEndScrollListener {
	private final MyCommentHotelActivity activity;

	public AlreadyCommentScrollListener(MyCommentHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onStopAtBottom() {
		// For example, if the current page for the active status is 3, arg1 is 4.
		activity.handler.obtainMessage(0, activity.commentManager.getCurrentPage(activity.currentStatus()) + 1, 0).sendToTarget();
	}
}
