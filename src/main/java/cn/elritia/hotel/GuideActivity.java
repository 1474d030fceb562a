/*
 * Shows a full-screen three-page guide made of a background scroller with a smaller mid scroller
 * placed over it. The two are linked so that scrolling one moves the other by a width ratio.
 * onCreate measures the screen, sizes and positions the mid scroller, gives every page of both
 * scrollers a fixed width, and hands each scroller its list of page start offsets. Tapping the
 * enter view records in the settings manager that the guide was shown and replaces this screen
 * with MainSearchActivity. All setup is in onCreate; the three init hooks are empty.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.galletra.activity.widget.SynchronousHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends SuperActivity implements View.OnClickListener {

	private List<View> viewList = new ArrayList<View>();

	private List<View> midViewList = new ArrayList<View>();
	SynchronousHorizontalScrollView backgroundScrollView;
	SynchronousHorizontalScrollView midScrollView;

	private int SCREEN_WIDHT = 0;
	private int SCREEN_HEIGHT = 0;

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void bindListeners() {

	}

	public void onClick(View v) {

		// The flag is stored before leaving, and finish removes the guide so that Back from the
		// search screen does not return to it.
		application.getSettingsManager().setGuideShown(true);
		Intent intent = new Intent(GuideActivity.this,
				MainSearchActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must be called before any content is added, so it comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		SCREEN_WIDHT = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;
		// Worked example on a screen 1080 pixels wide: midWidth is 470, widthDiff is (1080 - 470)
		// / 2 = 305, and swidth is 1080 / 470, about 2.30.
		int midWidth = (int) (0.4351852f * SCREEN_WIDHT);
		int midHeight = (int) (0.43958333f * SCREEN_HEIGHT);
		int widthDiff = (int) ((SCREEN_WIDHT - midWidth) / 2f);
		// Scales 390 pixels out of a 1920-pixel height to the real height; for example, a
		// 960-pixel-high screen gives 195.
		int heightDiff = (int) (390f * SCREEN_HEIGHT / 1920f);

		float swidth = SCREEN_WIDHT / (float) midWidth;
		float sheight = SCREEN_HEIGHT / (float) midHeight;
		Log.d("test", "midWidth:" + midWidth + ";SCREEN_WIDTH" + SCREEN_WIDHT);

		backgroundScrollView = (SynchronousHorizontalScrollView) findViewById(R.id.bgsv);
		midScrollView = (SynchronousHorizontalScrollView) findViewById(R.id.midsv);

		RelativeLayout.LayoutParams midLayoutParams = (RelativeLayout.LayoutParams) midScrollView
				.getLayoutParams();
		// Centres the mid scroller horizontally, shifts it 3 pixels to the right, and places it
		// heightDiff pixels from the top.
		midLayoutParams.leftMargin = widthDiff + 3;
		midLayoutParams.topMargin = heightDiff;
		midLayoutParams.width = midWidth;
		midLayoutParams.height = midHeight;
		midScrollView.setLayoutParams(midLayoutParams);

		// Each of the first three children of the background's inner LinearLayout is made exactly
		// one screen wide. The first child must be a LinearLayout holding at least three views.
		LinearLayout.LayoutParams backgroundLayoutParmas = new LinearLayout.LayoutParams(
				SCREEN_WIDHT, LinearLayout.LayoutParams.MATCH_PARENT);

		((LinearLayout) backgroundScrollView.getChildAt(0)).getChildAt(0)
				.setLayoutParams(backgroundLayoutParmas);

		((LinearLayout) backgroundScrollView.getChildAt(0)).getChildAt(1)
				.setLayoutParams(backgroundLayoutParmas);

		((LinearLayout) backgroundScrollView.getChildAt(0)).getChildAt(2)
				.setLayoutParams(backgroundLayoutParmas);

		// Mid pages are midWidth wide, so a mid page and a screen-wide background page with the
		// same index line up page for page.
		LinearLayout.LayoutParams midScrollLayoutParmas = new LinearLayout.LayoutParams(
				midWidth, LinearLayout.LayoutParams.MATCH_PARENT);

		((LinearLayout) midScrollView.getChildAt(0)).getChildAt(0)
				.setLayoutParams(midScrollLayoutParmas);

		((LinearLayout) midScrollView.getChildAt(0)).getChildAt(1)
				.setLayoutParams(midScrollLayoutParmas);

		((LinearLayout) midScrollView.getChildAt(0)).getChildAt(2)
				.setLayoutParams(midScrollLayoutParmas);

		// The two factors are reciprocal, about 2.30 and 0.435 in the example, matching the
		// page-width ratio in each direction.
		backgroundScrollView.setSynchronousScrollView(midScrollView, swidth);
		midScrollView.setSynchronousScrollView(backgroundScrollView,
				1 / swidth);

		// Page start offsets are 0, one page width and two page widths, each in its own scroller's
		// pixels.
		List<Integer> iniList = new ArrayList<Integer>();
		iniList.add(0);
		iniList.add(midWidth);
		iniList.add(midWidth * 2);
		midScrollView.setPointList(iniList);
		
		List<Integer> iniListBg = new ArrayList<Integer>();
		iniListBg.add(0);
		iniListBg.add(SCREEN_WIDHT);
		iniListBg.add(SCREEN_WIDHT * 2);
		backgroundScrollView.setPointList(iniListBg);
		
		findViewById(R.id.view_in).setOnClickListener(this);

	}

	
	@Override
	protected void onStart() {
		super.onStart();
	}
}
