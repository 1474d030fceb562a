/*
 * Reacts to changes of the logged-in user.
 */
package cn.elritia.hotel;

import cn.galletra.manager.RegisterManager;

/**
 * 登录用户变化时，正在看“我的”页则刷新登录状态
 */
class MainUserChangeListener implements RegisterManager.OnUserChangeListener {

	private final MainSearchActivity activity;

	MainUserChangeListener(MainSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserChanged() {
		// Only tab 4, the personal page, refreshes at once; on other tabs this listener does
		// nothing.
		if (activity.currentTab == 4) {
			activity.refreshLoginState();
		}
	}
}
