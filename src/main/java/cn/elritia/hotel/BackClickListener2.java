/*
 * Back button for the route map page; closes it with the same animated finish.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 路线导航的返回
 */
public class BackClickListener2 implements View.OnClickListener {
	private final RouteMapActivity activity;

	public BackClickListener2(RouteMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnim(true);
	}
}
