/*
 * Fills in a hotel booking: it shows the hotel, room type, date range and nights, lets the user
 * pick a room count and an arrival time, and computes either a total price or a guarantee amount.
 * initData reads login state, the shared managers and the selected plan from the application, and
 * initViews depends on those fields. initViews runs refreshOrderInfo and then builds the
 * room-count and price popups from the values it computed. calculatePrice writes totalGuarantee,
 * totalPrice and the rule totals, and refreshPriceView reads them to choose between the guarantee
 * and rebate displays; both popups' OK listeners rerun this pair. On submit, the validated guest
 * details go into a SubmitOrdersParamsBean on the shared BankManager, and the flow moves to the
 * guarantee page or the order result page.
 */
package cn.elritia.hotel;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.activity.widget.PricePopup;
import cn.galletra.activity.widget.RoomCountPopup;
import cn.galletra.activity.widget.TipPopup;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.BankManager;
import cn.galletra.manager.DialogFactory;
import cn.galletra.manager.HotelInfoManager;
import cn.galletra.manager.LoadDesEncryAESListener;
import cn.galletra.manager.UserManager;
import cn.galletra.manager.bean.SubmitOrdersParamsBean;
import cn.galletra.util.AppLog;
import cn.galletra.util.DateUtil;
import cn.solrira.bean.HouseTypePlans;
import cn.solrira.bean.HouseTypePlans.DataInfo;
import cn.solrira.bean.HouseTypePlans.GaranteeDetails;
import cn.solrira.bean.UsualPeopleInfo;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as the single click listener for every clickable view and routes each click by view id in
 * onClick.
 */
public class FillOrdersActivity extends SuperActivity implements View.OnClickListener {

	/** 返回按钮 */
	private ImageView backButton;
	/** 标题 */
	private TextView titleText;
	/** 打电话按钮 */
	private ImageView callButton;
	/** 酒店名称 */
	private TextView hotelNameText;
	/** 房型 */
	private TextView roomTypeText;
	/** 居住天数 */
	private TextView nightsText;
	/** 离店时间&入住时间*/
	private TextView dateRangeText;
	/** 房态信息*/
	private HouseTypePlans plans;
	/** 房间间数布局 */
	private RelativeLayout roomsLayout;
	/** 房间数量提示框 */
	private RoomCountPopup roomPicker;
	/** 入住时间布局 */
	private RelativeLayout timeLayout;
	/** 入住信息布局*/
	private RelativeLayout guestLayout;
	/** 提交订单按钮 */
	private TextView submitText;
	/** 费用说明类型图标 */
	private ImageView descriptionIcon;
	/** 房间数量文本 */
	TextView roomNumText;
	/** 入住时间文本 */
	TextView checkinTimeText;
	/** 时间价格提示框 */
	private PricePopup pricePopup;
	/** 费用说明弹出框 */
	private TipPopup tipPopup;
	/** 费用总价 */
	private TextView priceText;
	/** 返现 */
	private TextView rebateText;
	/** 入住人 */
	private EditText guestNameInput;
	/** 入住人电话 */
	private EditText guestPhoneInput;
	/** 电话本 */
	private ImageButton contactsButton;
	/** 底部费用总计布局 */
	private RelativeLayout bottomLeftLayout;
	/** 底部布局 */
	private LinearLayout bottomLayout;
	/** 入住信息提示图标*/
	private ImageView guestTipsIcon;
	
	/** 入住间数*/
	int roomCount = 1;
	/** 入住天数 */	
	private int nights;
	/** 订单类型*/
	private String ordersType = "0";
	/** 货币符号 */
	private String currencyType;
	/** 担保费规则一总计*/
	private int ruleOneGuarantee;
	/** 担保费规则二总计*/
	private int ruleTwoGuarantee;
	/** 总计担保费*/
	private int totalGuarantee;
	/** 总计费用*/
	private int totalPrice;
	/** 入住时间*/
	private Calendar checkinDate;
	/** 退房时间*/
	private Calendar checkoutDate;
	/** 是否登录*/
	private boolean loggedIn;
	/**
	 * Set to false when the flow moves to the guarantee page after the logged-in user query.
	 */
	boolean pending;
	/** 房型*/
	private String houseType;
	/** 费用总计*/
	private String totalPriceText;
	/** 房型担保费用*/
	private int guaranteeMoney;
	/** 最大房间数*/
	private int maxRooms;
	/** 保留信息的operator*/
	BankManager orderManager;
	/** 登录用户ID*/
	String userId;
	/** 登录用户key*/
	String userKey;
	/** 入住时间*/
	private ArrayList<GaranteeDetails> guaranteeDetails;
	/** 当前选中的入住时间*/
	int selectedIndex;
	/** 币种类型*/
	private String currencyCode;
	/** 常用联系人*/
	private ArrayList<UsualPeopleInfo> usualPeopleList;
	/**
	 * Read only for guests, to decide whether the guest row opens the saved-people list or the
	 * name is typed.
	 */
	private UserManager userManager;
	/** 更新信息操作类*/
	private HotelInfoManager hotelInfoManager;
	
