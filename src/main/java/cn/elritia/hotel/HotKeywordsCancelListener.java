/*
 * On cancelling the hot-keyword dialog, hides the selection list and shows the history layout
 * instead.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 取消热门关键字的加载框：列表留空，仍可输入关键字
 */
class HotKeywordsCancelListener implements DialogInterface.OnCancelListener {
	private final KeyWordSearchActivity activity;

	HotKeywordsCancelListener(KeyWordSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// No retry is started; only the two layouts' visibility changes.
		activity.listSelectLayout.setVisibility(android.view.View.GONE);
		activity.historyLayout.setVisibility(android.view.View.VISIBLE);
	}
}
