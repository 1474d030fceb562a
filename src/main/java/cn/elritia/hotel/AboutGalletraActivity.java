/*
 * Shows a static about page: initViews hides the unused call button, swaps the menu icon for a
 * back image and sets the title, and bindListeners attaches AboutMenuListener to that button.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutGalletraActivity extends SuperActivity{
	private ImageView menuButton; // 菜单按钮
	private TextView navigationTitle; // 标题文本

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {
		menuButton = (ImageView) this.findViewById(R.id.menu_btn);
		// The shared navigation bar carries a call button this page has no use for, so it is
		// removed from the layout with GONE.
		View callButton = this.findViewById(R.id.call_btn);
		callButton.setVisibility(View.GONE);

		navigationTitle = (TextView) this.findViewById(R.id.navigation_title);
		setupNavigationBar();
	}

	/**
	 * 设置导航栏标题
	 */
	private void setupNavigationBar() {
		menuButton.setBackgroundResource(R.drawable.back_button_selector); // 将后退按钮图片更换为返回图片
		navigationTitle.setText("关于示例应用");
	}

	@Override
	protected void bindListeners() {
		menuButton.setOnClickListener(new AboutMenuListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookup reached from the superclass
		// finds this page's views.
		setContentView(R.layout.about_9tour);
		super.onCreate(savedInstanceState);
	}
}
