/*
 * On receiving a type's brand list, marks the chosen brands and stores the list for the current
 * type key. It then refreshes the list and asks the handler to scroll.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.manager.ResultCallback;
import cn.solrira.bean.SiftDetailItem;

import java.util.ArrayList;

/**
 * 某类型的品牌加载完：勾上已选的品牌，记入 selectedItems 并滚到第一个已选项
 */
class LoadDetailsCallback implements ResultCallback<ArrayList<SiftDetailItem>> {
	private final SiftHotelBrandActivity activity;
	private final LoadingDialog dialog;

	LoadDetailsCallback(SiftHotelBrandActivity activity, LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResult(ArrayList<SiftDetailItem> result) {
		dialog.dismiss();
		// A null result only closes the dialog and leaves the earlier details in place.
		if (result == null) {
			return;
		}
		activity.markSelectedItems(result);
		activity.detailItems = result;
		// Cached under the key of the type at typeIndex when the result arrives, so typeIndex must
		// still point at the requested type.
		activity.selectedItems.put(activity.typeItems.get(activity.typeIndex).getKey(), result);
		activity.detailAdapter.notifyDataSetChanged();
		activity.handler.sendEmptyMessage(MessageHandler.SCROLL_TO_SELECTED);
	}
}
