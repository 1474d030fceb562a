/*
 * Static page for the credit card state: initViews looks up the back button and sets the title
 * from a string resource, and bindListeners attaches CreditCardBackListener to that button.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class CreditCardStateActivity extends SuperActivity {

	
	private ImageView backButton;
	private TextView pageTitle;
	
	@Override
	protected void initData() {
		
	}

	@Override
	protected void initViews() {
		this.backButton = (ImageView) findViewById(R.id.back_btn);
		this.pageTitle = (TextView) findViewById(R.id.page_title);
		this.pageTitle.setText(getResources().getString(R.string.credit_card_state));
	}

	@Override
	protected void bindListeners() {
		this.backButton.setOnClickListener(new CreditCardBackListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so view lookups reached from there succeed.
		setContentView(R.layout.credit_card_state_layout);
		super.onCreate(savedInstanceState);
	}

}
