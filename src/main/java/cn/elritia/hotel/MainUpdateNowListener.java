/*
 * The "update now" button of the update dialog.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

import cn.solrira.bean.VersionUpdateItem;

/**
 * 更新提示“立即更新”：开始下载
 */
class MainUpdateNowListener implements DialogInterface.OnClickListener {

	private final MainSearchActivity activity;
	private final VersionUpdateItem info;

	MainUpdateNowListener(MainSearchActivity activity, VersionUpdateItem info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The prompt is dismissed before showDownloadProgress starts the download with its
		// progress display.
		dialog.dismiss();
		activity.showDownloadProgress(info);
	}
}
