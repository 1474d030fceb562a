/*
 * Landmark version of the type-loading flow. The remembered index is selectedTypeIndex, and the
 * checked index is written back to it together with the new type list. Details are loaded through
 * loadDetailsByKey.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.LoadingDialog;
import cn.solrira.bean.SiftTypeItem;

import java.util.ArrayList;

/**
 * 地标类型加载完：显示类型，并加载上次所选类型（越界时第一个）的地标
 */
class TypeLoadCallback extends SiftTypesCallback {
	private final SiftLandmarkActivity activity;

	TypeLoadCallback(SiftLandmarkActivity activity, LoadingDialog dialog) {
		super(dialog);
		this.activity = activity;
	}

	@Override
	int typeIndex() {
		return activity.selectedTypeIndex;
	}

	@Override
	void showTypes(ArrayList<SiftTypeItem> types, int index) {
		activity.typeItems = types;
		activity.selectedTypeIndex = index;
		activity.typeAdapter.notifyDataSetChanged();
	}

	@Override
	void loadDetails(String key) {
		activity.loadDetailsByKey(key);
	}
}
