/*
 * Collects credit-card guarantee details for a hotel booking and passes them to the order
 * confirmation screen. onCreate runs init, which reads the incoming dataBundle, fills the summary
 * views and builds two popups; reglistener then wires the field rows to those popups and the next
 * button to validation. The expiry popup writes mYear/mMonth through the picker listener and
 * copies them into validDate_year/month only when the choice is accepted. The certificate popup
 * moves certificateTypeTag on each row tap but changes the label only on confirm. The next button
 * sends the entered values in a new assureBundle next to the untouched dataBundle.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.domain.HouseType;
import cn.elritia.hotel.domain.SearchHotelResult;

import java.util.Calendar;

/**
 * 酒店担保
 * 
 */
@SuppressWarnings("deprecation")
public class HotelAssureActivity extends BaseActivity {

	private ImageView iv_hotel_assure_more, iv_certificateCard, iv_passport,
			iv_others;
	private LinearLayout ll_hotel_assure_validDate,
			ll_hotel_assure_CertificateType, ll_selectIdentificationCard,
			ll_selectPassport, ll_others;
	private TextView bar_ontop_tv_content_text, tv_hotel_assure_assureMoney,
			tv_hotel_assure_assureCondition, tv_hotel_assure_validDate,
			tv_hotel_assure_CertificateType;
	private EditText et_hotel_assure_creditCardNumber,
			et_hotel_assure_cvv2, et_hotel_assure_ownPerson,
			et_hotel_assure_certificateNumber;
	private Button bt_hotel_assure_yes, bt_hotel_assure_cancle,
			bt_hotel_assure_next, bt_popwd_cancle, bt_yes;
	/**
	 * popwd picks the certificate type and popwd_select_date picks the card expiry; both are built
	 * once in init and reused on every tap.
	 */
	private PopupWindow popwd, popwd_select_date;
	/**
	 * Expiry month and year from the picker, with the month 1-based. Both stay 0 until the picker
	 * reports a change, so confirming an untouched picker fails the year check.
	 */
	private int mYear, mMonth;
	private DatePicker datePicker;

