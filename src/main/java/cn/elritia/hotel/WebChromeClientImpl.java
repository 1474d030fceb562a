/*
 * Default chrome client for WapActivity; it keeps the activity reference and overrides nothing.
 */
package cn.elritia.hotel;

import android.webkit.WebChromeClient;

/**
 * WapActivity 的 WebChromeClient
 */
class WebChromeClientImpl extends WebChromeClient {

	private final WapActivity activity;

	WebChromeClientImpl(WapActivity activity) {
		this.activity = activity;
	}
}
