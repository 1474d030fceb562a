/*
 * Reacts to changes in the stored favorites.
 */
package cn.elritia.hotel;

import cn.galletra.manager.PrefManager;

/**
 * 收藏变化时，正在看收藏页则刷新列表
 */
class MainFavoriteChangeListener implements PrefManager.OnChangeListener {

	private final MainSearchActivity activity;

	MainFavoriteChangeListener(MainSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange() {
		// Tab 3 is the favorites tab; on any other tab the change does not refresh anything.
		if (activity.currentTab == 3) {
			activity.refreshFavorites();
		}
	}
}
