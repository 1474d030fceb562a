/*
 * Uploads the activity's picture as a multipart POST on a background thread. Progress is shown as
 * a percentage on the progress dialog, and the upload ends with a toast. The body has three parts:
 * the text fields with the picture header, the raw file bytes, and the closing boundary, so its
 * exact length is known before sending. The JSON reply's message becomes the toast, and any
 * exception gives a fixed failure text instead.
 */
package cn.elritia.hotel;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.solrira.bean.BasicHttpResponse;

/**
 * 上传活动照片（multipart：phone、nickname、picture_time、picture），进度以百分比显示，结果以提示显示
 */
class UploadTask extends AsyncTask<Void, Integer, String> {

	static final String UPLOAD_URL = "http://app.api.galletra.cn/utf-8/xiaomi.upload.php";
	private static final String BOUNDARY = "----UploadBoundary7d93b1";

	private final XiaomiActivitesActivity activity;

	UploadTask(XiaomiActivitesActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		File file = new File(activity.picturePath);
		HttpURLConnection conn = null;
		OutputStream out = null;
		InputStream in = null;
		InputStream replyIn = null;
		try {
			byte[] head = (field("phone", activity.phone) + field("nickname", activity.nickname)
					+ field("picture_time", String.valueOf(activity.pictureTime))
					+ "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"picture\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8");
			byte[] tail = ("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
			// total is the exact body length that fixed-length streaming requires. Example: a
			// 1,000-byte head, a 200,000-byte file and a 40-byte tail give 201,040.
			long total = head.length + file.length() + tail.length;

			conn = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			conn.setFixedLengthStreamingMode((int) total);
			out = conn.getOutputStream();
			out.write(head);
			in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			// Progress counts the head as already sent. With the numbers above, the first
			// 8,192-byte chunk makes sent 9,192, and 9,192 × 100 / 201,040 gives 4 percent.
			long sent = head.length;
			int n;
			while ((n = in.read(buf)) > 0 && !isCancelled()) {
				out.write(buf, 0, n);
				sent += n;
				publishProgress((int) (sent * 100 / total));
			}
			in.close();
			out.write(tail);
			out.close();

			// The reply is read in full and parsed as JSON; any failure while reading or parsing
			// falls through to the catch below.
			replyIn = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			while ((n = replyIn.read(buf)) > 0) {
				reply.write(buf, 0, n);
			}
			replyIn.close();
			BasicHttpResponse result = new Gson().fromJson(reply.toString("UTF-8"), BasicHttpResponse.class);
			return result.getMsg();
		} catch (Exception e) {
			return "上传失败，请稍后再试";
		} finally {
			// Streams that were already closed above are closed again here. closeQuietly swallows
			// errors, so cleanup never replaces the message being returned.
			closeQuietly(in);
			closeQuietly(out);
			closeQuietly(replyIn);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}

	/**
	 * Builds one multipart text part: a boundary line, Content-Disposition with the field name, a
	 * blank line, then the value and a CRLF.
	 */
	private static String field(String name, String value) {
		return "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n";
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// AsyncTask runs this on the main thread, so the dialog can be updated here.
		activity.progressDialog.setMessage("正在上传，请稍候..." + values[0] + "%");
	}

	@Override
	protected void onPostExecute(String result) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
	}
}
