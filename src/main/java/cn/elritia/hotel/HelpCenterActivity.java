/*
 * Shows a bundled help page from the app's assets in a WebView, below a navigation bar whose call
 * button is hidden. The back button finishes the activity with an animation.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class HelpCenterActivity extends SuperActivity implements
		View.OnClickListener {

	private WebView webView;
	private View navigationBar;

	private TextView titleView;
	private ImageView backButton;

	private void setupWebView() {
		backButton.setBackgroundResource(R.drawable.back_button_selector);
		// JavaScript is enabled before the page loads so that scripts in the asset page run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/helpcenter.htm");
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {

		// The title and back button are looked up inside the navigation bar view.
		navigationBar = findViewById(R.id.navigation_bar);
		titleView = (TextView) navigationBar.findViewById(R.id.navigation_title);
		backButton = (ImageView) navigationBar.findViewById(R.id.menu_btn);
		navigationBar.findViewById(R.id.call_btn).setVisibility(View.GONE);

		webView = (WebView) findViewById(R.id.web_view);
		setupWebView();
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		titleView.setText("帮助中心");
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.menu_btn:
			finishWithAnim(true);
			break;// 返回
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.help_center_layout);
		super.onCreate(savedInstanceState);
	}
}
