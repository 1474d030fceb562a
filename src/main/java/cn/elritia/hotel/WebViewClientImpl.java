/*
 * Keeps every link inside the same WebView by loading the URL itself and returning true, so the
 * system does not hand the URL to another app.
 */
package cn.elritia.hotel;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WapActivity 的页面在本 WebView 内打开
 */
class WebViewClientImpl extends WebViewClient {

	private final WapActivity activity;

	WebViewClientImpl(WapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
