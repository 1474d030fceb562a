/*
 * Generic back button for any SuperActivity page; closes the page with the animated finish.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 返回键：关闭页面
 */
public class BackClickListener implements View.OnClickListener {

	private final SuperActivity activity;

	public BackClickListener(SuperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnim(true);
	}
}
