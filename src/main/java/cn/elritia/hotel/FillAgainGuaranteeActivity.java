/*
 * Collects guarantee details for a repeat booking, which has no card-number field: the guest picks
 * a bank (the pick also returns the card's last four digits), a validity year and month, and a
 * CVV2 code. Setup reads the guarantee amount and the plan's guarantee rule from application-wide
 * managers. Bank choices come back through onActivityResult, and the validity fields are left for
 * code outside the class to fill. submitOrder checks the three inputs in order, copies them into
 * the BankManager's shared card info and opens OrdersResultActivity with ordersType "2". A
 * separate button switches to FillGuaranteeActivity to enter a different card.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galletra.activity.widget.YearMonthPicker;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.BankManager;

import java.util.Calendar;

/**
 * @see 第二次及后续建单担保信息填写
 * */
public class FillAgainGuaranteeActivity extends SuperActivity implements OnClickListener{
	private ImageView backButton;
	private TextView titleView;
	/**选择银行布局*/
	private RelativeLayout bankLayout;
	/**选择信用卡有效期布局*/
	private RelativeLayout validLayout;
	/**使用其他信用卡担保布局*/
	private RelativeLayout otherBankCardLayout;
	/**信用卡状态布局*/
	private RelativeLayout stateLayout;
	private TextView bankNameView;
	/**担保金额*/
	private TextView priceView;
	/**信用卡有效期*/
	TextView validityView;   
	/**见返现金额*/
	private TextView refundView;
	/**提交担保*/
	private TextView submitButton;
	/**信用卡状态*/
	private TextView stateInfoView;
	/**担保cvv2码输入框*/
	private EditText cvv2Input;
	private EditText inputField;
	/**所选银行序号*/
	private int bankIndex = -1;
	private String bankName, bankCode;
	/**
	 * Arrives with a bank selection and is copied into the card info on submit; stays null until a
	 * bank with a non-empty name comes back.
	 */
	private String lastFour;
	/**
	 * The card info held here supplies the amount shown in initViews and receives the values
	 * written by submitOrder.
	 */
	private BankManager dataManager;
	private YearMonthPicker validityPicker; // 信用卡有效期选择框
	/**
	 * Nothing in this class assigns these, so they stay null and submitOrder refuses to submit
	 * until they are set from outside the class, for example through the pick listener that is
	 * handed this activity.
	 */
	String year, month;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is installed before super.onCreate, so any view lookups made while the
		// superclass sets up already find it.
		setContentView(R.layout.fill_again_guarantee_layout);
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	@Override
	protected void initData() {
		// Fetched here because both initViews and submitOrder read its card info.
		dataManager = ((GalletraApplication) getApplication())
		.getBankManager();
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText(getResources().getString(R.string.garantee));
		bankLayout = (RelativeLayout) findViewById(R.id.fill_guarantee_bank_layout);
		otherBankCardLayout = (RelativeLayout) findViewById(R.id.fill_guarantee_other_bank_card);
		stateLayout = (RelativeLayout) findViewById(R.id.fill_guarantee_state_layout);
		bankNameView = (TextView) findViewById(R.id.bank_name);
		priceView = (TextView) findViewById(R.id.fill_orders_price);
		priceView.setText(getResources().getString(R.string.count_garantee));
		refundView = (TextView) findViewById(R.id.fill_orders_fanxian);
		submitButton = (TextView) findViewById(R.id.fill_orders_submit_order);
		stateInfoView = (TextView) findViewById(R.id.fill_guarantee_state_info);
		cvv2Input = (EditText)findViewById(R.id.cvv2_number_value);
		validityView = (TextView) findViewById(R.id.credit_card_validity_time);
		validLayout = (RelativeLayout) findViewById(R.id.fill_guarantee_valid_layout);
		// Calendar.MONTH is zero-based, hence the +1. Single-digit months are zero-padded, so
		// March gives "03月" and November gives "11月", and the picker starts at the current year
		// and month.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		if(month < 10){
			validityPicker = new YearMonthPicker(this,
					year + "", "0"+month+"月");
		}
		else{
			validityPicker = new YearMonthPicker(this,
					year + "", month+"月");
		}