	private final String logTag ="FillOrdersActivity";
	
	/**
	 * 更新入住信息
	 * @param index 当前选择的入住时间
	 */
	private void updateCheckinTimeText(int index) {
		
		// Writes the selected arrival-time key and appends a guarantee amount only when that
		// entry's garantee is "1" and money_rule is "1" or "2". Example: key "18:00", rule "1",
		// ruleOneGuarantee 600, currencyCode "RMB", index 0 gives "18:00 (担保 RMB600)". If garantee
		// is empty, or is "1" with an empty money_rule, the text is left unchanged. index must be
		// valid for guaranteeDetails.
		String getKey = guaranteeDetails.get(index).getKey();
		String key = getKey;
		String garantee = guaranteeDetails.get(index).getGarantee();
		if (garantee != null && garantee.length() > 0) {
			if (garantee.equals("1")) {
				String money_rule = guaranteeDetails.get(index).getMoney_rule();
				if (money_rule != null && money_rule.length() > 0) {
					if (money_rule.equals("1")) {
						if (currencyCode != null && currencyCode.length() > index) {
							checkinTimeText.setText(key + " (担保" + " "
									+ currencyCode + ruleOneGuarantee  + ")");
						} else {
							checkinTimeText.setText(key + " (担保" + " "
									+ ruleOneGuarantee + ")");
						}
					} else if (money_rule.equals("2")) {
						if (currencyCode != null && currencyCode.length() > index) {
							checkinTimeText.setText(key + " (担保" + " "
									+ currencyCode + ruleTwoGuarantee  + ")");
						} else {
							checkinTimeText.setText(key + " (担保" + " "
									+ ruleTwoGuarantee + ")");
						}
					} else {
						checkinTimeText.setText(key);
					}
				}
			} else {
				checkinTimeText.setText(key);
			}
		}
	}
	
	/**
	 * 设置总计价格和担保费用
	 * @param numOfRooms 房间间数
	 * @param index 入住时间
	 */
	private void calculatePrice(int numOfRooms, int index) {
		// Starts at zero so that a stale guarantee is dropped. Booking maxRooms rooms or more
		// requires guaranteeMoney per room. Example: maxRooms 3, guaranteeMoney 300, 3 rooms gives
		// 900.
		totalGuarantee = 0;
		if (maxRooms > 0 && numOfRooms >= maxRooms
				&& guaranteeMoney > 0) {
			totalGuarantee = guaranteeMoney * numOfRooms;
		}
		// If the selected arrival time requires a guarantee, its money_rule replaces the
		// room-count result. Rule "1" charges guaranteeMoney per room and rule "2" charges
		// totalPrice per room. Each result is also kept in its rule field for
		// updateCheckinTimeText.
		String guarantee = guaranteeDetails.get(index).getGarantee();
		if ("1".equals(guarantee)) {
			String money = guaranteeDetails.get(index).getMoney();
			String money_rule = guaranteeDetails.get(index).getMoney_rule();
			if (money != null && money.length() > 0) {
				if (money_rule != null && money_rule.length() > 0) {
					if (money_rule.equals("1")) {
						if (guaranteeMoney > 0) {
							totalGuarantee = guaranteeMoney * numOfRooms;
							ruleOneGuarantee = totalGuarantee;
						}
					} else if (money_rule.equals("2")) {
						if (totalPrice > 0) {
							// Uses the current totalPrice field, which an earlier call of this
							// method or the price popup may already have set.
							totalGuarantee = totalPrice * numOfRooms;
							ruleTwoGuarantee = totalGuarantee;
						}
					}
				}
			}
		}
		// totalPrice is recomputed from the plan's price text only when no guarantee applies.
		// Example: "450" and 2 rooms gives 900. A non-numeric price text throws
		// NumberFormatException. When a guarantee applies, totalPrice keeps its previous value.
		if (totalGuarantee <= 0) {
			totalPrice = Integer.parseInt(totalPriceText) * numOfRooms;
		}
	}
	
