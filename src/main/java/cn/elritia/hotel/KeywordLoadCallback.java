/*
 * Hides the comment activity's moreLoading view when the keyword lookup ends, whether it succeeds
 * or fails; the result itself is not handled here.
 */
package cn.elritia.hotel;

import cn.galletra.manager.HTCallBack;

/**
 * 按关键字查找点评的结果
 */
public class KeywordLoadCallback implements HTCallBack<Void> {
	private final MyCommentHotelActivity activity;

	public KeywordLoadCallback(MyCommentHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Void result) {
		activity.moreLoading.hide();
	}

	@Override
	public void failure(int errCode) {
		activity.moreLoading.hide();
	}
}
