/*
 * Runs HTTP calls on a pool of daemon threads and hands the parsed JSON object back on the main
 * thread. get and post build the request, and send submits it. request opens the connection and
 * returns null on any IO failure, and parse accepts only a 200 reply whose body is a JSON object.
 * CallbackReply, isOk and errCode turn that object into success or a failure code.
 */
package cn.galletra.manager;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * 后台线程请求服务器，答复为 {isok, msg, result} 形式的 JSON，在主线程交给调用方
 */
final class ApiCall {

	static final Gson GSON = new Gson();
	/** 网络不通或答复无法解析 */
	static final int ERR_NETWORK = -1;

	/**
	 * The cached pool adds a thread per concurrent call and reuses idle ones, and its daemon
	 * threads do not keep the process alive.
	 */
	private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "api-call");
			t.setDaemon(true);
			return t;
		}
	});

	interface Reply {
		/** root 为 null 表示网络失败 */
		void onReply(JsonObject root);
	}

	/** 答复成功时先 onSuccess 读取结果再回调 success，否则回调 failure（失败码见 errCode） */
	static class CallbackReply implements Reply {
		private final HTCallBack<Void> callback;

		CallbackReply(HTCallBack<Void> callback) {
			this.callback = callback;
		}

		/**
		 * A hook that runs before success so a subclass can read the result; it does nothing by
		 * default.
		 */
		void onSuccess(JsonObject root) {
		}

		@Override
		public void onReply(JsonObject root) {
			if (isOk(root)) {
				// onSuccess runs first so that any data it stores is in place when the callback
				// fires.
				onSuccess(root);
				callback.success(null);
			} else {
				callback.failure(errCode(root));
			}
		}
	}

	private ApiCall() {
	}

	static Future<?> get(String url, Map<String, String> params, Reply reply) {
		// Appends the encoded params after "&" if the URL already has a query, else after "?"; for
		// example, "x.php?a=1" with {b: "2"} becomes "x.php?a=1&b=2".
		return send("GET", url + (url.contains("?") ? "&" : "?") + encode(params), null, reply);
	}

	static Future<?> post(String url, Map<String, String> params, Reply reply) {
		return send("POST", url, encode(params), reply);
	}

	private static Future<?> send(final String method, final String url, final String body, final Reply reply) {
		return POOL.submit(new Runnable() {
			@Override
			public void run() {
				final JsonObject root = request(method, url, body);
				// The reply is posted to the main looper, so it arrives on the UI thread even when
				// root is null after a failure.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						reply.onReply(root);
					}
				});
			}
		});
	}

	private static JsonObject request(String method, String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting may take 10 seconds and each read 20 seconds before an IOException, which
			// becomes a null reply.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod(method);
			if (body != null) {
				byte[] bytes = body.getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				// The body length is known in advance, so it is streamed with a fixed
				// Content-Length.
				conn.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();
			}
			return parse(conn);
		} catch (IOException e) {
			return null;
		} finally {
			// disconnect in finally runs on success and failure alike.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 读取答复；非 200 或不是 JSON 对象时为 null */
	static JsonObject parse(HttpURLConnection conn) throws IOException {
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return null;
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		// Reads until read returns -1 at the end of the stream.
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		in.close();
		try {
			JsonElement root = JsonParser.parseString(buf.toString("UTF-8"));
			// An array, a primitive or a malformed body also yields null, so callers treat it as a
			// network failure.
			return root.isJsonObject() ? root.getAsJsonObject() : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	static boolean isOk(JsonObject root) {
		// isok is compared as a string, so both "1" and the number 1 count as success.
		return root != null && root.has("isok") && "1".equals(root.get("isok").getAsString());
	}

	/** 失败码：网络失败为 -1，否则为服务器的 isok */
	static int errCode(JsonObject root) {
		// For example, a missing root or isok gives -1, isok "0" gives 0, and a non-numeric isok
		// also gives 0.
		if (root == null || !root.has("isok")) {
			return ERR_NETWORK;
		}
		try {
			return Integer.parseInt(root.get("isok").getAsString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static <T> T result(JsonObject root, Class<T> type) {
		return GSON.fromJson(root.get("result"), type);
	}

	/**
	 * Builds "k=v&k=v" with UTF-8 form encoding and turns a null value into an empty one; for
	 * example, {q: "a b"} gives "q=a+b".
	 */
	static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
				sb.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this line is not expected to
			// be reached.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
