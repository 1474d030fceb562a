/*
 * Manages a queue of photos to upload for a selected stay record. Pictures are added and removed
 * under a lock on the list. startUpload snapshots the pictures not yet uploaded and sends them one
 * at a time as multipart POSTs on a daemon thread. Each finished picture is reported to the
 * listener on the main thread. The volatile uploadThread doubles as the run token: stopUpload
 * clears it and disconnects the open connection, and the worker stops once it is no longer the
 * current thread.
 */
package cn.galletra.manager;

import android.os.Handler;
import android.os.Looper;

import cn.galletra.application.GalletraApplication;
import cn.galletra.photo.UploadCallback;
import cn.galletra.photo.UploadRequest;
import cn.solrira.bean.ImageUploadHotelListItem;

import com.google.gson.JsonObject;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class HotelPicManager {

	protected final GalletraApplication application;

	public HotelPicManager(GalletraApplication application) {
		this.application = application;
	}

	// ---- 酒店图片上传队列 ----
	static final String PHOTO_UPLOAD_URL = "http://app.api.galletra.cn/utf-8/u.photo.upload.php";
	/** 上传成功 */
	public static final int UPLOAD_OK = 1;
	private static final String BOUNDARY = "----GalletraPhotoUpload";

	private ImageUploadHotelListItem selectedHotel;
	private final ArrayList<UploadRequest> pictures = new ArrayList<UploadRequest>();
	private PicUploadListener uploadListener;
	/**
	 * Null when no upload is running; only the thread stored here may keep posting results.
	 */
	private volatile Thread uploadThread;
	/**
	 * Connection of the upload in progress, kept so stopUpload can break off a blocking write or
	 * read from another thread.
	 */
	private volatile HttpURLConnection uploadConnection;

	public ImageUploadHotelListItem getSelectedHotel() {
		return selectedHotel;
	}

	/** 选择要上传图片的入住记录，换一家时清空待上传的图片 */
	public void setSelectedHotel(ImageUploadHotelListItem hotel) {
		// Changing the hotel, including to null, stops any running upload and discards the queued
		// pictures. Passing the same object keeps them.
		if (selectedHotel != hotel) {
			stopUpload();
			synchronized (pictures) {
				pictures.clear();
			}
		}
		selectedHotel = hotel;
	}

	public ArrayList<UploadRequest> getPictures() {
		return pictures;
	}

	public void addPicture(UploadRequest request) {
		synchronized (pictures) {
			pictures.add(request);
		}
	}

	public void removePicture(UploadRequest request) {
		synchronized (pictures) {
			pictures.remove(request);
		}
	}

	public void setUploadListener(PicUploadListener listener) {
		uploadListener = listener;
	}

	/** -1 没有图片，-2 有图片未选择类型，1 可以发布 */
	public int checkPublish() {
		// An empty list gives -1 first. Otherwise any picture of type 0 gives -2: three pictures
		// with one of type 0 give -2.
		if (pictures.isEmpty()) {
			return -1;
		}
		return getUneditedCount() > 0 ? -2 : 1;
	}

	public int getUneditedCount() {
		int count = 0;
		for (UploadRequest request : pictures) {
			if (request.getType() == 0) {
				count++;
			}
		}
		return count;
	}

	/** 逐张上传未上传的图片；正在上传或没有可上传的图片时返回 false */
	public boolean startUpload() {
		if (uploadThread != null || selectedHotel == null) {
			return false;
		}
		// The snapshot is taken under the lock, so adding or removing pictures during the run does
		// not change what this run sends.
		final ArrayList<UploadRequest> queue = new ArrayList<UploadRequest>();
		synchronized (pictures) {
			for (UploadRequest request : pictures) {
				if (!request.isUploaded()) {
					queue.add(request);
				}
			}
		}
		if (queue.isEmpty()) {
			return false;
		}
		// The hotel and user credentials are fixed when the run starts; later changes apply only
		// to the next run.
		final ImageUploadHotelListItem hotel = selectedHotel;
		final String userId = application.getUserId();
		final String token = application.getUserToken();
		uploadThread = new Thread("pic-upload") {
			@Override
			public void run() {
				for (UploadRequest request : queue) {
					// Checked before and after each upload, so a stop between pictures or during
					// one prevents both further uploads and any further listener call.
					if (uploadThread != this) {
						return;
					}
					int code = upload(request, hotel, userId, token);
					if (uploadThread != this) {
						return;
					}
					postFinished(code, request);
				}
				// Reached only when the whole queue was processed without a stop. Clearing the
				// field here lets startUpload run again.
				uploadThread = null;
			}
		};
		uploadThread.setDaemon(true);
		uploadThread.start();
		return true;
	}

	public void stopUpload() {
		Thread thread = uploadThread;
		uploadThread = null;
		HttpURLConnection conn = uploadConnection;
		if (conn != null) {
			conn.disconnect();
		}
		if (thread != null) {
			thread.interrupt();
		}
	}

	/** 已处理的错误返回 true：成功无需提示 */
	public boolean handleError(int errCode) {
		return errCode == UPLOAD_OK;
	}

	private void postFinished(final int code, final UploadRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (uploadListener != null) {
					uploadListener.onUploadFinished(code, request);
				}
			}
		});
	}

	/**
	 * State 0 means in progress, and score is then a percentage passed to setProgress. Any other
	 * state (1 done, -1 failed) goes to the callback's setState.
	 */
	private void setState(UploadRequest request, int state, int score) {
		request.getGrade().setState(state);
		request.getGrade().setScore(score);
		UploadCallback callback = request.getCallback();
		if (callback != null) {
			if (state == 0) {
				callback.setProgress(score);
			} else {
				callback.setState(state);
			}
		}
	}

	/** multipart 上传一张图片，返回 1 成功，否则为失败码 */
	private int upload(UploadRequest request, ImageUploadHotelListItem hotel, String userId, String token) {
		// Resets progress to 0 and then reports state 0 explicitly, since setState with state 0
		// only reports progress.
		setState(request, 0, 0);
		if (request.getCallback() != null) {
			request.getCallback().setState(0);
		}
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("userid", userId);
		fields.put("key", token);
		fields.put("orderid", hotel.getOrderid());
		fields.put("roomid", hotel.getRoomid());
		fields.put("type", String.valueOf(request.getType()));
		fields.put("timestamp", request.getTimestamp());
		HttpURLConnection conn = null;
		JsonObject root = null;
		try {
			File file = new File(request.getPath());
			StringBuilder head = new StringBuilder();
			for (Map.Entry<String, String> e : fields.entrySet()) {
				head.append("--").append(BOUNDARY).append("\r\n");
				head.append("Content-Disposition: form-data; name=\"").append(e.getKey()).append("\"\r\n\r\n");
				head.append(e.getValue() == null ? "" : e.getValue()).append("\r\n");
			}
			head.append("--").append(BOUNDARY).append("\r\n");
			head.append("Content-Disposition: form-data; name=\"pic\"; filename=\"").append(file.getName()).append("\"\r\n");
			head.append("Content-Type: image/jpeg\r\n\r\n");
			byte[] headBytes = head.toString().getBytes("UTF-8");
			byte[] tailBytes = ("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
			long length = file.length();

			conn = (HttpURLConnection) new URL(PHOTO_UPLOAD_URL).openConnection();
			uploadConnection = conn;
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			// Fixed-length mode needs the exact body size, made of header bytes, file length and
			// trailer bytes: a 300-byte head, a 20000-byte file and a 30-byte tail declare 20330.
			conn.setFixedLengthStreamingMode((int) (headBytes.length + length + tailBytes.length));
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.write(headBytes);
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				long sent = 0;
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					sent += n;
					// Percentage of file bytes written so far. With a 20000-byte file, the first
					// 8192-byte chunk gives 8192*100/20000 = 40. max(1, length) keeps an empty
					// file from dividing by zero.
					setState(request, 0, (int) (sent * 100 / Math.max(1, length)));
				}
			} finally {
				in.close();
			}
			out.write(tailBytes);
			out.close();
			root = ApiCall.parse(conn);
		} catch (IOException e) {
			root = null;
		} finally {
			// Cleared in finally, so stopUpload finds no connection once this upload has ended.
			uploadConnection = null;
			if (conn != null) {
				conn.disconnect();
			}
		}
		UploadRequest.Response response = root == null ? null : ApiCall.GSON.fromJson(root, UploadRequest.Response.class);
		// When there is no parsed reply or no result object, a Result is built so the request
		// still gets a response with a message. The message is the server's msg if present,
		// otherwise the default network-failure text.
		if (response == null || response.getResult() == null) {
			UploadRequest.Result result = new UploadRequest.Result();
			result.setMsg(response != null && response.getMsg() != null ? response.getMsg() : "网络不给力，图片上传失败");
			if (response == null) {
				response = new UploadRequest.Response();
			}
			response.setResult(result);
		}
		request.setResponse(response);
		if (ApiCall.isOk(root)) {
			request.setUploaded(true);
			setState(request, 1, 100);
			return UPLOAD_OK;
		}
		// Failure marks state -1 and returns ApiCall.errCode for the reply, which is null when the
		// connection failed.
		setState(request, -1, 0);
		return ApiCall.errCode(root);
	}
}
