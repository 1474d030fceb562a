/*
 * Shared flow for loading filter types. The loading dialog is dismissed first, and a null or empty
 * result stops there. Otherwise the remembered type index is kept when it is in range and replaced
 * by 0 when it is not. Example: a remembered index of 5 with three types shows type 0 and loads
 * its details.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.manager.ResultCallback;
import cn.solrira.bean.SiftTypeItem;

import java.util.ArrayList;

/**
 * 筛选类型加载完：显示类型，并加载上次所选类型（越界时第一个）的条目
 */
abstract class SiftTypesCallback implements ResultCallback<ArrayList<SiftTypeItem>> {
	private final LoadingDialog dialog;

	SiftTypesCallback(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	abstract int typeIndex();

	/** 记下类型与所选下标并刷新类型列表 */
	abstract void showTypes(ArrayList<SiftTypeItem> types, int index);

	abstract void loadDetails(String key);

	@Override
	public void onResult(ArrayList<SiftTypeItem> result) {
		dialog.dismiss();
		if (result == null || result.size() == 0) {
			return;
		}
		int index = typeIndex();
		if (index < 0 || index >= result.size()) {
			index = 0;
		}
		showTypes(result, index);
		loadDetails(result.get(index).getKey());
	}
}
