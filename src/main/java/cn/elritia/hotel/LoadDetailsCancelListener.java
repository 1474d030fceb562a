/*
 * On cancel, only redraws the detail list from its current data; no new load is started.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 取消某类型品牌的加载：留在本页，可点其它类型或再点该类型重试
 */
class LoadDetailsCancelListener implements DialogInterface.OnCancelListener {
	private final SiftHotelBrandActivity activity;

	LoadDetailsCancelListener(SiftHotelBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.detailAdapter.notifyDataSetChanged();
	}
}
