/*
 * Shows a mobile travel site in a WebView under a navigation bar with a back button. initViews
 * sets the title and starts loading the page. bindListeners then turns on image loading and
 * JavaScript and installs the Chrome and view clients that handle page events.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class WapActivity extends SuperActivity {

	private View navigationBar;
	private ImageView menuButton;
	private TextView titleView;
	private WebView webView;
	
	private void loadHomePage() {
		titleView.setText("m.travel.example");
		menuButton.setBackgroundResource(R.drawable.back_button_selector);

		webView.getSettings().setJavaScriptEnabled(true);
		// The load starts in initViews, before bindListeners installs the clients, because
		// SuperActivity runs initViews first.
		webView.loadUrl("http://m.travel.example");
		
	}
	
	@Override
	protected void initData() {
	}

	@Override
	protected void initViews() {
		navigationBar = findViewById(R.id.navigation_bar);
		menuButton = (ImageView) navigationBar.findViewById(R.id.menu_btn);
		titleView = (TextView) navigationBar.findViewById(R.id.navigation_title);
		navigationBar.findViewById(R.id.call_btn).setVisibility(View.GONE);
		
		webView = (WebView) findViewById(R.id.web_view);

		loadHomePage();
		
	}


	@Override
	protected void bindListeners() {
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.setWebChromeClient(new WebChromeClientImpl(this));
		webView.setWebViewClient(new WebViewClientImpl(this));
		
		// BackClickListener gets the activity so it can act on this screen.
		menuButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wap_activity_layout);
		super.onCreate(savedInstanceState);
	}


}
