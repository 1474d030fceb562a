/*
 * Cancel button of the download progress dialog.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 下载进度框“取消”：停止下载并关闭
 */
class MainDownloadCancelListener implements DialogInterface.OnClickListener {

	MainDownloadCancelListener(MainSearchActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Sets the flag that MainDownloadThread checks; the thread stops before its next read and
		// deletes the partial file.
		MainDownloadThread.cancelled = true;
		dialog.dismiss();
	}
}
