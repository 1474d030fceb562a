/*
 * Binds SiftTypesCallback to the brand activity: it reads and stores the activity's type index,
 * shows the types and loads brands for a key.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.LoadingDialog;
import cn.solrira.bean.SiftTypeItem;

import java.util.ArrayList;

/**
 * 品牌类型加载完：显示类型，并加载上次所选类型（越界时第一个）的品牌
 */
class LoadTypesCallback extends SiftTypesCallback {
	private final SiftHotelBrandActivity activity;

	LoadTypesCallback(SiftHotelBrandActivity activity, LoadingDialog dialog) {
		super(dialog);
		this.activity = activity;
	}

	@Override
	int typeIndex() {
		return activity.typeIndex;
	}

	@Override
	void showTypes(ArrayList<SiftTypeItem> types, int index) {
		activity.typeItems = types;
		activity.typeIndex = index;
		activity.typeAdapter.notifyDataSetChanged();
	}

	@Override
	void loadDetails(String key) {
		// Set before loadDetails, so lastKey already holds this key while that call runs.
		activity.lastKey = key;
		activity.loadDetails(key);
	}
}
