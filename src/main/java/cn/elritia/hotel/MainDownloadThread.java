/*
 * Downloads the update package in the background to update.apk in the cache directory and posts
 * percent progress to a progress dialog on the UI thread. When the stream ends, it dismisses the
 * dialog and calls installApk. A cancel through the static flag deletes the file, and any
 * exception dismisses the dialog and shows a toast.
 */
package cn.elritia.hotel;

import android.app.ProgressDialog;
import android.widget.Toast;

import cn.solrira.bean.VersionUpdateItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包（down_url），在进度框中显示进度，完成后安装
 */
class MainDownloadThread extends Thread {

	/**
	 * Shared with MainDownloadCancelListener; volatile so that the UI thread's write is seen by
	 * this loop.
	 */
	static volatile boolean cancelled;

	private final MainSearchActivity activity;
	private final VersionUpdateItem info;
	private final ProgressDialog progressDialog;

	MainDownloadThread(MainSearchActivity activity, VersionUpdateItem info, ProgressDialog progressDialog) {
		this.activity = activity;
		this.info = info;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		// Reset on each run so that a cancel of an earlier download does not stop this one.
		cancelled = false;
		final File file = new File(activity.getCacheDir(), "update.apk");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(info.getDown_url()).openConnection();
			final int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int done = 0;
			int n;
			while (!cancelled && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				// getContentLength gives -1 when the server sends no length, so progress stays at
				// 0; for example, 500000 of 2000000 bytes gives 25.
				final int progress = total > 0 ? done * 100 / total : 0;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						progressDialog.setProgress(progress);
					}
				});
			}
			out.close();
			in.close();
			conn.disconnect();
			// On cancel the dialog is not dismissed here, because the cancel listener has already
			// closed it.
			if (cancelled) {
				file.delete();
				return;
			}
			activity.runOnUiThread(new Runnable() {
				public void run() {
					progressDialog.dismiss();
					activity.installApk(file);
				}
			});
		} catch (Exception e) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					progressDialog.dismiss();
					Toast.makeText(activity, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
