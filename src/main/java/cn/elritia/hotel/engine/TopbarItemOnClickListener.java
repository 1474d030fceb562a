/*
 * Routes the two top-bar buttons of a BaseActivity by view id. button2 goes back through
 * onBackPressed, button1 calls callUp, and any other id is ignored.
 */
package cn.elritia.hotel.engine;

import android.view.View;

import cn.elritia.hotel.BaseActivity;
import cn.elritia.hotel.R;

/**
 * 顶栏按钮：左键拨打预订电话，右键返回
 */
public class TopbarItemOnClickListener implements View.OnClickListener {

	private final BaseActivity activity;

	public TopbarItemOnClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bar_ontop_iv_button2) {
			activity.onBackPressed();
		} else if (v.getId() == R.id.bar_ontop_iv_button1) {
			activity.callUp();
		}
	}
}
