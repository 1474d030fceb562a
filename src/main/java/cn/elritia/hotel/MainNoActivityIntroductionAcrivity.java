/*
 * Shows a static introduction layout whose only interaction is the back button in its navigation
 * bar, which closes the page with the shared exit animation.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class MainNoActivityIntroductionAcrivity extends SuperActivity implements View.OnClickListener {

	private View navigationBar;
	private ImageView backButton;
	
	@Override
	protected void initData() {
	}

	@Override
	protected void initViews() {
		navigationBar = findViewById(R.id.navigation_bar_for_introduction);
		backButton = (ImageView) navigationBar.findViewById(R.id.navigation_bar_back_btn);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main_noactivity_introduction);
		// The layout is set before super.onCreate, so it exists when the superclass's creation
		// code runs.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		//导航栏的按扭
		case R.id.navigation_bar_back_btn:
			finishWithAnim(true);
			break;
		}
	}

}
