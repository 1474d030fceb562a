/*
 * Touch listener that always returns false, so every event passes on to the view's own handling;
 * the stored activity is never read.
 */
package cn.elritia.hotel;

import android.view.MotionEvent;
import android.view.View;

/**
 * 介绍页的触摸不做拦截，交给滚动视图处理
 */
public class IntroduceTouchListener implements View.OnTouchListener {
	private final HotelIntroduceActivity activity;

	public IntroduceTouchListener(HotelIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