	/**
	 * 刷新订单信息
	 */
	private void refreshOrderInfo() {

		// For logged-in users this starts an asynchronous load behind a loading dialog, and the
		// guest views are set later, when that load returns.
		updateGuestInfo();

		if (hotelInfoManager.getHotelName() != null && 
				hotelInfoManager.getHotelName().length() > 0) {
			hotelNameText.setText(hotelInfoManager.getHotelName());
		}
		if (houseType != null && houseType.length() > 0) {
			roomTypeText.setText(houseType);
		}
		if (checkinDate != null && checkoutDate != null) {
			String checkInStr = DateUtil.formatDisplayDate(checkinDate);
			String checkOutStr = DateUtil.formatDisplayDate(checkoutDate);
			dateRangeText.setText(checkInStr + "--" + checkOutStr);
			// Nights come from the millisecond gap divided by one day and truncated. Example:
			// 14:00 on one day to 14:00 two days later gives 2. A gap that falls short of whole
			// days rounds down.
			nights = (int) ((checkoutDate.getTime().getTime() - checkinDate
					.getTime().getTime()) / (1000 * 60 * 60 * 24));
			nightsText.setText("住" + nights + "晚");
		}
		// The room limit is parsed again from the plan, and the price is recalculated only when
		// both the plan and the arrival-time details exist.
		if (plans != null && guaranteeDetails != null) {
			maxRooms = Integer.parseInt(plans.getCardrule()
					.getRomms());
			/** 计算相应间数的总计费用 */
			calculatePrice(roomCount, selectedIndex);
		}
		roomNumText.setText(roomCount + "间");
		updateCheckinTimeText(selectedIndex);
		refreshPriceView();
	}

	/**
	 * 刷新订单信息价格
	 */
	final void refreshPriceView() {
		// The code "RMB" is shown as "￥" and any other code is shown as it is. currencyCode must
		// be non-null, otherwise equals throws.
		currencyType = "";
		if (currencyCode.equals("RMB")) {
			currencyType = "￥";
		} else {
			currencyType = currencyCode;
		}
		// Guarantee mode: the price label becomes the guarantee caption, the amount goes in
		// rebateText, the submit button reads as a guarantee, and the bottom-left tip area is
		// enabled with tip type 2.
		if (totalGuarantee > 0) {

			AppLog.log(logTag,"需要担保...担保总额： "+totalGuarantee);
			priceText.setText(getResources()
					.getString(R.string.count_garantee));
			rebateText.setVisibility(View.VISIBLE);
			rebateText.setText(currencyType + totalGuarantee);

			submitText.setText(getResources().getString(R.string.garantee));

			tipPopup.setTipType(2);

			bottomLeftLayout.setEnabled(true);
			bottomLeftLayout.setFocusable(true);
			descriptionIcon.setVisibility(View.VISIBLE);
			descriptionIcon
					.setBackgroundResource(R.drawable.fillorder_guarantee);

		} else {
			
			AppLog.log(logTag,"不需要担保...");
			// No guarantee: the full price is shown. The rebate is the plan's getJiangjin value
			// per room per night. Example: 20 × 2 rooms × 3 nights shows "返 ￥120".
			priceText.setText(currencyType + totalPrice);

			String returnMoney = plans.getJiangjin();

			if (returnMoney != null && returnMoney.length() > 0) {

				int returnCash = Integer.parseInt(returnMoney);
				if (returnCash > 0) {
					rebateText.setVisibility(View.VISIBLE);
					rebateText.setText("返 " + currencyType + returnCash
							* roomCount * nights);

					tipPopup.setTipType(1);

					bottomLeftLayout.setEnabled(true);
					bottomLeftLayout.setFocusable(true);
					descriptionIcon.setVisibility(View.VISIBLE);
					descriptionIcon
							.setBackgroundResource(R.drawable.fillorder_fanxian);
				} else {
					rebateText.setVisibility(View.GONE);
					bottomLeftLayout.setEnabled(false);
					bottomLeftLayout.setFocusable(false);
					descriptionIcon.setVisibility(View.GONE);
				}
			} else {
				
				bottomLeftLayout.setEnabled(false);
				bottomLeftLayout.setFocusable(false);
				descriptionIcon.setVisibility(View.GONE);
			}
			// The submit button reverts to the normal submit label whenever no guarantee is due.
			submitText.setText(getResources()
					.getString(R.string.submit_orders));
		}
	}

