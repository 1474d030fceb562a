/*
 * Full-screen guide made of three swipeable pages. onCreate inflates the three page layouts, hands
 * them in order to a GuidePagerAdapter on the ViewPager and starts at the first page. The enter
 * handler is attached to a view inside the third page, and the initData, initViews and
 * bindListeners hooks do nothing here.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.galletra.activity.widget.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppVectoringActivity extends SuperActivity {
	private ViewPager viewPager;
	private LayoutInflater inflater;
	private List<View> pageViews;
	private ImageView clickView;
	private GuidePagerAdapter pagerAdapter;
	private View firstPage = null;
	private View secondPage = null;
	private View thirdPage = null;

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void bindListeners() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView, so the title bar is dropped here
		// and the layout is set only afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_vectoring);

		// 实例化一个inflater对象
		pageViews = new ArrayList<View>();
		inflater = getLayoutInflater();

		firstPage = inflater.inflate(R.layout.app_vecto_layout1, null);
		secondPage = inflater.inflate(R.layout.app_vecto_layout2, null);
		thirdPage = inflater.inflate(R.layout.app_vecto_layout3, null);

		pageViews.add(firstPage);
		pageViews.add(secondPage);
		pageViews.add(thirdPage);

		pagerAdapter = new GuidePagerAdapter(pageViews);

		viewPager = (ViewPager) findViewById(R.id.viewpager_layout);
		viewPager.setAdapter(pagerAdapter);

		viewPager.setCurrentItem(0);
		// The enter control exists only on the last page, so it is reached only by swiping through
		// all three pages.
		clickView = (ImageView) thirdPage.findViewById(R.id.click);
		clickView.setOnClickListener(new EnterClickListener(this));
	}

}
