/*
 * Opens hotel detail for a tapped favorite.
 */
package cn.elritia.hotel;

import android.view.View;
import android.widget.AdapterView;

import cn.solrira.bean.SearchHotelItem;

/**
 * 收藏列表：点击打开酒店详情
 */
class MainFavoriteClickListener implements AdapterView.OnItemClickListener {

	private final MainSearchActivity activity;

	MainFavoriteClickListener(MainSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's items are cast to SearchHotelItem; true is passed here, while the web
		// page's hotel links pass false.
		activity.openHotelDetail((SearchHotelItem) parent.getItemAtPosition(position), true);
	}
}
