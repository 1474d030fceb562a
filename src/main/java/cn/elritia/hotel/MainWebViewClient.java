/*
 * Keeps guide page navigation inside the WebView and turns hotel links into the native detail
 * screen.
 */
package cn.elritia.hotel;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 首页微导游网页：链接在本页打开，酒店链接（/topic/hotel.php?id=..&hotelname=..）打开酒店详情；
 * 页面加载完后按网址显示返回、分享按钮
 */
class MainWebViewClient extends WebViewClient {

	private final MainSearchActivity activity;

	MainWebViewClient(MainSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The query after the first '?' is URL-decoded and passed to parseHotelItem. Returning
		// true on both branches means the default URL handling is always replaced.
		if (url.contains("/topic/hotel.php?")) {
			activity.openHotelDetail(activity.parseHotelItem(Uri.decode(url.substring(url.indexOf('?') + 1))), false);
		} else {
			view.loadUrl(url);
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The index page hides both back and share; the city list page hides only share; every
		// other page shows both.
		boolean index = url.contains("http://m.hotelsite.example/topic/index_bak.php");
		activity.webBackButton.setVisibility(index ? View.GONE : View.VISIBLE);
		activity.webShareButton.setVisibility(index || url.contains("http://m.hotelsite.example/topic/getMicroGuideCity_bak.php?os=0")
				? View.GONE : View.VISIBLE);
	}
}
