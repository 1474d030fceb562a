/*
 * Sends requests through one shared Volley queue and turns each UTF-8 reply into a bean with Gson.
 * A Listener receives the bean, or onError or onTimeout. ResultReply and CallBackReply adapt a
 * Listener to ResultCallback or HTCallBack and pass the result on only when isok is "1". url
 * builds an endpoint address under BASE_URL with query parameters.
 */
package cn.galletra.manager;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import cn.solrira.bean.BasicHttpResponse;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 新版管理器的网络请求：GET 或表单 POST，应答按 UTF-8 用 gson 填入 bean，回调在主线程
 */
final class ApiRequest {
	static final String BASE_URL = "http://app.api.galletra.cn/utf-8/";
	private static final int TIMEOUT_MS = 10000;

	interface Listener<T> {
		void onReply(T bean);

		/** 网络错误或返回无法解析 */
		void onError();

		/** 请求超时；不区分时同 onError */
		default void onTimeout() {
			onError();
		}
	}

	/** isok 为 "1" 时把 result(bean) 交给回调，否则及出错时交 null */
	abstract static class ResultReply<B extends BasicHttpResponse, R> implements Listener<B> {
		private final ResultCallback<R> callback;

		ResultReply(ResultCallback<R> callback) {
			this.callback = callback;
		}

		abstract R result(B bean);

		@Override
		public void onReply(B bean) {
			// result(bean) is called only when isok is "1"; otherwise the callback gets null, the
			// same as for an error.
			callback.onResult("1".equals(bean.getIsok()) ? result(bean) : null);
		}

		@Override
		public void onError() {
			callback.onResult(null);
		}
	}

	/** isok 为 "1" 且 result(bean) 不为 null 时 success，否则以 0 失败；出错时以 -1 失败 */
	abstract static class CallBackReply<B extends BasicHttpResponse, R> implements Listener<B> {
		private final HTCallBack<R> callback;

		CallBackReply(HTCallBack<R> callback) {
			this.callback = callback;
		}

		abstract R result(B bean);

		@Override
		public void onReply(B bean) {
			// A null from result(bean) counts as failure 0, just like a refused reply.
			R result = "1".equals(bean.getIsok()) ? result(bean) : null;
			if (result != null) {
				callback.success(result);
			} else {
				callback.failure(0);
			}
		}

		@Override
		public void onError() {
			callback.failure(-1);
		}
	}

	private static RequestQueue queue;

	/**
	 * Created once with the application context, so the queue keeps no reference to an activity
	 * passed in.
	 */
	private static synchronized RequestQueue queue(Context context) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}

	/** BASE_URL 下的接口地址，参数拼在地址后 */
	static String url(String name, Map<String, String> params) {
		// appendQueryParameter encodes each pair; for example, url("searchHotel.php", {page: "2"})
		// gives BASE_URL + "searchHotel.php?page=2".
		Uri.Builder builder = Uri.parse(BASE_URL + name).buildUpon();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				builder.appendQueryParameter(e.getKey(), e.getValue());
			}
		}
		return builder.build().toString();
	}

	static <T> Request<String> get(Context context, String url, Class<T> type, Listener<T> listener) {
		return send(context, Request.Method.GET, url, null, type, listener);
	}

	static <T> Request<String> post(Context context, String url, Map<String, String> params, Class<T> type, Listener<T> listener) {
		return send(context, Request.Method.POST, url, params, type, listener);
	}

	private static <T> Request<String> send(Context context, int method, String url, final Map<String, String> params,
			final Class<T> type, final Listener<T> listener) {
		Request<String> request = new Request<String>(method, url, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Volley reports an expired timeout as TimeoutError, which goes to onTimeout;
				// every other error goes to onError.
				if (error instanceof TimeoutError) {
					listener.onTimeout();
				} else {
					listener.onError();
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// Volley encodes these params as the form body of a POST, and get passes null.
				return params;
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				try {
					// The body is decoded as UTF-8 whatever charset the response header names.
					return Response.success(new String(response.data, "UTF-8"), HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					return Response.error(new VolleyError(e));
				}
			}

			@Override
			protected void deliverResponse(String response) {
				T bean;
				try {
					// Parsing happens in deliverResponse, which Volley runs on the main thread.
					// Gson returns null for an empty body, and that case, like a parse error, goes
					// to onError.
					bean = new Gson().fromJson(response, type);
				} catch (RuntimeException e) {
					bean = null;
				}
				if (bean == null) {
					listener.onError();
				} else {
					listener.onReply(bean);
				}
			}
		};
		// Responses are never cached, and the retry policy allows a single 10-second attempt with
		// no retries.
		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
		return queue(context).add(request);
	}
}