	/**
	 * 更新常用人信息
	 */
	private void updateGuestInfo(){
		// A logged-in user's saved people come from the server. For guests, the local userManager
		// decides: with saved people, the name field is locked and the guest row opens the list.
		if (loggedIn) {
			loadLoginInfo();
		} else if (userManager.isUsualPeopleEmpty()) {
			guestTipsIcon.setVisibility(View.GONE);
			guestLayout.setEnabled(false);
			guestNameInput.setEnabled(true);
		} else {
			guestTipsIcon.setVisibility(View.VISIBLE);
			guestLayout.setEnabled(true);
			guestNameInput.setEnabled(false);
		}
	}
	
	/**
	 * 获取常用人信息
	 */
	final void loadUsualPeopleList() {

		// Reads the list that parseUsualPeople stored in the manager. A non-empty list locks the
		// name field and enables the guest row, so a name is chosen from the list. An empty list
		// allows free typing.
		usualPeopleList = application.getUsualPeopleManager().getUsualPeopleList();
		AppLog.log(logTag,"usualPeopleListByLogin size: "
							+ usualPeopleList.size());
		if (usualPeopleList != null && usualPeopleList.size() > 0){
			guestTipsIcon.setVisibility(View.VISIBLE);
			guestLayout.setEnabled(true);
			guestNameInput.setCursorVisible(false);
			guestNameInput.setEnabled(false);
		}else{
			guestTipsIcon.setVisibility(View.GONE);
			guestLayout.setEnabled(false);
			guestNameInput.setCursorVisible(true);
			guestNameInput.setEnabled(true);
		}
	}

