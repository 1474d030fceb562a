/*
 * Route step button that passes the clicked view itself to showStep.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 路线下一步
 */
public class NextClickListener implements View.OnClickListener {
	private final RouteMapActivity activity;

	public NextClickListener(RouteMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showStep(v);
	}
}
