/*
 * Handles the version check result.
 */
package cn.elritia.hotel;

import cn.galletra.manager.HTCallBack;
import cn.solrira.bean.VersionUpdateItem;

/**
 * 版本检查：有新版本（isnew 为 "1"）时交给 versionHandler 弹出更新提示
 */
class MainVersionCheckCallback implements HTCallBack<VersionUpdateItem> {

	private final MainSearchActivity activity;

	MainVersionCheckCallback(MainSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(VersionUpdateItem info) {
		if ("1".equals(info.getIsnew())) {
			// The item travels as the message obj to versionHandler, which shows the dialog; a
			// null isnew or any value other than "1" does nothing, and so do failures.
			activity.versionHandler.obtainMessage(MainVersionHandler.SHOW_UPDATE, info).sendToTarget();
		}
	}

	@Override
	public void failure(int errCode) {
	}
}