	/**
	 * 加载登录信息
	 */
	private void loadLoginInfo() {

		// Cancelling the dialog finishes the activity, so the form cannot be used while this load
		// is still pending.
		LoadingDialog loginDialog = DialogFactory.createLoadingDialog(this,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				});
		loginDialog.show();
		// Sends the application's stored user id and token, and the result arrives in
		// LoadLoginListener, which dismisses this dialog.
		application.getUsualPeopleManager().loadUsualPeople(application.getUserId(),
				application.getUserToken(), new LoadLoginListener(loginDialog));
	}

	/**
	 * 登录用户常用联系人加载回调
	 */
	private class LoadLoginListener implements LoadDesEncryAESListener {

		/**
		 * The loading dialog that was shown before the request; each callback outcome except
		 * onStartLoading dismisses it.
		 */
		private LoadingDialog dialog;

		public LoadLoginListener(LoadingDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onStartLoading() {

		}

		@Override
		public void onEndLoading(String result) {
			// An empty result is treated as a network failure. That, a failed parse, and invalid
			// data all toast and finish the activity. Only a successful parse updates the guest
			// views.
			dialog.dismiss();
			if (result == null || result.length() == 0) {
				Toast.makeText(getApplicationContext(), FillOrdersActivity.this
						.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
				finish();
			} else {
				if (application.getUsualPeopleManager().parseUsualPeople(result)) {

					loadUsualPeopleList();
				} else {

					Toast.makeText(getApplicationContext(), FillOrdersActivity.this
							.getResources().getString(R.string.load_defeat), Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}

		@Override
		public void onInvalidData() {

			// Invalid data closes the screen, as the other failures do.
			dialog.dismiss();

			Toast.makeText(getApplicationContext(), FillOrdersActivity.this
					.getResources().getString(R.string.load_defeat), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * 获取用户保留信息
	 */
	private void queryUserGuarantee(){
		
		// Cancelling this dialog also finishes the whole activity.
		final LoadingDialog loadingDialog = DialogFactory
				.createLoadingDialog(this, new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {

						finish();
					}
				});

		loadingDialog.show();

		// Asks the BankManager for the logged-in user's saved information, using the id and key
		// that initData checked were non-empty.
		orderManager.loadUserInfo(userId,
				userKey, new LoadDesEncryAESListener() {

					@Override
					public void onStartLoading() {

					}

					@Override
					public void onEndLoading(String result) {

						loadingDialog.dismiss();

						// On an empty result the user stays on the form after a toast and can
						// submit again.
						if (result == null
								|| result.length() == 0) {
							Toast.makeText(getApplicationContext(),
									getResources().getString(
											R.string.net_error), Toast.LENGTH_SHORT).show();
							return;
						}

						// Acceptance is a plain substring test for a "count" key in the raw
						// response, with no parsing. A match moves on to the guarantee page, and
						// anything else only shows a toast.
						if (result.contains("\"count\":")) {

							goToGuaranteePage();
						} else {

							Toast.makeText(getApplicationContext(),
									getResources().getString(
											R.string.invalid_data_500100), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onInvalidData() {

						loadingDialog.dismiss();

						Toast.makeText(
								getApplicationContext(),
								getResources().getString(
										R.string.invalid_data_exception), Toast.LENGTH_SHORT).show();
					}
				});
		
	}
	
	/**
	 * 前往担保页面
	 */
	final void goToGuaranteePage(){
		
		// Relies on submitOrders having already stored a fresh bean in orderManager. Its uid, key,
		// guarantee total and currency symbol are written onto that bean before
		// FillGuaranteeActivity opens with isLogin true.
		pending = false;
		orderManager.getSubmitParams().setUid(userId);
		orderManager.getSubmitParams().setKey(userKey);

		Intent garaIntent = new Intent();
		garaIntent.putExtra("isLogin", true);
		orderManager.getSubmitParams().setTotalGarantee(totalGuarantee);
		orderManager.getSubmitParams().setCurrencyType(currencyType);
		garaIntent.setClass(FillOrdersActivity.this,
				FillGuaranteeActivity.class);
		startActivityWithAnim(garaIntent, true);
	}
	
	/**
	 * 填写提交订单参数
	 */
	private void submitOrders() {

		// A new bean is built on each submit, and the one stored earlier is replaced at the end.
		SubmitOrdersParamsBean submitBean = new SubmitOrdersParamsBean();
		submitBean.setHid(hotelInfoManager.getHotelId());
		submitBean.setRid(hotelInfoManager
				.getRoomInfo().getRid());
		submitBean.setPid(hotelInfoManager
				.getPlanInfo().mPlans.getPlanid());
		// The agent id and union id are sent as fixed values.
		submitBean.setAgentid("YOUR_AGENT_ID");
		submitBean.setUnionid("0");
		// Dates use the request format. latetime takes the selected arrival-time entry's value,
		// not the key shown on screen.
		submitBean.setTm1(DateUtil.formatRequestDate(checkinDate));
		submitBean.setTm2(DateUtil.formatRequestDate(checkoutDate));
		submitBean.setLatetime(guaranteeDetails.get(
				selectedIndex).getValue());
		submitBean.setRoomNum(roomCount + "");

		submitBean.setGuestname(guestNameInput.getText()
				.toString());
		submitBean.setMobile(guestPhoneInput.getText()
				.toString());

		submitBean.setCurrencyType(currencyType);
		submitBean.setHotelName(hotelInfoManager.getHotelName());
		if (houseType != null && houseType.length() > 0) {
			submitBean.setHouseType(houseType);
		}
		// The user id and key are attached only for logged-in users, because initData guarantees
		// both are non-empty only then.
		if (loggedIn) {
			submitBean.setUid(userId);
			submitBean.setKey(userKey);
		}
		orderManager.setSubmitParams(submitBean);
	}

	/**
	 * 选择手机联系人
	 */
	private void pickContact() {
		// Uses request code 0, which onActivityResult reads as a system contact pick.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setData(ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, 0);
	}

	/**
	 * 拨打客服热线电话 
	 */
	private void dialHotline() {
		// ACTION_DIAL only opens the dialer with the number filled in, and the user must place the
		// call.
		Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
		startActivity(it);
	}
	
	/**
	 * 显示离开提示对话框
	 */
	private void showExitDialog() {

		// "Leave" finishes the activity. "Cancel" has an empty handler, so the dialog just closes
		// and the form stays.
		DialogFactory.createConfirmDialog(
				this,
				getResources().getString(R.string.warm_prompt_tv),
				getResources().getString(R.string.submit_exit_prompt),
				getResources().getString(R.string.leave),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				},
						
				getResources().getString(R.string.btn_cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).show();
	}
	
	
	@Override
	protected void initData() {
		
		// The login flag is set back to false unless both the user id and token are non-empty, so
		// later code can use userId and userKey whenever loggedIn is true.
		loggedIn = ((GalletraApplication) getApplication()).isLoggedIn();
		if (loggedIn) {
			if (((GalletraApplication) getApplication()).getUserId() != null
					&& ((GalletraApplication) getApplication()).getUserId()
							.length() > 0
					&& ((GalletraApplication) getApplication()).getUserToken() != null
					&& ((GalletraApplication) getApplication()).getUserToken()
							.length() > 0) {
				userId = ((GalletraApplication) getApplication()).getUserId();
				userKey = ((GalletraApplication) getApplication()).getUserToken();
			} else {
				loggedIn = false;
			}
		}
		hotelInfoManager = ((GalletraApplication) getApplication()).getHotelInfoManager();
		orderManager = ((GalletraApplication) getApplication()).getBankManager();
		userManager = ((GalletraApplication) getApplication()).getUserManager();
		// The hotel name and id from the intent overwrite the shared manager's values, and
		// refreshOrderInfo and submitOrders read them back from there.
		hotelInfoManager.setHotelName(getIntent().getStringExtra("hotel_name"));
		hotelInfoManager.setHotelId(getIntent().getStringExtra("hotel_id"));

		if (hotelInfoManager.getRoomInfo() != null &&  hotelInfoManager
				.getRoomInfo().getTitle() != null
				&&  hotelInfoManager.getRoomInfo().getTitle().length() > 0) {
			houseType =  hotelInfoManager.getRoomInfo().getTitle();
		}
		checkinDate = hotelInfoManager.getCheckinDate();
		checkoutDate = hotelInfoManager.getCheckoutDate();
		// Requires a non-null plan whose total price and card-rule room count parse as ints. A
		// NumberFormatException here aborts creation.
		plans =  hotelInfoManager.getPlanInfo().mPlans;
		currencyCode = plans.getPriceCode();
		totalPriceText = plans.getTotalprice();
		totalPrice = Integer.parseInt(totalPriceText);
		maxRooms = Integer.parseInt(plans.getCardrule().getRomms());
		guaranteeDetails = plans.getGarantee_Details();
		// guaranteeMoney is the price of the first date entry. With no entries it stays 0, which
		// turns off both the room-count guarantee and rule one.
		if(plans.getDate().size() > 0){
			
			guaranteeMoney = Integer.parseInt(((DataInfo) plans.getDate().get(0)).getPrice() );
		}
	}

	@Override
	protected void initViews() {

		backButton = (ImageView) findViewById(R.id.back_btn);
		titleText = (TextView) findViewById(R.id.page_title);
		titleText.setText(getResources().getString(R.string.fill_orders));

		callButton = (ImageView) findViewById(R.id.right_call_btn);
		callButton.setBackgroundResource(R.drawable.navigation_bar_call);
		callButton.setVisibility(View.VISIBLE);

		hotelNameText = (TextView) findViewById(R.id.fill_orders_hotelname);
		roomTypeText = (TextView) findViewById(R.id.fill_orders_room_type);
		nightsText = (TextView) findViewById(R.id.fill_orders_num_nights);
		guestTipsIcon = (ImageView) findViewById(R.id.guest_layout_tips);
		dateRangeText = (TextView) findViewById(R.id.fill_orders_checkin_leave_time);

		roomsLayout = (RelativeLayout) findViewById(R.id.fill_orders_rooms_layout);
		timeLayout = (RelativeLayout) findViewById(R.id.fill_orders_time_layout);
		guestLayout = (RelativeLayout) findViewById(R.id.fill_orders_checkpeo_layout);
		bottomLeftLayout = (RelativeLayout) findViewById(R.id.bottom_left_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		contactsButton = (ImageButton) findViewById(R.id.telephone_book);

		roomNumText = (TextView) findViewById(R.id.fill_orders_room_num);
		checkinTimeText = (TextView) findViewById(R.id.fill_orders_checkin_time);

		priceText = (TextView) findViewById(R.id.fill_orders_price);
		rebateText = (TextView) findViewById(R.id.fill_orders_fanxian);

		guestNameInput = (EditText) findViewById(R.id.fill_orders_checkpeo_name);
		guestPhoneInput = (EditText) findViewById(R.id.fill_orders_checkin_tel);
		submitText = (TextView) findViewById(R.id.fill_orders_submit_order);

		descriptionIcon = (ImageView) findViewById(R.id.description_type);
		
		// Created before refreshOrderInfo, because refreshPriceView calls setTipType on it.
		tipPopup = new TipPopup(this, 1);
		refreshOrderInfo();

		AppLog.log(logTag," rooms: " + maxRooms + "   garanteeMoney: " + guaranteeMoney
				+ " 货币类型： " + currencyCode);
		// Built after refreshOrderInfo, so these popups receive the nights and maxRooms values
		// computed there.
		roomPicker = new RoomCountPopup(this, maxRooms, guaranteeMoney, currencyCode,
				nights);
		pricePopup = new PricePopup(this, roomCount, guaranteeMoney,
				totalPrice, guaranteeDetails, nights, currencyCode);
	}

	@Override
	protected void bindListeners() {
		// All eight clickable views go to onClick. The popup listeners below need initViews to
		// have created both popups.
		backButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		roomsLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		guestLayout.setOnClickListener(this);
		submitText.setOnClickListener(this);
		contactsButton.setOnClickListener(this);
		bottomLeftLayout.setOnClickListener(this);

		roomPicker.setOnOkListener(new RoomCountPopup.OnCountPopOkListener() {

			@Override
			public void onOk(String maxNum) {
				// The popup hands back the count as a string. The price is recalculated for the
				// current arrival-time selection.
				roomCount = Integer.parseInt(maxNum);
				/** 计算总计费用 */
				calculatePrice(roomCount, selectedIndex);
				roomNumText.setText(roomCount + "间");
				refreshPriceView();
			}

		});

		pricePopup.setOnPopupListener(new PricePopup.OnPricePopupListener() {

			@Override
			public void onClick(View view) {
				// Only the popup's OK button applies a change. It adopts the popup's price and
				// selected index, then refreshes the arrival-time text and the totals.
				if (view.getId() == R.id.put_orders_ok_btn) {

					totalPrice = pricePopup.getTotalPrice();
					selectedIndex = pricePopup.getSelectedIndex();
					calculatePrice(roomCount, selectedIndex);
					
					/** 更新入住信息 */
					updateCheckinTimeText(selectedIndex);
					
					refreshPriceView();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Runs for every result, including a cancelled pick. Stored preference values fill both
		// guest fields when either is non-empty, and the request's own data below can then
		// overwrite them.
		super.onActivityResult(requestCode, resultCode, data);
		
		SharedPreferences usualPeopleSP = getSharedPreferences("NAME_CONTACRS", 0);
		String user_name = usualPeopleSP.getString("contacrs_name", "");
		String user_pho = usualPeopleSP.getString("contacrs_phone", "");
		if (!user_name.equals("") || !user_pho.equals("")) {
			guestNameInput.setText(user_name);
			guestNameInput.setSelection(user_name.length());
			guestPhoneInput.setText(user_pho);
			guestPhoneInput.setSelection(user_pho.length());
		}

		switch (requestCode) {
		case 0:

			if (data != null) {

				try {

					Uri result = data.getData();
					if (result == null) {
						return;
					}

					ContentResolver resolver = this.getContentResolver();

					String phoneNumber = "";
					String name = null;

					Cursor phoneCursor = null;
					/** 获取系统通讯录中的联系人和电话到cursor */
					Cursor cursor = managedQuery(result, null, null, null, null);

					/** 判断cursor是否有数据 */
					if (cursor.moveToFirst()) {

						/** 分别取得联系人的姓名 */
						name = cursor.getString(cursor.getColumnIndex(
								ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
						String hasPhone = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
						String id = cursor.getString(cursor
								.getColumnIndex(ContactsContract.Contacts._ID));

						// A phone flag of "1" triggers a query of the phone table by contact id.
						// The loop keeps the last number it reads.
						if (Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1") ? "true" : "false")) {

							/**
							 * 若联系人存在多个号码，取最后一个
							 */
							phoneCursor = resolver.query(
									ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ " = " + id, null, null);

							while (phoneCursor.moveToNext()) {

								phoneNumber = phoneCursor
										.getString(phoneCursor
												.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								setTitle(phoneNumber);
							}
							phoneCursor.close();
						}
					}
					
					if (name != null && name.length() > 0) {
						
						guestNameInput.setText(name.replaceAll(" ", ""));
					}
					// Spaces are removed, and a number longer than 11 characters keeps only its
					// final 11. Example: 14 characters drops the first 3.
					phoneNumber = phoneNumber.replaceAll(" ", "");
					if (phoneNumber != null && phoneNumber.length() > 0) {
						
						if (phoneNumber.length() > 11) {
							phoneNumber = phoneNumber.substring(phoneNumber
									.length() - 11, phoneNumber.length());
						}
						guestPhoneInput.setText(phoneNumber.trim());
						guestPhoneInput.setSelection(phoneNumber.length());
					} else {
						
						Toast.makeText(FillOrdersActivity.this,
								getString(R.string.operate_defeat), Toast.LENGTH_SHORT).show();
					}
				} catch (IllegalArgumentException e) {
					
					e.printStackTrace();
				} catch (IllegalStateException e) {
					
					e.printStackTrace();
				}
			}
			break;
		// Result from LocationUsualPeopleActivity. The name and mobile extras are each applied
		// only when non-empty.
		case 1:

			if (data != null) {
				
				String name = data.getStringExtra("contact_name");
				String tel = data.getStringExtra("contact_mobile");

				if (name != null && name.length() > 0) {

					guestNameInput.setText(name);
					guestNameInput.setSelection(name.length());
				}
				if (tel != null && tel.length() > 0) {

					guestPhoneInput.setText(tel);
					guestPhoneInput.setSelection(tel.length());
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		
		// Back asks for confirmation instead of finishing at once.
		showExitDialog();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.fill_orders_checkpeo_layout:

			/** 进入常用联系人页面 */
			Intent peopleIntent = new Intent();
			peopleIntent.setClass(FillOrdersActivity.this,
					LocationUsualPeopleActivity.class);
			startActivityForResultWithAnim(peopleIntent,
					1, true);
			break;

		case R.id.fill_orders_rooms_layout:
			
			// Bottom-anchored room-count picker. It receives taps outside it, which do not dismiss
			// it.
			roomPicker  .showAtLocation(findViewById(R.id.fill_orders_rooms_layout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			roomPicker.setOutsideTouchable(false);
			break;

		case R.id.fill_orders_time_layout:

			// The popup is reloaded with the current room count, price and guarantee money before
			// it shows, so it calculates from the latest state.
			pricePopup.setPriceInfo(roomCount, totalPrice, guaranteeMoney);

			AppLog.log(logTag,"countPrice: " + totalPrice
					+ "   garanteeMoney: " + guaranteeMoney + "   numOfRooms:"
					+ roomCount);

			pricePopup.showAtLocation(findViewById(R.id.fill_orders_rooms_layout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			pricePopup.setOutsideTouchable(false);
			break;

		case R.id.bottom_left_layout:
			
			// Toggles the fee explanation shown under the bottom bar, whose type refreshPriceView
			// set.
			if (tipPopup.isShowing()) {

				tipPopup.dismissTip();
			} else {

				tipPopup.showAsDropDown(bottomLayout, 0, 3);
				tipPopup.setOutsideTouchable(false);
			}
			break;

		case R.id.telephone_book:
			
			/**
			 * 选择手机联系人
			 */
			pickContact();
			break;

		case R.id.fill_orders_submit_order:

			// Checks run in order: the name is non-empty, the phone is non-empty, then
			// DateUtil.isPhoneNumber. Each failure shows its own toast and nothing is submitted.
			String name = guestNameInput.getText().toString();
			String tel = guestPhoneInput.getText().toString();

			if (name != null && name.length() > 0) {

				if (tel != null && tel.length() > 0) {

					if ( DateUtil.isPhoneNumber(tel)){

						// Stores the new bean first, so the guarantee total and currency set below
						// land on this submission.
						submitOrders();

						if (totalGuarantee > 0) {

							orderManager.getSubmitParams().setTotalGarantee(
									totalGuarantee);
							orderManager.getSubmitParams().setCurrencyType(currencyType);

							// Logged-in users go to the server user query and then to the
							// guarantee page. Guests go straight there with isLogin false.
							if (loggedIn) {

								queryUserGuarantee();
							} else {

								Intent garaIntent = new Intent();
								garaIntent.putExtra("isLogin", loggedIn);
								garaIntent.setClass(FillOrdersActivity.this,
										FillGuaranteeActivity.class);
								startActivityWithAnim(garaIntent, true);
							}
						} else {

							// No guarantee due: goes to the order result page with order type "0".
							Intent resultIntent = new Intent();
							resultIntent.putExtra("ordersType", "0");
							resultIntent.setClass(FillOrdersActivity.this,
									OrdersResultActivity.class);
							startActivityWithAnim(resultIntent, true);
						}
					} else {

						Toast.makeText(FillOrdersActivity.this,
								getResources()
										.getString(R.string.phonenum_format_error),
								Toast.LENGTH_SHORT).show();
					}
				} else {

					Toast.makeText(FillOrdersActivity.this,
							getResources()
									.getString(R.string.checkin_userphone_null),
							Toast.LENGTH_SHORT).show();
				}
			} else {

				Toast.makeText(FillOrdersActivity.this, getResources()
								.getString(R.string.checkin_username_null),
								Toast.LENGTH_SHORT)
						.show();
			}
			
			break;

		case R.id.back_btn:
			
			showExitDialog();
			break;

		case R.id.right_call_btn:

			dialHotline();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The layout is set before super.onCreate, so views exist by the time the superclass
		// creation runs.
		setContentView(R.layout.fill_orders_layout);
		super.onCreate(savedInstanceState);

		// Keeps the soft keyboard closed when the form opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
