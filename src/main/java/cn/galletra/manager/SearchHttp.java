package cn.galletra.manager;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 搜索相关管理器的 GET 请求：参数拼在地址后，应答按 UTF-8 用 gson 解析成 bean，结果在主线程交回
 */
final class SearchHttp {
	static final String BASE_URL = "http://app.api.galletra.cn/utf-8/";
	private static final int TIMEOUT_MS = 10000;
	private static RequestQueue queue;

	interface Listener<T> {
		/** bean 为 null 表示应答无法解析 */
		void onResponse(T bean);

		void onError(VolleyError error);
	}

	private SearchHttp() {
	}

	private static synchronized RequestQueue queue(Context context) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}

	static String url(String name, Map<String, String> params) {
		Uri.Builder builder = Uri.parse(BASE_URL + name).buildUpon();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				builder.appendQueryParameter(e.getKey(), e.getValue());
			}
		}
		return builder.build().toString();
	}

	static <T> void get(Context context, String url, final Class<T> type, final Listener<T> listener) {
		Request<String> request = new Request<String>(Request.Method.GET, url, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onError(error);
			}
		}) {
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				try {
					return Response.success(new String(response.data, "UTF-8"), HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					return Response.error(new VolleyError(e));
				}
			}

			@Override
			protected void deliverResponse(String body) {
				T bean = null;
				try {
					bean = new Gson().fromJson(body, type);
				} catch (RuntimeException e) {
					bean = null;
				}
				listener.onResponse(bean);
			}
		};
		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
		queue(context).add(request);
	}
}
