/*
 * Timer task that clears MainSearchActivity's static exitArmed flag, which ends the
 * press-again-to-exit window.
 */
package cn.elritia.hotel;

import java.util.TimerTask;

/**
 * 首页“再按一次退出”：1 秒后恢复为未准备退出
 */
class MainExitResetTask extends TimerTask {

	MainExitResetTask(MainSearchActivity activity) {
	}

	@Override
	public void run() {
		MainSearchActivity.exitArmed = false;
	}
}
