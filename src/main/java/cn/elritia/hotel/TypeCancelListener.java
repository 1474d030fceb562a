/*
 * When loading of landmark types is cancelled, the landmark filter page closes, because no types
 * are available to choose from.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 取消地标类型的加载：没有可选的类型，关闭地标筛选
 */
class TypeCancelListener implements DialogInterface.OnCancelListener {
	private final SiftLandmarkActivity activity;

	TypeCancelListener(SiftLandmarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finishWithAnim(true);
	}
}
