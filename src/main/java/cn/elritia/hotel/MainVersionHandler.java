/*
 * Shows the update dialog when its message arrives.
 */
package cn.elritia.hotel;

import android.os.Handler;
import android.os.Message;

import cn.solrira.bean.VersionUpdateItem;

/**
 * 在主线程弹出更新提示
 */
class MainVersionHandler extends Handler {

	static final int SHOW_UPDATE = 1;

	private final MainSearchActivity activity;

	MainVersionHandler(MainSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Skipped while the activity is finishing, which avoids showing a dialog on a closing
		// window; other message codes are ignored.
		if (msg.what == SHOW_UPDATE && !activity.isFinishing()) {
			activity.showUpdateDialog((VersionUpdateItem) msg.obj);
		}
	}
}
