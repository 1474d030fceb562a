package cn.galletra.manager;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 新版管理器的网络请求：GET 或表单 POST，返回的 JSON 用 gson 填入 bean，回调在主线程
 */
final class ApiRequest {

	interface Listener<T> {
		void onReply(T bean);

		/** 网络错误或返回无法解析 */
		void onError();
	}

	private static RequestQueue queue;

	private static synchronized RequestQueue queue(Context context) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}

	static <T> Request<String> get(Context context, String url, Class<T> type, Listener<T> listener) {
		return send(context, Request.Method.GET, url, null, type, listener);
	}

	static <T> Request<String> post(Context context, String url, Map<String, String> params, Class<T> type, Listener<T> listener) {
		return send(context, Request.Method.POST, url, params, type, listener);
	}

	private static <T> Request<String> send(Context context, int method, String url, final Map<String, String> params,
			final Class<T> type, final Listener<T> listener) {
		StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				T bean;
				try {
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
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onError();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};
		request.setShouldCache(false);
		return queue(context).add(request);
	}
}
