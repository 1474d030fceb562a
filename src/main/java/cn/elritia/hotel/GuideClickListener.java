/*
 * When the view is clicked, hides the guide view with GONE, so it no longer takes space.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 点新手引导图将其关闭
 */
class GuideClickListener implements View.OnClickListener {
	private final AroundHotelActivity activity;

	GuideClickListener(AroundHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.guideView.setVisibility(View.GONE);
	}
}
