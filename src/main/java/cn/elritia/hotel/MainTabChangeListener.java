/*
 * Listener for the bottom tab bar.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.TabBar;

/**
 * 底部标签切换
 */
class MainTabChangeListener implements TabBar.OnTabChangeListener {

	private final MainSearchActivity activity;

	MainTabChangeListener(MainSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChange(int tab) {
		// currentTab still holds the tab being left here, and it is passed with the new index.
		activity.switchTab(activity.currentTab, tab);
	}
}