	private String assureCondition, certificateType;
	private Integer assureMoney;
	/**
	 * Last accepted expiry. The next button refuses while the expiry label shows its placeholder,
	 * and that label changes only right after these two are set, so these starting values are
	 * never sent.
	 */
	private Integer validDate_year = 2012, validDate_month = 1;
	/**
	 * certificateTypeTag is 0, 1 or 2, matching the three popup rows and the cases in
	 * selectCertificateType. While the popup is open it can differ from the shown label.
	 */
	private int certificateTypeTag = 0, roomCount;// certificateType标志位 0 身份证 1 护照 2
													// others
	private Bundle dataBundle;
	/**
	 * is7 is set when the hotel name contains the marker text checked in init. It pre-fills the
	 * certificate number and stops the certificate popup from opening.
	 */
	private boolean is7, isHkOrMacau = false;
	private int liveDays;
	private SearchHotelResult searchHotelResult;
	private HouseType houseType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hide();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_assure);
		myApp.addActivity(this);
		initTopbar();
		init();
		reglistener();
	}

	@Override
	protected void onDestroy() {
		myApp.deleteActivity(this);
		super.onDestroy();
	}

	private void init() {
		// The starting intent must carry dataBundle holding both serializable entries, or the
		// reads below fail. A missing roomCount reads as 0 and makes the guarantee 0.
		dataBundle = this.getIntent().getBundleExtra("dataBundle");
		houseType = (HouseType) dataBundle.getSerializable("houseType");
		searchHotelResult = (SearchHotelResult) dataBundle.getSerializable("searchHotelResult");

		is7 = searchHotelResult.getHotelName().contains("7天") ? true : false;
		String identityCode = null;
		if (is7) {
			identityCode = dataBundle.getString("identityCode");
		}

		// 判断是否是香港,澳门酒店
		String cName = searchHotelResult.getHotelName();
		if (cName.contains("香港") || cName.contains("澳门")) {
			isHkOrMacau = true;
		}

		roomCount = dataBundle.getInt("roomCount");
		liveDays = dataBundle.getInt("liveDays", 0);
		assureCondition = houseType.getCarddesc();
		// The guarantee is one night's price per room. For example, a first-day price of "300"
		// with roomCount 2 gives 600. The price string has to parse as a whole number.
		assureMoney = Integer.parseInt(houseType.getFirstDayPrice()) * roomCount;

		bar_ontop_tv_content_text = (TextView) findViewById(R.id.bar_ontop_tv_content_text);
		bar_ontop_tv_content_text.setText("酒店担保");

		tv_hotel_assure_assureMoney = (TextView) findViewById(R.id.tv_hotel_assure_assureMoney);
		// Hong Kong and Macau hotels show the bare number, and all others get the ￥ prefix.
		if (isHkOrMacau == true) {
			tv_hotel_assure_assureMoney.setText(String.valueOf(assureMoney));
		} else {
			tv_hotel_assure_assureMoney.setText("￥" + assureMoney);
		}
		tv_hotel_assure_assureCondition = (TextView) findViewById(R.id.tv_hotel_assure_assureCondition);
		tv_hotel_assure_assureCondition.setText(assureCondition);
		tv_hotel_assure_validDate = (TextView) findViewById(R.id.tv_hotel_assure_validDate);
		tv_hotel_assure_validDate.setText("请选择有效时间");
		et_hotel_assure_creditCardNumber = (EditText) findViewById(R.id.et_hotel_assure_creditCardNumber);
		ll_hotel_assure_validDate = (LinearLayout) findViewById(R.id.ll_hotel_assure_validDate);
		et_hotel_assure_cvv2 = (EditText) findViewById(R.id.et_hotel_assure_cvv2);
		ll_hotel_assure_CertificateType = (LinearLayout) findViewById(R.id.ll_hotel_assure_CertificateType);
		tv_hotel_assure_CertificateType = (TextView) findViewById(R.id.tv_hotel_assure_CertificateType);
		tv_hotel_assure_CertificateType.setText("身份证");
		et_hotel_assure_ownPerson = (EditText) findViewById(R.id.et_hotel_assure_ownPerson);
		et_hotel_assure_certificateNumber = (EditText) findViewById(R.id.et_hotel_assure_certificateNumber);
		iv_hotel_assure_more = (ImageView) findViewById(R.id.iv_hotel_assure_more);
		// identityCode is read only in the is7 case, so for other hotels the certificate number
		// starts empty.
		if (is7) {
			et_hotel_assure_certificateNumber.setText(identityCode);
			iv_hotel_assure_more.setVisibility(View.VISIBLE);
		}
		bt_hotel_assure_next = (Button) findViewById(R.id.bt_hotel_assure_next);

		// 预订人证件类型弹窗
		initCertificateTypePopWd();
		// 选择有效期弹窗
		initValidDatePopWd();
	}

	/**
	 * 有效期选择弹窗
	 */
	private void initValidDatePopWd() {
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwd_hotel_assure_select_date, null);
		popwd_select_date = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popwd_select_date.setAnimationStyle(R.style.AnimationFade);

		bt_popwd_cancle = (Button) view.findViewById(R.id.bt_popwd_cancle);
		bt_yes = (Button) view.findViewById(R.id.bt_yes);
		datePicker = (DatePicker) view.findViewById(R.id.dp);

		final Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());

		// The picker starts at today. Its listener turns the 0-based month into a 1-based mMonth.
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), new OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// A zero year together with a zero month is treated as unset and replaced
						// by the current year and 1-based month.
						if (year == 0 && monthOfYear == 0)
						{
							mYear = cal.get(Calendar.YEAR);
							mMonth = cal.get(Calendar.MONTH) + 1;
						} else {
							mYear = year;
							mMonth = monthOfYear + 1;
						}
					}
				});
		// This reaches three levels into the picker's own child views and hides the third one. It
		// depends on the picker keeping that nesting.
		if (datePicker != null) {
			// 隐藏日期选择器中的"日"
			((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0))
					.getChildAt(2).setVisibility(View.GONE);
		}

		bt_popwd_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popwd_select_date.dismiss();
			}
		});

		// The expiry must not be in an earlier year and must be at least two months after the
		// current month. With the current month at 3 of year Y, Y/4 gives 1 and is rejected, Y/5
		// gives 2 and is accepted, and (Y+1)/1 gives 12+1-3=10 and is accepted.
		bt_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 有效期判断
				if (mYear < cal.get(Calendar.YEAR)) {
					Toast.makeText(HotelAssureActivity.this, "请选择正确的有效期", Toast.LENGTH_LONG).show();
				} else if ((mYear - cal.get(Calendar.YEAR)) * 12
						+ mMonth - (cal.get(Calendar.MONTH) + 1) < 2) {
					Toast.makeText(HotelAssureActivity.this, "有效期太短,请重新选择", Toast.LENGTH_LONG).show();
				} else {
					validDate_year = mYear;
					validDate_month = mMonth;
					String date = mYear + "年" + mMonth + "月";
					tv_hotel_assure_validDate.setText(date);
					popwd_select_date.dismiss();
				}
			}
		});
	}

	/**
	 * 预订人证件类型弹窗
	 */
	private void initCertificateTypePopWd() {
		// 酒店担保PopWd
		View view = View.inflate(this, R.layout.popwd_hotel_assure_selectcertificatetype, null);
		// Unlike the expiry popup, this one is focusable and gets a background drawable.
		popwd = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popwd.setBackgroundDrawable(new BitmapDrawable());
		popwd.setFocusable(true);
		popwd.setAnimationStyle(R.style.AnimationFade);

		ll_selectIdentificationCard = (LinearLayout) view.findViewById(R.id.ll_selectIdentificationCard);
		ll_selectPassport = (LinearLayout) view.findViewById(R.id.ll_selectPassport);
		ll_others = (LinearLayout) view.findViewById(R.id.ll_others);
		bt_hotel_assure_yes = (Button) view.findViewById(R.id.bt_hotel_assure_yes);
		bt_hotel_assure_cancle = (Button) view.findViewById(R.id.bt_hotel_assure_cancle);
		iv_certificateCard = (ImageView) view.findViewById(R.id.iv_certificateCard);
		iv_passport = (ImageView) view.findViewById(R.id.iv_passport);
		iv_others = (ImageView) view.findViewById(R.id.iv_others);

	}

	/**
	 * reglistener must run after init, because every view and popup it touches is assigned there.
	 */
	private void reglistener() {
		// 选择有效日期监听器
		ll_hotel_assure_validDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is closed first so the popup at the bottom of the screen is not
				// hidden behind it.
				hide();
				popwd_select_date.showAtLocation(findViewById(R.id.ll_hotel_asssure), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				popwd_select_date.setOutsideTouchable(false);
			}
		});
		// 选择证件类型监听器
		ll_hotel_assure_CertificateType.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
				// For is7 bookings the tap only closes the keyboard, so the certificate type stays
				// at its starting value.
				if (!is7) {
					popwd.showAtLocation(findViewById(R.id.ll_hotel_asssure), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					popwd.setOutsideTouchable(false);
				}
			}
		});
		// 下一步点击监听
		bt_hotel_assure_next.setOnClickListener(new OnClickListener() {// 担保信息录入后验证信息,传递到下一个页面
					public void onClick(View v) {
						// Fields are checked in screen order: card number, expiry label, CVV2,
						// holder, certificate number. Only the first empty one raises a toast, and
						// nothing is sent until all pass.
						String creditCardNumber = et_hotel_assure_creditCardNumber.getText().toString().trim();
						if (creditCardNumber.length() == 0) {
							Toast.makeText(HotelAssureActivity.this, "请填写信用卡号", Toast.LENGTH_LONG).show();
						} else if (tv_hotel_assure_validDate.getText().toString().trim().equals("请选择有效时间")) {
							Toast.makeText(HotelAssureActivity.this, "请选择有效时间", Toast.LENGTH_LONG).show();
						} else {
							String cvv2 = et_hotel_assure_cvv2.getText().toString().trim();
							if (cvv2.length() == 0) {
								Toast.makeText(HotelAssureActivity.this, "请填写CVV2码", Toast.LENGTH_LONG).show();
							} else {
								String ownPerson = et_hotel_assure_ownPerson.getText().toString().trim();
								if (ownPerson.length() == 0) {
									Toast.makeText(HotelAssureActivity.this, "请填写持卡人", Toast.LENGTH_LONG).show();
								} else {
									String certificateNumber = et_hotel_assure_certificateNumber.getText().toString().trim();
									if (certificateNumber.length() == 0) {
										Toast.makeText(HotelAssureActivity.this, "请填写证件号码", Toast.LENGTH_LONG).show();
									} else {
										// The type is taken from the visible label. Cancel
										// re-syncs the tag to that label, so the tag and the type
										// sent together agree.
										certificateType = tv_hotel_assure_CertificateType.getText().toString().trim();
										Intent mIntent = new Intent(HotelAssureActivity.this, AffirmOrderActivity.class);
										Bundle assureContentBundle = new Bundle();
										assureContentBundle.putString("assureCondition", assureCondition);
										assureContentBundle.putString("creditCardNumber", creditCardNumber);
										assureContentBundle.putInt("validDate_year", validDate_year);
										assureContentBundle.putInt("validDate_month", validDate_month);
										assureContentBundle.putString("cvv2", cvv2);
										assureContentBundle.putInt("certificateTypeTag", certificateTypeTag);
										assureContentBundle.putString("ownPerson", ownPerson);
										assureContentBundle.putString("certificateType", certificateType);
										assureContentBundle.putString("certificateNumber", certificateNumber);
										// 传递参数
										mIntent.putExtra("assureBundle", assureContentBundle);
										// dataBundle is forwarded unchanged, so the next screen
										// still gets houseType, searchHotelResult and the counts.
										mIntent.putExtra("dataBundle", dataBundle);
										startActivity(mIntent);
									}
								}
							}
						}
					}
				});

		// 预定人证件选择
		ll_selectIdentificationCard.setOnClickListener(new OnClickListener() {// 身份证
					public void onClick(View v) {
						// A row tap moves only the checkmarks and the tag. The main screen's label
						// waits for the confirm button.
						iv_certificateCard.setImageResource(R.drawable.dui_gou);
						iv_passport.setImageResource(R.drawable.dui_gou_no);
						iv_others.setImageResource(R.drawable.dui_gou_no);
						certificateTypeTag = 0;
					}
				});

		ll_selectPassport.setOnClickListener(new OnClickListener() {// 护照
					public void onClick(View v) {
						iv_certificateCard.setImageResource(R.drawable.dui_gou_no);
						iv_passport.setImageResource(R.drawable.dui_gou);
						iv_others.setImageResource(R.drawable.dui_gou_no);
						certificateTypeTag = 1;
					}
				});

		ll_others.setOnClickListener(new OnClickListener() {// 其他
					public void onClick(View v) {
						iv_certificateCard.setImageResource(R.drawable.dui_gou_no);
						iv_passport.setImageResource(R.drawable.dui_gou_no);
						iv_others.setImageResource(R.drawable.dui_gou);
						certificateTypeTag = 2;
					}
				});

		// 预定人点击确认
		bt_hotel_assure_yes.setOnClickListener(new OnClickListener() {// 确认按钮监听
					public void onClick(View v) {
						// Confirm copies the pending tag into the label through
						// selectCertificateType.
						selectCertificateType(certificateTypeTag);
						popwd.dismiss();
					}
				});
		// 预定人点击取消
		bt_hotel_assure_cancle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Cancel undoes pending row taps by clicking the row that matches the current
				// label, which restores both checkmarks and tag. Any unknown label falls back to
				// the identity-card row.
				String label = tv_hotel_assure_CertificateType.getText().toString().trim();
				(label.equals("护照") ? ll_selectPassport : label.equals("其他") ? ll_others : ll_selectIdentificationCard).performClick();
				popwd.dismiss();
			}
		});
	}

	private void hide() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard for the focused view's window. It is called only while the input
		// method is active and a view has focus.
		View focus = getCurrentFocus();
		if (imm.isActive() && focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * selectCertificateType maps tag 0, 1 or 2 to its label; any other value leaves the label as
	 * it is.
	 */
	private void selectCertificateType(int type) {
		switch (type) {
		case 0:
			tv_hotel_assure_CertificateType.setText("身份证");
			break;
		case 1:
			tv_hotel_assure_CertificateType.setText("护照");
			break;
		case 2:
			tv_hotel_assure_CertificateType.setText("其他");
			break;
		}
	}

}
