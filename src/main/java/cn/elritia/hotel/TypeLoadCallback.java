package cn.elritia.hotel;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.manager.ResultCallback;
import cn.solrira.bean.SiftTypeItem;

import java.util.ArrayList;

/**
 * 地标类型加载完：显示类型，并加载上次所选类型（越界时第一个）的地标
 */
class TypeLoadCallback implements ResultCallback<ArrayList<SiftTypeItem>> {
	private final SiftLandmarkActivity activity;
	private final LoadingDialog dialog;

	TypeLoadCallback(SiftLandmarkActivity activity, LoadingDialog dialog) {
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
		if (activity.selectedTypeIndex < 0 || activity.selectedTypeIndex >= result.size()) {
			activity.selectedTypeIndex = 0;
		}
		activity.typeAdapter.notifyDataSetChanged();
		activity.loadDetailsByKey(result.get(activity.selectedTypeIndex).getKey());
	}
}
