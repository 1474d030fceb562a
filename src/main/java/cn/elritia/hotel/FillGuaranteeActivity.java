/*
 * Collects a full credit-card guarantee: bank, validity year and month, card number, CVV2, ID
 * number and guest name, plus an optional save-card choice. The isLogin extra decides whether the
 * save-card row is shown; without that extra the row is hidden and saving is off. Setup shows the
 * guarantee total and the plan's guarantee rule from application-wide managers. Bank picks return
 * through onActivityResult, and a title-bar button opens the phone dialer. submitOrder validates
 * the six inputs in order, writes them and the save flag into the BankManager's shared card info,
 * then opens OrdersResultActivity with ordersType "1".
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.net.Uri;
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
 * @see 信用卡担保信息填写
 * */
public class FillGuaranteeActivity extends SuperActivity implements OnClickListener {
	private ImageView backButton, callButton;
	private TextView titleView;
	/** 选择银行布局 */
	private RelativeLayout bankLayout;
	/** 选择信用卡有效期布局 */
	private RelativeLayout validLayout;
	/** 信用卡状态布局 */
	private RelativeLayout stateLayout;
	/** 保存信用卡布局（未登录时不显示） */
	private RelativeLayout saveCardLayout;
	private TextView bankNameView;
	/** 信用卡有效期 */
	TextView validityView;
	/** 提交担保 */
	private TextView submitButton;
	/** 信用卡状态 */
	private TextView stateInfoView;
	/** 担保金额 */
	private TextView priceView;
	/** 信用卡号输入框 */
	private EditText cardNumberInput;
	/** 担保cvv2码输入框 */
	private EditText cvv2Input;
	/** 证件号输入框 */
	private EditText idNumberInput;
	/** 担保入住人姓名 */
	private EditText guestNameInput;
	/** 是否保存信用卡开关 */
	private ImageView saveCardToggle;
	/** 信用卡是否保存 */
	private boolean saveCard;
	/** 所选银行序号 */
	private int bankIndex = -1;
	private String bankName, bankCode;
	private BankManager dataManager;
	private YearMonthPicker validityPicker; // 信用卡有效期选择框
	/**
	 * Not assigned anywhere in this class, so submitOrder rejects submission until code outside
	 * the class fills both with non-empty strings.
	 */
	String year, month;
	/**
	 * Taken from the isLogin extra and false when that extra is absent, as it is when
	 * FillAgainGuaranteeActivity opens this screen.
	 */
	private boolean loggedIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the layout already exists for any view lookups made during
		// the superclass's setup.
		setContentView(R.layout.fill_guarantee_layout);
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void initData() {
		loggedIn = getIntent().getBooleanExtra("isLogin", false);
		dataManager = ((GalletraApplication) getApplication())
				.getBankManager();
		// Saving defaults to on; initViews relies on this value and loggedIn and turns saving off
		// for a user who is not logged in.
		saveCard = true;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText(getResources().getString(R.string.garantee));
		// The call button is given its icon and made visible here; tapping it opens the dialer
		// through callHotline.
		callButton = (ImageView) findViewById(R.id.right_call_btn);
		callButton.setBackgroundResource(R.drawable.navigation_bar_call);
		callButton.setVisibility(View.VISIBLE);
		submitButton = (TextView) findViewById(R.id.fill_orders_submit_order);
		bankLayout = (RelativeLayout) findViewById(R.id.fill_guarantee_bank_layout);
		validLayout = (RelativeLayout) findViewById(R.id.fill_guarantee_valid_layout);
		stateLayout = (RelativeLayout) findViewById(R.id.fill_guarantee_state_layout);
		saveCardLayout = (RelativeLayout) findViewById(R.id.fill_guarantee_save_credit_card_layout);
		bankNameView = (TextView) findViewById(R.id.bank_name);
		validityView = (TextView) findViewById(R.id.credit_card_validity_time);
		stateInfoView = (TextView) findViewById(R.id.fill_guarantee_state_info);
		cardNumberInput = (EditText) findViewById(R.id.credit_card_number_value);
		cvv2Input = (EditText) findViewById(R.id.cvv2_number_value);
		idNumberInput = (EditText) findViewById(R.id.id_number_value);
		guestNameInput = (EditText) findViewById(R.id.guest_name_value);
		saveCardToggle = (ImageView) findViewById(R.id.save_credit_card_togglebutton);
		priceView = (TextView)findViewById(R.id.garantee_count_price);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Zero-based Calendar.MONTH plus one, padded to two digits: month 3 gives "03月", month 12
		// gives "12月".
		int month = calendar.get(Calendar.MONTH) + 1;
		if (month < 10) {
			validityPicker = new YearMonthPicker(this, year + "", "0" + month
					+ "月");
		} else {
			validityPicker = new YearMonthPicker(this, year + "", month + "月");
		}
		//担保总额，有币种时带上币种前缀
		if(dataManager.getCardInfo().getCurrencyType()!=null && dataManager.getCardInfo().getCurrencyType().length() > 0){
			priceView.setText(dataManager.getCardInfo().getCurrencyType()+" "+dataManager.getCardInfo().getTotalGarantee());
		}
		else{
		priceView.setText(dataManager.getCardInfo().getTotalGarantee()+"");
		}

		//担保要求
		String gurantee = ((GalletraApplication) getApplication()).getHotelInfoManager().getPlanInfo().mPlans.getDescription().getGaranteeRule() ;
		// The state row appears only when the plan's guarantee rule is non-empty.
		if(gurantee != null && gurantee.length() > 0 ){
			stateLayout.setVisibility(View.VISIBLE);
			stateInfoView.setText(gurantee);
		}
		// When the layout is hidden, saveCard is cleared, so submitOrder writes ishold "0"
		// for a card option that was never shown.
		if (!loggedIn) {
			saveCardLayout.setVisibility(View.GONE);
			saveCard = false;
		}
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		bankLayout.setOnClickListener(this);
		validLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		validityPicker.setOnPickListener(new FillGuaranteeValidityListener(this));
		saveCardToggle.setOnClickListener(this);
		// Brings the toggle's selected state in line with saveCard, which initViews may already
		// have cleared.
		saveCardToggle.setSelected(saveCard);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 matches the fromActivity value and request code this screen uses for
		// SelectBankActivity; the repeat form uses 2.
		switch (resultCode) {
		case 1:
			// Name and code change only on a non-empty bank name, while the index is always
			// overwritten.
			if (data.getStringExtra("selected_bankname") != null
					&& data.getStringExtra("selected_bankname").length() > 0) {
				bankName = data.getStringExtra("selected_bankname");
				bankCode = data.getStringExtra("selected_bankcode");
				bankNameView.setText(bankName);
			}
			bankIndex = data.getIntExtra("selected_index", -1);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		
		Intent intent;
		switch (v.getId()) {
		case R.id.back_btn:
			finishWithAnim(true);
			break;
		case R.id.right_call_btn: // 呼入热线
			callHotline();
			break;
		case R.id.fill_guarantee_bank_layout:// 选择银行布局
			intent = new Intent();
			intent.putExtra("currentBankIndex", bankIndex);
			// Sends the current index and origin marker 1; the selection returns through
			// onActivityResult case 1.
			intent.putExtra("fromActivity", 1);
			intent.setClass(FillGuaranteeActivity.this,
					SelectBankActivity.class);
			startActivityForResultWithAnim(intent, 1, true);
			break;
		case R.id.fill_guarantee_valid_layout: // 信用卡有效期
			validityPicker.showAtLocation(
					findViewById(R.id.fill_guarantee_valid_layout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			validityPicker.setOutsideTouchable(false);
			break;
		case R.id.fill_orders_submit_order: // 提交担保
			submitOrder();
			break;
		case R.id.save_credit_card_togglebutton:
			// saveCard and the toggle's selected state are changed together, so they stay in step
			// after every tap.
			if (saveCardToggle.isSelected()) {
				saveCard = false;
				saveCardToggle.setSelected(false);
			} else {
				saveCard = true;
				saveCardToggle.setSelected(true);
			}
			break;
		default:
			break;
		}
	}

	// 呼叫客服热线
	private void callHotline() {
		// 拨号
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
		// ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
		// the call.
		startActivity(intent);
	}

	// 提交担保
	private void submitOrder() {
		// Six checks run in order: bank, validity, card number, CVV2, ID number, guest name. The
		// first empty one shows its own toast, and the card info is left untouched.
		if (bankCode != null && bankCode.length() > 0) { // 所选银行不空
			if (year != null && year.length() > 0 && month != null
					&& month.length() > 0) { // 信用卡有效期不空
				String cardNumber = cardNumberInput.getText().toString().trim();
				if (cardNumber != null && cardNumber.length() > 0) { // 信用卡号不空
					String cvv2Number = cvv2Input.getText().toString().trim();
					if (cvv2Number != null && cvv2Number.length() > 0) { // 信用卡cvv2码
																			// 不空
						String idNumber = idNumberInput.getText().toString()
								.trim();
						if (idNumber != null && idNumber.length() > 0) { // 证件号不空
							String guestName = guestNameInput.getText()
									.toString().trim();
							if (guestName != null && guestName.length() > 0) { // 入住人姓名不空
								// Appending "" only makes the value a string; bankCode is already
								// known to be non-empty here.
								dataManager.getCardInfo()
										.setBank(bankCode + "");
								dataManager.getCardInfo().setPuyear(year);
								dataManager.getCardInfo().setPumonth(month);
								dataManager.getCardInfo().setPucardno(
										cardNumber);
								dataManager.getCardInfo().setPucode(cvv2Number);
								dataManager.getCardInfo().setPuidno(idNumber);
								dataManager.getCardInfo().setPuname(guestName);
								if (saveCard) { // 保存信用卡信息
									dataManager.getCardInfo().setIshold("1");
								} else { // 不保存信用卡信息
									dataManager.getCardInfo().setIshold("0");
								}
								// The order type is "1" here and "2" from the repeat form. This
								// screen is not finished and stays beneath the result screen.
								Intent intent = new Intent();
								intent.putExtra("ordersType", "1");
								intent.setClass(FillGuaranteeActivity.this,
										OrdersResultActivity.class);
								startActivityWithAnim(intent, true);
							} else { // 提示入住人姓名不能为空
								Toast.makeText(
										FillGuaranteeActivity.this,
										getResources().getString(
												R.string.name_null),
										Toast.LENGTH_LONG).show();
							}
						} else { // 提示证件号不能为空
							Toast.makeText(
									FillGuaranteeActivity.this,
									getResources()
											.getString(R.string.puidno_null),
									Toast.LENGTH_LONG).show();
						}
					} else { // 提示cvv2码不能为空
						Toast.makeText(
								FillGuaranteeActivity.this,
								getResources().getString(R.string.cvv2_null),
								Toast.LENGTH_LONG).show();
					}
				} else { // 提示信用卡号不能为空
					Toast.makeText(
							FillGuaranteeActivity.this,
							getResources().getString(R.string.card_null),
							Toast.LENGTH_LONG).show();
				}

			} else { // 提示信用卡有效期不能为空
				Toast.makeText(
						FillGuaranteeActivity.this,
						getResources().getString(R.string.card_validity_null),
						Toast.LENGTH_LONG).show();
			}
		} else { // 提示所选择银行不能为空
			Toast.makeText(FillGuaranteeActivity.this,
					getResources().getString(R.string.bank_null),
					Toast.LENGTH_LONG).show();
		}
	}
}
