/*
 * Passes the clicked view on to the route activity's showStep.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 路线上一步
 */
public class PreClickListener implements View.OnClickListener {
	private final RouteMapActivity activity;

	public PreClickListener(RouteMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showStep(v);
	}
}
