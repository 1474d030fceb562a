/*
 * Shows a web page in a WebView with JavaScript enabled and a progress text while it loads. The
 * URL comes from activity_url, falling back to url, and a missing URL becomes an empty string
 * through setNull2Empty. The title is set only when activity_title is present; otherwise the base
 * top bar stays as it is.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.elritia.hotel.util.RegularUtil;

/**
 * 内嵌网页：地址取 activity_url（活动、推送）或 url（关于我们），标题取 activity_title 或 title
 */
public class WonderfulActivity extends BaseActivity {

	private WebView webView;
	private TextView tv_progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wonderfulactivity);
		tv_progress = (TextView) findViewById(R.id.wonderfulactivity_tv_progress);
		webView = (WebView) findViewById(R.id.webview_wonderfuactivity);
		topbarInit();
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this view.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				tv_progress.setText("正在加载 " + newProgress + "%");
				// The progress text is visible below 100 and hidden once loading reaches 100.
				tv_progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		String url = getIntent().getStringExtra("activity_url");
		if (url == null) {
			url = getIntent().getStringExtra("url");
		}
		// Starts at 0 because progress callbacks arrive only after loadUrl begins.
		tv_progress.setText("正在加载 0%");
		webView.loadUrl(RegularUtil.setNull2Empty(url));
	}

	@Override
	void topbarInit() {
		super.topbarInit();
		String title = getIntent().getStringExtra("activity_title");
		if (title != null) {
			setTopbar3(title);
		}
	}
}
