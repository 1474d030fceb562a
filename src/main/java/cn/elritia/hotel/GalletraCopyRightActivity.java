/*
 * Shows the sample app's about screen: a back button, a title and a full image, with no other data
 * to load. onCreate sets the layout before calling the superclass, so the layout is in place
 * before anything the superclass runs during creation.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GalletraCopyRightActivity extends SuperActivity {
	/** 菜单按钮 */
	private ImageView menuButton;
	/** 标题视图 */
	private TextView titleView;
	/** 关于界面 */
	private ImageView aboutImage;
	/**
	 * Reuses the navigation bar's menu button as a back button by swapping its drawable. It reads
	 * fields assigned in initViews, so it must run after those lookups, which is why initViews
	 * calls it last.
	 */
	private void initAboutViews() {
		menuButton.setBackgroundResource(R.drawable.back_button_selector);
		titleView.setText("关于示例应用");
		aboutImage.setBackgroundResource(R.drawable.elritia_copyright);
	}
	@Override
	protected void initData() {
		
	}

	@Override
	protected void initViews() {
		menuButton = (ImageView)findViewById(R.id.menu_btn);
		View callBtn = findViewById(R.id.call_btn);
		// GONE rather than INVISIBLE, so the unused call button also gives up its space in the
		// navigation bar.
		callBtn.setVisibility(View.GONE);
		titleView = (TextView)findViewById(R.id.navigation_title);
		aboutImage = (ImageView)findViewById(R.id.image_view);
		initAboutViews();
	}

	@Override
	protected void bindListeners() {
		// The listener gets this activity so the click can act on it.
		menuButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.about_9tour);
		super.onCreate(savedInstanceState);
	}

}
