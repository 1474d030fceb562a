/*
 * Searches nearby services. searchAround builds a GET URL from the given parameters, then fetches
 * and parses the JSON on a new background thread. The outcome is posted to the main thread, and
 * the shared aroundItems list is replaced only on success; callers read it through getAroundItems.
 * The callback gets onSearchStart on the calling thread, then hideLoading, then exactly one of
 * timeout, error, failed or success.
 */
package cn.galletra.manager;

import android.os.Handler;
import android.os.Looper;

import cn.galletra.application.GalletraApplication;
import cn.galletra.util.SearchCallback;
import cn.solrira.bean.AroundServiceBean;
import cn.solrira.bean.AroundServiceItem;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AroundManager {

	protected final GalletraApplication application;

	public AroundManager(GalletraApplication application) {
		this.application = application;
	}

	/** 周边服务搜索：key（服务类别）、lat、lng */
	public static final String AROUND_URL = "http://app.api.galletra.cn/utf-8/aroundservice.php";

	/**
	 * Handler bound to the main looper, so every callback call after onSearchStart runs on the UI
	 * thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<AroundServiceItem> aroundItems = new ArrayList<AroundServiceItem>();

	public ArrayList<AroundServiceItem> getAroundItems() {
		return aroundItems;
	}

	public void clear() {
		aroundItems.clear();
	}

	/** 在后台请求，结果在主线程交给 callback，成功时先替换 getAroundItems() 的内容 */
	public void searchAround(final HashMap<String, String> params,
			final SearchCallback<ArrayList<AroundServiceItem>> callback) {
		callback.onSearchStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				AroundServiceBean bean = null;
				boolean timeout = false;
				try {
					StringBuilder url = new StringBuilder(AROUND_URL);
					char sep = '?';
					// Parameters go out in HashMap iteration order. A null value is sent as an
					// empty string, so {key=null} becomes "?key=".
					for (Map.Entry<String, String> e : params.entrySet()) {
						url.append(sep).append(e.getKey()).append('=')
								.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
						sep = '&';
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
					try {
						conn.setConnectTimeout(15000);
						conn.setReadTimeout(15000);
						// Any status other than 200 leaves bean null, which the main-thread step
						// reports as onSearchError.
						if (conn.getResponseCode() == 200) {
							InputStream in = conn.getInputStream();
							ByteArrayOutputStream out = new ByteArrayOutputStream();
							try {
								byte[] buf = new byte[4096];
								int n;
								while ((n = in.read(buf)) > 0) {
									out.write(buf, 0, n);
								}
							} finally {
								in.close();
							}
							bean = new Gson().fromJson(out.toString("UTF-8"), AroundServiceBean.class);
						}
					} finally {
						conn.disconnect();
					}
				} catch (SocketTimeoutException e) {
					timeout = true;
				} catch (Exception e) {
					bean = null;
				}
				final AroundServiceBean result = bean;
				final boolean timedOut = timeout;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.hideLoading();
						if (timedOut) {
							callback.onSearchTimeout();
						} else if (result == null) {
							callback.onSearchError();
						} else if (!"1".equals(result.getIsok())) {
							callback.onSearchFailed(result.getMsg());
						} else {
							aroundItems.clear();
							if (result.getResult() != null) {
								aroundItems.addAll(result.getResult());
							}
							callback.onSearchSuccess(aroundItems);
						}
					}
				});
			}
		}).start();
	}
}
