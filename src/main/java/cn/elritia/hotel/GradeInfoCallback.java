package cn.elritia.hotel;

import cn.galletra.manager.HTCallBack;

/**
 * 酒店介绍加载结果
 * 结果经加载视图的队列显示，排在画面先发出的“加载中”之后（回复可能早于画面首次绘制）
 */
public class GradeInfoCallback implements HTCallBack<Void> {
	private final HotelIntroduceActivity activity;

	public GradeInfoCallback(HotelIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Void result) {
		activity.loadingState.post(new Runnable() {
			@Override
			public void run() {
				activity.showInfo();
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
