/*
 * Fetches one image address on a background thread and decodes it into a Bitmap. onBeforLoad runs
 * before the fetch starts, and a failed or undecodable download ends quietly without any callback.
 */
package cn.elritia.hotel.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步下载一张图片；onAfterLoad 只在得到图片时于主线程调用
 */
public class AsyncDownloadPicture extends AsyncTask<String, Void, Bitmap> {

	public interface TaskProcess {
		void onBeforLoad();

		void onAfterLoad(Bitmap bitmap);
	}

	private final TaskProcess taskProcess;

	public AsyncDownloadPicture(TaskProcess taskProcess) {
		this.taskProcess = taskProcess;
	}

	@Override
	protected void onPreExecute() {
		taskProcess.onBeforLoad();
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		HttpURLConnection conn = null;
		try {
			// Only params[0] is read. A missing argument throws inside the try block and ends as a
			// null result.
			conn = (HttpURLConnection) new URL(params[0]).openConnection();
			// Both timeouts are 10 seconds; exceeding either one throws and yields null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				// decodeStream returns null for data it cannot decode, and onPostExecute treats
				// that the same as a network failure.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			taskProcess.onAfterLoad(bitmap);
		}
	}
}
