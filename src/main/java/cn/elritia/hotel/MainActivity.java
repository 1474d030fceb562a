/*
 * Hosts two embedded activities, hotel search and order management, in a TabHost and switches
 * between them from a bottom radio group. Results of screens those tabs start arrive at this
 * parent activity and are handed on to the tab that is showing.
 */
package cn.elritia.hotel;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import cn.elritia.hotel.util.OnTabActivityResultListener;

/**
 * 首页：底部两个单选按钮切换“酒店查询”(HotelBookActivity) 与“订单管理”(OrderManageActivity)
 */
public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {

	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabHost = getTabHost();
		// Tab order matters: search is index 0 and orders index 1, the same indices that
		// onCheckedChanged selects.
		tabHost.addTab(tabHost.newTabSpec("search").setIndicator("search")
				.setContent(new Intent(this, HotelBookActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("order").setIndicator("order")
				.setContent(new Intent(this, OrderManageActivity.class)));
		((RadioGroup) findViewById(R.id.main_radio)).setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id leaves the current tab as it is.
		if (checkedId == R.id.radio_button0) {
			tabHost.setCurrentTab(0);
		} else if (checkedId == R.id.radio_button1) {
			tabHost.setCurrentTab(1);
		}
	}

	/** 子页面经 getParent() 启动的页面，结果交给当前标签页 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the visible tab gets the result, and only if it implements
		// OnTabActivityResultListener; otherwise the result goes nowhere after the super call.
		Activity current = getLocalActivityManager().getCurrentActivity();
		if (current instanceof OnTabActivityResultListener) {
			((OnTabActivityResultListener) current).onTabActivityResult(requestCode, resultCode, data);
		}
	}
}
