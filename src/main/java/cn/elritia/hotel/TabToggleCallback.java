package cn.elritia.hotel;

import cn.galletra.manager.HTCallBack;

/**
 * 待点评 / 已点评列表第一页的加载结果
 * 结果经加载视图的队列显示，排在画面先发出的“加载中”之后（回复可能早于画面首次绘制）
 */
public class TabToggleCallback implements HTCallBack<Void> {
	private final MyCommentHotelActivity activity;
	private final int tab;

	public TabToggleCallback(MyCommentHotelActivity activity, int tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	public void success(Void result) {
		activity.loadingStateView.post(new Runnable() {
			@Override
			public void run() {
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
				activity.updateListVisibility(empty, tab);
				activity.loadingStateView.hide();
			}
		});
	}

	@Override
	public void failure(int errCode) {
		activity.loadingStateView.post(new Runnable() {
			@Override
			public void run() {
				activity.requesting = false;
				activity.loadingStateView.showFailure();
			}
		});
	}
}
