/*
 * Dismisses a guide overlay and records it in settings.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 操作提示图层：点击后记为已看过并隐藏（tag 2 为搜索页提示，1 为“我的”页提示）
 */
class MainGuideClickListener implements View.OnClickListener {

	private final MainSearchActivity activity;

	MainGuideClickListener(MainSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The equals check sends a null or non-Integer tag to the else branch, so any tag other
		// than 2 marks the personal-page guide.
		if (Integer.valueOf(2).equals(v.getTag())) {
			activity.app.getSettingsManager().setMainGuideShown(true);
		} else {
			activity.app.getSettingsManager().setMyGuideShown(true);
		}
		v.setVisibility(View.GONE);
	}
}
