/*
 * Reuses the commented list's scroll paging unchanged for the waiting list.
 */
package cn.elritia.hotel;

/**
 * 待点评列表滚到底部并停下时加载下一页（与已点评列表同一请求：本页签状态列表的下一页）
 */
public class WaitCommentScrollListener extends AlreadyCommentScrollListener {

	public WaitCommentScrollListener(MyCommentHotelActivity activity) {
		super(activity);
	}
}
