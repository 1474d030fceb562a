/*
 * Hosts five tab pages for one hotel search result: room types, brief, comments, pictures and map.
 * onCreate reads the SearchHotelResult extra, then init builds one TabSpec per page with an Intent
 * carrying that result or its id, and regListener attaches click handling to five custom
 * LinearLayout indicators. A click on an indicator resets all five indicator styles through
 * initTabButtons, highlights the clicked one and switches the TabHost to index 0 to 4. The
 * activity registers with MyApplication in onCreate and unregisters in onDestroy.
 */
package cn.elritia.hotel;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.elritia.hotel.domain.SearchHotelResult;

import java.io.Serializable;

public class SearchHotelResultItemDetailActivity extends
		TabActivity implements Serializable {
	/**
	 * Each tab has a LinearLayout, ImageView and TextView triple: the layout takes the click, and
	 * the image and text show the selected or unselected state.
	 */
	private LinearLayout ll_tabhost_houseType; // 标签指示器
	private ImageView iv_houserType; // 标签指示图片
	private TextView tv_houseType; // 标签指示文字
	private LinearLayout ll_tabhost_brif;
	private ImageView iv_tabhost_brif;
	private TextView tv_tabhost_brif;
	private LinearLayout ll_tabhost_comment;
	private ImageView iv_tabhost_comment;
	private TextView tv_tabhost_comment;
	private LinearLayout ll_tabhost_picture;
	private ImageView iv_tabhost_picture;
	private TextView tv_tabhost_picture;
	private LinearLayout ll_tabhost_map;
	private ImageView iv_tabhost_map;
	private TextView tv_tabhost_map;

	private TabHost mTabHost; // 声明一个TabHost对象

	/**
	 * Read from the launching Intent; init calls getId on it, so it has to be present before init
	 * runs.
	 */
	private SearchHotelResult searchHotelResult;

	private MyApplication myApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabhost);
		myApp = (MyApplication) getApplication();
		// Paired with deleteActivity in onDestroy, so the application's record of this activity
		// lasts exactly its lifetime.
		myApp.addActivity(this);
		Intent intent = getIntent();
		searchHotelResult = (SearchHotelResult) intent
				.getSerializableExtra("searchHotelResult");
		// init must come before regListener, because regListener uses the LinearLayout fields that
		// init fills through findViewById.
		init();
		regListener();
	}

	protected void onDestroy() {
		myApp.deleteActivity(this);
		super.onDestroy();
	}

	private void init() {
		ll_tabhost_houseType = (LinearLayout) findViewById(R.id.ll_tabhost_houserType);
		iv_houserType = (ImageView) findViewById(R.id.iv_tabhost_houseType);
		tv_houseType = (TextView) findViewById(R.id.tv_tabhost_houseType);
		ll_tabhost_brif = (LinearLayout) findViewById(R.id.ll_tabhost_brif);
		iv_tabhost_brif = (ImageView) findViewById(R.id.iv_tabhost_brif);
		tv_tabhost_brif = (TextView) findViewById(R.id.tv_tabhost_brif);
		ll_tabhost_comment = (LinearLayout) findViewById(R.id.ll_tabhost_comment);
		iv_tabhost_comment = (ImageView) findViewById(R.id.iv_tabhost_comment);
		tv_tabhost_comment = (TextView) findViewById(R.id.tv_tabhost_comment);
		ll_tabhost_picture = (LinearLayout) findViewById(R.id.ll_tabhost_picture);
		iv_tabhost_picture = (ImageView) findViewById(R.id.iv_tabhost_picture);
		tv_tabhost_picture = (TextView) findViewById(R.id.tv_tabhost_picture);
		ll_tabhost_map = (LinearLayout) findViewById(R.id.ll_tabhost_map);
		iv_tabhost_map = (ImageView) findViewById(R.id.iv_tabhost_map);
		tv_tabhost_map = (TextView) findViewById(R.id.tv_tabhost_map);

		mTabHost = this.getTabHost(); // 获取容器对象
		// Tags "0" to "4" follow the addTab order, so they match the indices 0 to 4 that the click
		// handler passes to setCurrentTab.
		TabHost.TabSpec tabSpec1 = mTabHost.newTabSpec("0");
		TabHost.TabSpec tabSpec2 = mTabHost.newTabSpec("1");
		TabHost.TabSpec tabSpec3 = mTabHost.newTabSpec("2");
		TabHost.TabSpec tabSpec4 = mTabHost.newTabSpec("3");
		TabHost.TabSpec tabSpec5 = mTabHost.newTabSpec("4");

		tabSpec1.setIndicator("房型", this.getResources().getDrawable(
				R.drawable.back)); // 设置名称和图标
		tabSpec2.setIndicator("简介", this.getResources().getDrawable(
				R.drawable.back)); // 设置名称和图标
		tabSpec3.setIndicator("评论", this.getResources().getDrawable(
				R.drawable.back)); // 设置名称和图标
		tabSpec4.setIndicator("图片", this.getResources().getDrawable(
				R.drawable.back)); // 设置名称和图标
		tabSpec5.setIndicator("地图", this.getResources().getDrawable(
				R.drawable.back)); // 设置名称和图标

		// Each page gets its data under a different key and form: the whole result under
		// "searchHotelResult" here and for comments, the raw id under "hotel_id", the id as text
		// under "hotelId", and a Bundle under "showMap"; a receiving activity must read the
		// matching key and type.
		Intent intent1 = new Intent(this, HouseTypeActivity.class); // 创建Intent对象,页面跳转所用
		intent1.putExtra("searchHotelResult", searchHotelResult); // 传递SearchHotelResult对象
		tabSpec1.setContent(intent1); // 设置内部打开的Intent

		Intent intent2 = new Intent(this, BriefActivity.class); // 创建Intent对象
		intent2.putExtra("hotel_id", searchHotelResult.getId());
		tabSpec2.setContent(intent2); // 设置内部打开的Intent

		Intent intent3 = new Intent(this, CommentActivity.class); // 创建Intent对象
		intent3.putExtra("searchHotelResult", searchHotelResult);
		tabSpec3.setContent(intent3); // 设置内部打开的Intent

		Intent intent4 = new Intent(this, HotelPictureActivity.class); // 创建Intent对象
		// Concatenating with "" sends the id as a String, unlike intent2; an id of 1024 arrives as
		// "1024".
		intent4.putExtra("hotelId", searchHotelResult.getId() + "");
		intent4.putExtra("searchHotelResult", searchHotelResult);
		tabSpec4.setContent(intent4); // 设置内部打开的Intent

		Intent intent5 = new Intent(this, ShowBaiduMap.class); // 创建Intent对象
		Bundle bundle = new Bundle();
		bundle.putSerializable("searchHotelResult", searchHotelResult);
		intent5.putExtra("showMap", bundle);
		tabSpec5.setContent(intent5); // 设置内部打开的Intent

		// Adding order fixes each tab's index; reordering these calls would break the fixed
		// indices in TabButtonClickListener.
		mTabHost.addTab(tabSpec1); // 添加第一个标签页
		mTabHost.addTab(tabSpec2); // 添加第二个标签页
		mTabHost.addTab(tabSpec3); // 添加第三个标签页
		mTabHost.addTab(tabSpec4); // 添加第四个标签页
		mTabHost.addTab(tabSpec5); // 添加第五个标签页

		// 设置初始化UI显示
		tv_houseType.setTextColor(Color.BLACK);
		ll_tabhost_houseType.setBackgroundResource(R.drawable.tab_item_focus_bg);
		tv_tabhost_brif.setTextColor(Color.WHITE);
		tv_tabhost_comment.setTextColor(Color.WHITE);
		tv_tabhost_picture.setTextColor(Color.WHITE);
		tv_tabhost_map.setTextColor(Color.WHITE);
	}

	// 初始化标签图标
	private void initTabButtons() {
		// Puts all five indicators into the unselected state (the "_no" image, white text, no
		// background); callers run it before highlighting one tab, so only one tab looks selected.
		iv_houserType.setBackgroundResource(R.drawable.housestyle_no);
		tv_houseType.setTextColor(Color.WHITE);
		ll_tabhost_houseType.setBackgroundDrawable(null);
		iv_tabhost_brif.setBackgroundResource(R.drawable.brief_no);
		tv_tabhost_brif.setTextColor(Color.WHITE);
		ll_tabhost_brif.setBackgroundDrawable(null);
		iv_tabhost_comment.setBackgroundResource(R.drawable.comment_no);
		tv_tabhost_comment.setTextColor(Color.WHITE);
		ll_tabhost_comment.setBackgroundDrawable(null);
		iv_tabhost_picture.setBackgroundResource(R.drawable.picture_no);
		tv_tabhost_picture.setTextColor(Color.WHITE);
		ll_tabhost_picture.setBackgroundDrawable(null);
		iv_tabhost_map.setBackgroundResource(R.drawable.map_no);
		tv_tabhost_map.setTextColor(Color.WHITE);
		ll_tabhost_map.setBackgroundDrawable(null);
	}

	private void regListener() {
		// Five separate listener instances share one class, which tells the tabs apart by the
		// clicked view's id.
		ll_tabhost_houseType.setOnClickListener(new TabButtonClickListener());
		ll_tabhost_brif.setOnClickListener(new TabButtonClickListener());
		ll_tabhost_comment.setOnClickListener(new TabButtonClickListener());
		ll_tabhost_picture.setOnClickListener(new TabButtonClickListener());
		ll_tabhost_map.setOnClickListener(new TabButtonClickListener());
	}

	// 监听TabHost按钮，显示不同的TabHost标签
	class TabButtonClickListener implements OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_tabhost_houserType: {
				// A click does nothing when this tab is already the current one. The other four
				// cases use the same guard.
				if (mTabHost != null && mTabHost.getCurrentTab() != 0) {	
					try {
						initTabButtons();
						iv_houserType.setBackgroundResource(R.drawable.housestyle_yes);
						tv_houseType.setTextColor(Color.BLACK);
						ll_tabhost_houseType.setBackgroundResource(R.drawable.tab_item_focus_bg);
						// 设置选中哪个标签
						mTabHost.setCurrentTab(0);
					} catch (RuntimeException e) {
						// A RuntimeException while restyling or switching is printed and
						// swallowed, so the indicators can already show the new tab while the
						// current page stays the same.
						e.printStackTrace();
					}
				}
				break;
			}
			case R.id.ll_tabhost_brif: {
				if (mTabHost != null && mTabHost.getCurrentTab() != 1) {
					try {
						initTabButtons();
						iv_tabhost_brif.setBackgroundResource(R.drawable.brief_yes);
						tv_tabhost_brif.setTextColor(Color.BLACK);
						ll_tabhost_brif.setBackgroundResource(R.drawable.tab_item_focus_bg);
						// 设置选中哪个标签
						mTabHost.setCurrentTab(1);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case R.id.ll_tabhost_comment: {
				if (mTabHost != null && mTabHost.getCurrentTab() != 2) {
					try {
						initTabButtons();
						iv_tabhost_comment.setBackgroundResource(R.drawable.comment_yes);
						tv_tabhost_comment.setTextColor(Color.BLACK);
						ll_tabhost_comment.setBackgroundResource(R.drawable.tab_item_focus_bg);
						// 设置选中哪个标签
						mTabHost.setCurrentTab(2);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case R.id.ll_tabhost_picture: {
				if (mTabHost != null && mTabHost.getCurrentTab() != 3) {
					try {
						initTabButtons();
						iv_tabhost_picture.setBackgroundResource(R.drawable.picture_yes);
						tv_tabhost_picture.setTextColor(Color.BLACK);
						ll_tabhost_picture.setBackgroundResource(R.drawable.tab_item_focus_bg);
						// 设置选中哪个标签
						mTabHost.setCurrentTab(3);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case R.id.ll_tabhost_map: {
				if (mTabHost != null && mTabHost.getCurrentTab() != 4) {
					try {
						initTabButtons();
						iv_tabhost_map.setBackgroundResource(R.drawable.map_yes);
						tv_tabhost_map.setTextColor(Color.BLACK);
						ll_tabhost_map.setBackgroundResource(R.drawable.tab_item_focus_bg);
						// 设置选中哪个标签
						mTabHost.setCurrentTab(4);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			}
		}
	}

	// 将触摸事件转发给当前标签页的Activity
	public boolean onTouchEvent(MotionEvent event) {
		// Forwards the event to the activity of the current tab first. The returned value comes
		// only from this activity's own default handling.
		final Activity root = getCurrentActivity();
		root.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		// Back finishes this host activity, which holds all five tab pages.
		this.finish();
		super.onBackPressed();
	}
}
