package cn.elritia.hotel;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.manager.ResultCallback;
import cn.solrira.bean.SiftTypeItem;

import java.util.ArrayList;

/**
 * 品牌类型加载完：显示类型，并加载上次所选类型（越界时第一个）的品牌
 */
class LoadTypesCallback implements ResultCallback<ArrayList<SiftTypeItem>> {
	private final SiftHotelBrandActivity activity;
	private final LoadingDialog dialog;

	LoadTypesCallback(SiftHotelBrandActivity activity, LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResult(ArrayList<SiftTypeItem> result) {
		dialog.dismiss();
		if (result == null || result.size() == 0) {
			return;
		}
		activity.typeItems = result;
		if (activity.typeIndex < 0 || activity.typeIndex >= result.size()) {
			activity.typeIndex = 0;
		}
		activity.typeAdapter.notifyDataSetChanged();
		activity.lastKey = result.get(activity.typeIndex).getKey();
		activity.loadDetails(activity.lastKey);
	}
}
