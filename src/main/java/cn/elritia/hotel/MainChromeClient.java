/*
 * Plain WebChromeClient for the home guide web page, with no overrides.
 */
package cn.elritia.hotel;

import android.webkit.WebChromeClient;

/**
 * 首页微导游网页的 WebChromeClient
 */
class MainChromeClient extends WebChromeClient {

	MainChromeClient(MainSearchActivity activity) {
	}
}
