/*
 * Deletes a favorite on long press.
 */
package cn.elritia.hotel;

import android.view.View;
import android.widget.AdapterView;

/**
 * 收藏列表：长按删除这一条
 */
class MainFavoriteLongClickListener implements AdapterView.OnItemLongClickListener {

	private final MainSearchActivity activity;

	MainFavoriteLongClickListener(MainSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is used directly as the stored favorite's index, so the list and
		// stored order must match. Returning true consumes the press, so no click follows.
		activity.app.getPrefManager().removeFavorite(position);
		activity.refreshFavorites();
		return true;
	}
}
