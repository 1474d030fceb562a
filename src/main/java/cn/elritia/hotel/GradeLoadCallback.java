package cn.elritia.hotel;

import android.view.View;

import cn.galletra.manager.HTCallBack;

/**
 * 酒店评分与第一页点评的加载结果
 * 结果经加载视图的队列显示，排在画面先发出的“加载中”之后（回复可能早于画面首次绘制）
 */
public class GradeLoadCallback implements HTCallBack<Void> {
	private final HotelGradeActivity activity;

	public GradeLoadCallback(HotelGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Void result) {
		activity.loadingState.post(new Runnable() {
			@Override
			public void run() {
				activity.showGradeInfo();
				activity.commentList.setVisibility(View.VISIBLE);
				activity.loadingState.hide();
			}
		});
	}

	@Override
	public void failure(int errCode) {
		activity.loadingState.post(new Runnable() {
			@Override
			public void run() {
				activity.loadingState.showFailure();
			}
		});
	}
}
