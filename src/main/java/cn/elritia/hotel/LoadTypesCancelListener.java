/*
 * When the type-loading dialog is cancelled, closes the brand activity through
 * finishWithAnim(true) with no types loaded.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 取消品牌类型的加载：没有可选的类型，关闭品牌筛选
 */
class LoadTypesCancelListener implements DialogInterface.OnCancelListener {
	private final SiftHotelBrandActivity activity;

	LoadTypesCancelListener(SiftHotelBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finishWithAnim(true);
	}
}
