/*
 * Handles one more page of reviews. On success it appends the manager's last page to the reviewed
 * or pending list, chosen by the tab given at construction, and redraws that list. Both success
 * and failure then hide the indicator and set the list state back to LV_NORMAL.
 */
package cn.elritia.hotel;

import cn.galletra.manager.HTCallBack;
import cn.solrira.bean.AlreadyCommentItem;
import cn.solrira.bean.WaitCommentItem;

import java.util.List;

/**
 * 下一页点评列表的加载结果，追加到发出请求的页签的列表
 */
public class CommentLoadCallback implements HTCallBack<Void> {
	private final MyCommentHotelActivity activity;
	/**
	 * The tab is captured when the request is made, so a page lands in the list that asked for it
	 * even if the user has switched tabs. Tab 2 means reviewed; any other value means pending.
	 */
	private final int tab;

	public CommentLoadCallback(MyCommentHotelActivity activity, int tab) {
		this.activity = activity;
		this.tab = tab;
	}

	/**
	 * The casts are unchecked, so getLastComments must hold items of the type that matches this
	 * tab.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void success(Void result) {
		List<?> page = activity.commentManager.getLastComments();
		if (tab == 2) {
			activity.alreadyComments.addAll((List<AlreadyCommentItem>) page);
			activity.alreadyAdapter.notifyDataSetChanged();
		} else {
			activity.waitComments.addAll((List<WaitCommentItem>) page);
			activity.waitAdapter.notifyDataSetChanged();
		}
		activity.moreLoading.hide();
		activity.setListState(LoadState.LV_NORMAL);
	}

	@Override
	public void failure(int errCode) {
		activity.moreLoading.hide();
		activity.setListState(LoadState.LV_NORMAL);
	}
}
