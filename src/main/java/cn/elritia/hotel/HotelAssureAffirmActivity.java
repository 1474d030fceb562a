/*
 * Shows the guarantee details entered earlier as read-only text and goes back to the previous
 * screen from either button. init reads the card and certificate strings from the assureBundle
 * extra, but houseType and searchHotelResult from the intent's own top-level extras. fillData then
 * copies them into the views, and regListener wires the top-bar button and the confirm button.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.elritia.hotel.domain.HouseType;
import cn.elritia.hotel.domain.SearchHotelResult;

/**
 * 酒店担保信息确认页
 */
public class HotelAssureAffirmActivity extends BaseActivity {
	private Button bt_affirm_assure;
	private TextView tv_hotel_assure_affirm_cardOwner,
			tv_hotel_assure_affirm_certificateCode, tv_hotel_assure_affirm_money,
			tv_hotel_assure_affirm_condition, tv_hotel_assure_affirm_creditCardCode,
			tv_hotel_assure_affirm_validDate, tv_hotel_assure_affirm_cvv2,
			tv_hotel_assure_affirm_certificateType, bar_ontop_tv_content_text;

	/**
	 * assureMoney comes from the house type's total price, not from a per-room calculation.
	 */
	private Integer assureMoney, validDate_year, validDate_month;
	private boolean isHkOrMacau = false;
	private HouseType houseType;

	private String assureCondition, creditCardCode,
			cvv2Code, certificateType, cardOwner, certificateCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_assure_affirm);
		myApp.addActivity(this);
		initTopbar();
		init();
		regListener();
	}

	@Override
	protected void onDestroy() {
		myApp.deleteActivity(this);
		super.onDestroy();
	}

	private void init() {
		Intent dataIntent = getIntent();
		// The intent must carry assureBundle plus top-level houseType and searchHotelResult
		// extras; a missing one fails on first use below.
		Bundle dataBundle = dataIntent.getBundleExtra("assureBundle");
		houseType = (HouseType) dataIntent.getSerializableExtra("houseType");
		SearchHotelResult searchHotelResult = (SearchHotelResult) dataIntent.getSerializableExtra("searchHotelResult");
		String cName = searchHotelResult.getHotelName();
		// Either place name in the hotel name switches the amount to the form without a currency
		// sign.
		if (cName.contains("香港")) {
			isHkOrMacau = true;
		} else if (cName.contains("澳门")) {
			isHkOrMacau = true;
		}
		
		assureMoney= houseType.getTotalprice();
		assureCondition = dataBundle.getString("assureCondition");
		creditCardCode = dataBundle.getString("creditCardNumber");
		cvv2Code = dataBundle.getString("cvv2");
		certificateType = dataBundle.getString("certificateType");
		cardOwner = dataBundle.getString("ownPerson");
		certificateCode = dataBundle.getString("certificateNumber");
		// getInt gives 0 for a missing key, so the expiry would then read as 0年0月.
		validDate_year = dataBundle.getInt("validDate_year");
		validDate_month = dataBundle.getInt("validDate_month");

		bt_affirm_assure = (Button) findViewById(R.id.bt_affirm_assure);
		tv_hotel_assure_affirm_money = (TextView) findViewById(R.id.tv_hotel_assure_affirm_money);
		tv_hotel_assure_affirm_condition = (TextView) findViewById(R.id.tv_hotel_assure_affirm_condition); //担保条件
		tv_hotel_assure_affirm_creditCardCode = (TextView) findViewById(R.id.tv_hotel_assure_affirm_creditCardCode);
		tv_hotel_assure_affirm_validDate = (TextView) findViewById(R.id.tv_hotel_assure_affirm_validDate);
		tv_hotel_assure_affirm_cvv2 = (TextView) findViewById(R.id.tv_hotel_assure_affirm_cvv2);
		tv_hotel_assure_affirm_certificateType = (TextView) findViewById(R.id.tv_hotel_assure_affirm_certificateType);
		tv_hotel_assure_affirm_cardOwner = (TextView) findViewById(R.id.tv_hotel_assure_affirm_cardOwner);
		tv_hotel_assure_affirm_certificateCode = (TextView) findViewById(R.id.tv_hotel_assure_affirm_certificateCode);
		bar_ontop_tv_content_text = (TextView) findViewById(R.id.bar_ontop_tv_content_text);
		bar_ontop_tv_content_text.setText(" 酒店担保");
		// 填充数据
		fillData();
	}

	private void fillData() {
		// This matches the guarantee screen's format, with a bare number for Hong Kong and Macau
		// and ￥ for all others.
		if (isHkOrMacau) {
			tv_hotel_assure_affirm_money.setText(""+assureMoney);
		} else {
			tv_hotel_assure_affirm_money.setText("￥"+assureMoney);
		}
		tv_hotel_assure_affirm_condition.setText(assureCondition);
		tv_hotel_assure_affirm_creditCardCode.setText(creditCardCode);
		tv_hotel_assure_affirm_validDate.setText(validDate_year+"年"+ validDate_month+"月");
		tv_hotel_assure_affirm_cvv2.setText(cvv2Code);
		tv_hotel_assure_affirm_certificateType.setText(certificateType);
		tv_hotel_assure_affirm_cardOwner.setText(cardOwner);
		tv_hotel_assure_affirm_certificateCode.setText(certificateCode);
	}

	private void regListener() {
		findViewById(R.id.bar_ontop_iv_button2).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		// Confirm sends nothing onward: it runs the normal back handling and then also calls
		// finish.
		bt_affirm_assure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				onBackPressed();
				finish();
			}
		});

	}
}
