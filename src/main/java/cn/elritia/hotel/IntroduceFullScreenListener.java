/*
 * Clicking the attached view calls loadInfo on the introduce activity to start loading its content
 * again.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 点击加载失败页重新加载酒店介绍
 */
public class IntroduceFullScreenListener implements View.OnClickListener {
	private final HotelIntroduceActivity activity;

	public IntroduceFullScreenListener(HotelIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadInfo();
	}
}
