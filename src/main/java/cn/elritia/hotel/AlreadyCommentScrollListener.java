package cn.elritia.hotel;

import android.widget.AbsListView;

/**
 * 已点评列表滚到底部并停下时加载下一页
 */
public class AlreadyCommentScrollListener implements AbsListView.OnScrollListener {
	private final MyCommentHotelActivity activity;
	private boolean atBottom;

	public AlreadyCommentScrollListener(MyCommentHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && atBottom) {
			activity.handler.obtainMessage(0, activity.commentManager.getCurrentPage() + 1, 0).sendToTarget();
		}
	}
}
