package cn.elritia.hotel;

import android.view.View;

/**
 * 返回上一页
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
