/*
 * Dismisses the activity's popup window whenever the popup is clicked.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 点击活动规则弹窗：关闭
 */
class PopupClickListener implements View.OnClickListener {

	private final XiaomiActivitesActivity activity;

	PopupClickListener(XiaomiActivitesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
