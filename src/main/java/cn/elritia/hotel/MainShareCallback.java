/*
 * Handles the share popup choice for the current web page.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.SharePopupWindow;

/**
 * 分享弹窗的选择：取消则关闭，否则以所选方式分享当前网页
 */
class MainShareCallback implements SharePopupWindow.OnShareListener {

	private final MainSearchActivity activity;
	private final String title;
	private final String text;
	private final String url;

	MainShareCallback(MainSearchActivity activity, String title, String text, String url) {
		this.activity = activity;
		this.title = title;
		this.text = text;
		this.url = url;
	}

	@Override
	public void onShare(int state) {
		// STATE_CANCEL closes the popup; any other state is passed on as the share channel,
		// together with the text and URL.
		if (state == SharePopupWindow.STATE_CANCEL) {
			activity.sharePopup.dismiss();
		} else {
			activity.sharePopup.shareSetText(text, url, state);
		}
	}
}
