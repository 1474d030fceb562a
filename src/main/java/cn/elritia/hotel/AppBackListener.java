/*
 * Back button of the app recommendation page; closes it with the animated finish.
 */
package cn.elritia.hotel;

import android.view.View;

class AppBackListener implements View.OnClickListener {

	private final AppRecommenActivity activity;

	AppBackListener(AppRecommenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnim(true);
	}
}
