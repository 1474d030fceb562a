package cn.galletra.manager;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.Map;

/**
 * GET（无参数）或表单POST请求，gson把JSON回复填入bean，在主线程交给回调；网络或解析失败为 -1
 */
public class BeanRequest<T> extends Request<T> {

	public static final int ERROR_NETWORK = -1;

	private static RequestQueue queue;

	private final Class<T> type;
	private final Map<String, String> params;
	private final HTCallBack<T> callback;

	public BeanRequest(String url, Map<String, String> params, Class<T> type, final HTCallBack<T> callback) {
		super(params == null ? Method.GET : Method.POST, url, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.failure(ERROR_NETWORK);
			}
		});
		this.type = type;
		this.params = params;
		this.callback = callback;
		setShouldCache(false);
	}

	public static synchronized void send(Context context, Request<?> request) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		queue.add(request);
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			return Response.success(new Gson().fromJson(json, type), null);
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		if (response == null) {
			callback.failure(ERROR_NETWORK);
		} else {
			callback.success(response);
		}
	}
}
