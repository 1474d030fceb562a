/*
 * Shows the about screen: a version label read from the installed package info, and three rows
 * that each open another screen when tapped. onCreate registers the activity with myApp, then init
 * finds the rows and label, topbarInit sets up the bar, and regListener makes this activity the
 * click listener for all three rows.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 关于我们界面Activity类
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
	
	/**wap官网的线性布局*/
	private LinearLayout about_us_item_wap;
	/**推荐应用的线性布局*/
	private LinearLayout about_us_item_recommend_app;
	/**意见反馈的线性布局*/
	private LinearLayout about_us_item_feedback;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		// Paired with the deleteActivity call in onDestroy.
		myApp.addActivity(this);
		init();
		
		topbarInit();
		// Must run after init, because it calls setOnClickListener on the fields that init fills
		// and that are null before it.
		regListener();
	}

	
	@Override
	protected void onDestroy() {
		myApp.deleteActivity(this);
		super.onDestroy();
	}
	
	/**初始化各种对象*/
	private void init(){
		about_us_item_wap = (LinearLayout)findViewById(R.id.about_us_item_wap);
		about_us_item_recommend_app = (LinearLayout)findViewById(R.id.about_us_item_recommend_app);
		about_us_item_feedback = (LinearLayout)findViewById(R.id.about_us_item_feedback);
		
		TextView about_us_tv_version = (TextView)findViewById(R.id.about_us_tv_version);
		
		// Looks up this app's own package; on NameNotFoundException a toast is shown and the label
		// keeps its layout text.
		try {
			//获取当前版本号
			about_us_tv_version.setText("版本：Android-"+ getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(this, "获取版本号出错", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
	/**注册各种监听器*/
	private void regListener(){
		about_us_item_wap.setOnClickListener(this);
		about_us_item_recommend_app.setOnClickListener(this);
		about_us_item_feedback.setOnClickListener(this);
	}
	
	/**
	 * 重写的监听器事件
	 */
	@Override
	public void onClick(View v) {
		Intent intent  =null;
		// One handler serves all three rows, told apart by view id; an id outside these cases
		// starts nothing.
		switch(v.getId()){
		case R.id.about_us_item_wap:
			
			intent = new Intent(getApplicationContext(),WonderfulActivity.class);
			// The web row passes a url from string resources, a fixed title and notitle set to
			// true as extras, while the other rows pass no extras.
			intent.putExtra("url", this.getResources().getString(R.string.wapurl));
			intent.putExtra("title", "m.hoteltrip.example");
			intent.putExtra("notitle", true);
			startActivity(intent);
			
			break;
		case R.id.about_us_item_recommend_app:
			intent = new Intent(getApplicationContext(), AboutUsAdvanceAppActivity.class);
			startActivity(intent);
			break;
		case R.id.about_us_item_feedback:
			intent = new Intent(getApplicationContext(),AboutUsFeedbackActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	/**顶部工具栏的初始化*/
	@Override
	void topbarInit(){
		initTopbar();
		setTopbar3("关于我们");
	}
}
