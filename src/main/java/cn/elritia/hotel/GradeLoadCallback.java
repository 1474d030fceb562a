package cn.elritia.hotel;

import android.view.View;

import cn.galletra.manager.HTCallBack;

/**
 * 酒店评分与第一页点评的加载结果
 */
public class GradeLoadCallback implements HTCallBack<Void> {
	private final HotelGradeActivity activity;

	public GradeLoadCallback(HotelGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Void result) {
		activity.showGradeInfo();
		activity.commentList.setVisibility(View.VISIBLE);
		activity.loadingState.hide();
	}

	@Override
	public void failure(int errCode) {
		activity.loadingState.showFailure();
	}
}
