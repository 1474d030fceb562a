/*
 * Receives the nearby-places search result for one category key. Success passes only the key to
 * showAroundResults and does not read the result list. Failure, error and timeout each toast the
 * same message. hideLoading dismisses the activity's loading dialog.
 */
package cn.elritia.hotel;

import android.widget.Toast;

import cn.galletra.util.SearchCallback;
import cn.solrira.bean.AroundServiceItem;

import java.util.ArrayList;

/**
 * 周边服务搜索结果：关闭加载框，把该类别的地点标在地图上
 */
public class AroundSearchCallback implements SearchCallback<ArrayList<AroundServiceItem>> {
	private final MapHotelAroundActivity activity;
	/**
	 * Category key of this search; on success it is handed back to the activity.
	 */
	private final String key;

	public AroundSearchCallback(MapHotelAroundActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void onSearchStart() {
	}

	@Override
	public void onSearchSuccess(ArrayList<AroundServiceItem> result) {
		activity.showAroundResults(key);
	}

	@Override
	public void onSearchFailed(String error) {
		Toast.makeText(activity, R.string.search_failure_toast, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSearchError() {
		Toast.makeText(activity, R.string.search_failure_toast, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSearchTimeout() {
		Toast.makeText(activity, R.string.search_failure_toast, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void hideLoading() {
		activity.loadingDialog.dismiss();
	}
}
