/*
 * Shows the first page of one comment tab. Tab 2 copies the commented list from commentManager,
 * and any other tab value copies the waiting list. Each list is cleared before the copy, so this
 * page replaces earlier rows instead of adding to them. Both success and failure reset requesting;
 * the failure display itself comes from PostedLoadCallback.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.LoadingStateView;

/**
 * 待点评 / 已点评列表第一页的加载结果
 */
public class TabToggleCallback extends PostedLoadCallback {
	private final MyCommentHotelActivity activity;
	private final int tab;

	public TabToggleCallback(MyCommentHotelActivity activity, int tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	protected LoadingStateView loadingView() {
		return activity.loadingStateView;
	}

	@Override
	protected void showResult() {
		activity.requesting = false;
		boolean empty;
		if (tab == 2) {
			activity.alreadyComments.clear();
			activity.alreadyComments.addAll(activity.commentManager.getAlreadyComments());
			activity.alreadyAdapter.notifyDataSetChanged();
			empty = activity.alreadyComments.isEmpty();
		} else {
			activity.waitComments.clear();
			activity.waitComments.addAll(activity.commentManager.getWaitComments());
			activity.waitAdapter.notifyDataSetChanged();
			empty = activity.waitComments.isEmpty();
		}
		// Visibility is chosen from the list just filled, so an empty tab shows its empty state
		// before the loading view is hidden.
		activity.updateListVisibility(empty, tab);
		activity.loadingStateView.hide();
	}

	@Override
	protected void showFailure() {
		activity.requesting = false;
		super.showFailure();
	}
}
