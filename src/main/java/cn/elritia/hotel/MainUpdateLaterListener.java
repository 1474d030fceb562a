/*
 * The "later" button of the update dialog.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

import cn.solrira.bean.VersionUpdateItem;

/**
 * 更新提示“稍后”：关闭提示；必须更新的版本（ismustbe 为 "1"）则退出
 */
class MainUpdateLaterListener implements DialogInterface.OnClickListener {

	private final MainSearchActivity activity;
	private final VersionUpdateItem info;

	MainUpdateLaterListener(MainSearchActivity activity, VersionUpdateItem info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// With the literal compared first, a null ismustbe counts as optional; a mandatory update
		// closes the home screen instead of going on.
		if ("1".equals(info.getIsmustbe())) {
			activity.finish();
		}
	}
}