		//担保金额
		int totalGuarantee = dataManager.getCardInfo().getTotalGarantee();
		// The amount is shown only when it is positive, with the currency type prefixed and no
		// space: "CNY" and 300 give "CNY300". Otherwise the view keeps its layout text.
		if(totalGuarantee > 0 ){
			refundView.setText(dataManager.getCardInfo().getCurrencyType()+totalGuarantee);
		}
		//担保要求
		String gurantee = ((GalletraApplication) getApplication()).getHotelInfoManager().getPlanInfo().mPlans.getDescription().getGaranteeRule() ;
		// The rule comes from the selected plan. The state row is made visible only when the rule
		// is non-empty; otherwise it keeps the visibility set in the layout.
		if(gurantee != null && gurantee.length() > 0 ){
			stateLayout.setVisibility(View.VISIBLE);
			stateInfoView.setText(gurantee);
		}
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		bankLayout.setOnClickListener(this);
		validLayout.setOnClickListener(this);
		otherBankCardLayout.setOnClickListener(this);
		stateLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// validityPicker is created in initViews, so this binding must run after it; the listener
		// gets a reference to this activity.
		validityPicker.setOnPickListener(new FillAgainValidityListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatch is on the result code, not the request code. Code 2 matches the fromActivity
		// value and request code used when this screen opens SelectBankActivity.
		switch(resultCode){
		case 2:
			// Name, code and last four digits are replaced only when a non-empty bank name
			// returns, but the index below is updated on every code-2 result.
			if(data.getStringExtra("selected_bankname")!=null && data.getStringExtra("selected_bankname").length() > 0){
				bankName = data.getStringExtra("selected_bankname");
				bankCode = data.getStringExtra("selected_bankcode");
				bankNameView.setText(bankName);
				//所选信用卡的后四位
				lastFour = data.getStringExtra("last_four_no"); 	
				Toast.makeText(getApplicationContext(), "lastFour:"+lastFour, Toast.LENGTH_SHORT).show();
			}
			bankIndex = data.getIntExtra("selected_index",-1);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent ;
		switch (v.getId()) {
		case R.id.back_btn:
			finishWithAnim(true);
			break;
		case R.id.fill_guarantee_bank_layout://选择银行布局
			intent = new Intent();
			// Sends the current index (-1 before any choice) and origin marker 2; the pick comes
			// back through onActivityResult.
			intent.putExtra("currentBankIndex", bankIndex);
			intent.putExtra("fromActivity", 2);
			intent.setClass(FillAgainGuaranteeActivity.this, SelectBankActivity.class);
			startActivityForResultWithAnim(intent, 2, true);	
			break;
		case R.id.fill_guarantee_other_bank_card: //使用其他信用卡担保
			// Opens the full card form and finishes this screen, so going back from that form does
			// not return here. No isLogin extra is passed, so that form treats the user as not
			// logged in and hides its save-card row.
			intent = new Intent();
			intent.setClass(FillAgainGuaranteeActivity.this,
					FillGuaranteeActivity.class);
			startActivityWithAnim(intent, true);
			finishWithAnim(true);
			break;
		case R.id.fill_guarantee_valid_layout: //信用卡有效期
			// The picker pops up anchored at the bottom of the window, centred horizontally, with
			// zero offsets.
			validityPicker.showAtLocation(
                    findViewById(R.id.fill_guarantee_valid_layout),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			validityPicker.setOutsideTouchable(false);
			break;
		case R.id.fill_orders_submit_order: //提交担保
			submitOrder();	
			break;
		case R.id.fill_guarantee_state_layout://信用卡状态
			intent = new Intent();
			intent.setClass(FillAgainGuaranteeActivity.this,CreditCardStateActivity.class);
			startActivityWithAnim(intent, true);
			break;
		case R.id.delete:
			inputField.setText("");
			break;
		}
	}
	
	
	
	// 提交担保
	private void submitOrder() {
		// Checks run in the order bank, validity, CVV2. The first empty one shows its toast, and
		// nothing is written to the card info.
		if (bankCode != null && bankCode.length() > 0) { // 所选银行不空
			if (year != null && year.length() > 0
					&& month != null && month.length() > 0) { // 信用卡有效期不空
				String cvv2Number = cvv2Input.getText().toString().trim();
				if (cvv2Number != null && cvv2Number.length() > 0) { // 信用卡cvv2码
																		// 不空
					dataManager.getCardInfo().setLast_four(lastFour);
					dataManager.getCardInfo().setBank(bankCode);
					dataManager.getCardInfo().setPuyear(year);
					dataManager.getCardInfo().setPumonth(month);
					dataManager.getCardInfo().setPucode(cvv2Number);
					Intent intent = new Intent();
					intent.putExtra("ordersType", "2");
					intent.setClass(FillAgainGuaranteeActivity.this,
							OrdersResultActivity.class);
					startActivityWithAnim(intent, true);
				} else { // 提示cvv2码不能为空
					Toast.makeText(FillAgainGuaranteeActivity.this,
							getResources().getString(R.string.cvv2_null),
							Toast.LENGTH_LONG).show();
				}
			} else { // 提示信用卡有效期不能为空
				Toast.makeText(FillAgainGuaranteeActivity.this,
						getResources().getString(R.string.card_validity_null),
						Toast.LENGTH_LONG).show();
			}
		} else { // 提示所选择银行不能为空
			Toast.makeText(FillAgainGuaranteeActivity.this,
					getResources().getString(R.string.bank_null),
					Toast.LENGTH_LONG).show();
		}
	}
}
