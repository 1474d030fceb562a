/*
 * Receives hot keywords for the keyword activity, dismissing the loading dialog and handing the
 * result over.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.manager.ResultCallback;
import cn.solrira.bean.HotKeyWordSearByLocationOrName;

/**
 * 热门关键字加载完：关闭加载框并显示
 */
class HotKeywordsCallback implements ResultCallback<HotKeyWordSearByLocationOrName> {
	private final KeyWordSearchActivity activity;
	private final LoadingDialog dialog;

	HotKeywordsCallback(KeyWordSearchActivity activity, LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResult(HotKeyWordSearByLocationOrName result) {
		// Dismissed before setKeywordData, so the dialog is closed even if handling the result
		// throws. A null result is passed on unchecked.
		dialog.dismiss();
		activity.setKeywordData(result);
	}
}
