/*
 * Handles the landmarks for one type. It always dismisses the loading dialog. For a non-null
 * result it caches the list by type key, makes it the shown list, marks the earlier choice,
 * redraws, and posts SCROLL_TO with moveToPosition.
 */
package cn.elritia.hotel;

import android.os.Message;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.manager.ResultCallback;
import cn.solrira.bean.SiftDetailItem;

import java.util.ArrayList;

/**
 * 某类型的地标加载完：按类型缓存，标出上次所选并滚到该处
 */
class DetailLoadCallback implements ResultCallback<ArrayList<SiftDetailItem>> {
	private final SiftLandmarkActivity activity;
	private final LoadingDialog dialog;
	private final String key;

	DetailLoadCallback(SiftLandmarkActivity activity, LoadingDialog dialog, String key) {
		this.activity = activity;
		this.dialog = dialog;
		this.key = key;
	}

	@Override
	public void onResult(ArrayList<SiftDetailItem> result) {
		dialog.dismiss();
		// A null result only closes the dialog; the previously shown list stays as it is.
		if (result == null) {
			return;
		}
		activity.detailsByType.put(key, result);
		activity.detailItems = result;
		// Sets the scroll target to the top before selectCurrentDetail runs; whatever value it
		// holds afterwards is the one posted.
		activity.moveToPosition = 0;
		activity.selectCurrentDetail(result);
		activity.detailAdapter.notifyDataSetChanged();
		Message msg = activity.handler.obtainMessage(SiftLandmarkHandler.SCROLL_TO, activity.moveToPosition, 0);
		activity.handler.sendMessage(msg);
	}
}
