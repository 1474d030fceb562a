package cn.elritia.hotel;

import cn.galletra.manager.HTCallBack;

/**
 * 酒店介绍加载结果
 */
public class GradeInfoCallback implements HTCallBack<Void> {
	private final HotelIntroduceActivity activity;

	public GradeInfoCallback(HotelIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Void result) {
		activity.showInfo();
	}

	@Override
	public void failure(int errCode) {
		activity.loadingState.showFailure();
	}
}
