/*
 * Positive button of the clear-favorites dialog.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;

/**
 * 清空收藏确认
 */
class MainClearConfirmListener implements DialogInterface.OnClickListener {

	private final MainSearchActivity activity;

	MainClearConfirmListener(MainSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Favorites are cleared first so that refreshFavorites reads the emptied list.
		activity.app.getPrefManager().clearFavorites();
		activity.refreshFavorites();
	}
}
