/*
 * Cancel listener that does nothing; the map list activity passed in is not stored.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 地图酒店列表的加载框被取消：搜索结果到达时照常刷新
 */
public class LoadingDialogListener implements DialogInterface.OnCancelListener {

	public LoadingDialogListener(MapHotelListActivity activity) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
