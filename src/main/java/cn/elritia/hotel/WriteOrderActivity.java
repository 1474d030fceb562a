/*
 * Collects the guest's name, phone number, an optional identity code, the room count and an
 * arrival-time option for a room type received by intent, then sends all of the booking data in
 * one bundle to either a card-guarantee screen or a confirmation screen. init reads the intent
 * extras and binds the views, and regListener then wires the controls, so init must run first. The
 * shared flag iscard is recomputed by getIsCard whenever the room count or the chosen arrival
 * option changes, and both the arrival label and the popup list's rows read it. The arrival
 * options appear in a popup list, and the selected index mPosition decides which row shows the
 * tick. A guest picked on another screen comes back through onActivityResult and fills the name
 * and phone fields.
 */
package cn.elritia.hotel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.domain.CustomersInfo;
import cn.elritia.hotel.domain.GaranteeDetails;
import cn.elritia.hotel.domain.HouseType;
import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.util.RegularUtil;

import java.util.List;

public class WriteOrderActivity extends BaseActivity {
	/**
	 * Static and public, so the value outlives this screen; it holds the most recent getIsCard
	 * result, where true means the booking needs a guarantee.
	 */
	public static boolean iscard = false;
	
	private ImageButton bar_ontop_iv_button2;
	private ImageButton bar_ontop_iv_button1;
	private TextView bar_ontop_tv_content_text;
	private ImageView iv_write_order_devideLine;
	private RelativeLayout ll_write_order_selectTime;
	private TextView tv_write_order_entryTime;
	private EditText et_write_order_telephone;
	private EditText et_write_order_cusName;
	private EditText et_write_order_identityCode;
	private ImageView iv_write_order_cut;			//减
	private ImageView iv_write_order_add;			//加
	private TextView tv_write_order_roomCountBg;
	private Button bt_write_order_next;
	private ImageView addPerson;
	private LinearLayout ll_write_order_identityCode;

	private View showTimeView;
	private PopupWindow showTimeWD;
	private ListView lv_show_entryTime;
	private TextView tv_show_cancleentryTime;
	
	
	private HouseType houseType;
	private List<GaranteeDetails> garanteeDetailsList;
	/**
	 * Kept between 1 and 6 by the cut and add handlers.
	 */
	private int roomCount = 1;					//房间数
	/**
	 * The arrival option currently chosen; it starts as the first list entry and is replaced on
	 * each popup selection.
	 */
	private GaranteeDetails garanteeDetails;
	private SearchHotelResult searchHotelResult;
	/**
	 * True when the hotel name contains a fixed substring; it turns on the identity-code row and
	 * its length check.
	 */
	private boolean is7;
	private long entryDate;
	private long leaveDate;
	private int liveDays;
	
	
	private EntryTimeAdapter entryTimeAdapter;
	private String phoneNumber;
	/**
	 * Index of the popup row to draw with a tick; getView compares each position against it.
	 */
	private int mPosition=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before the layout is inflated so the soft keyboard stays hidden when the screen
		// opens.
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_order);
		// Registered here and removed in onDestroy, so the two calls must stay paired.
		myApp.addActivity(this);
		init();
		regListener();
	}
	@Override
	protected void onDestroy() {
		myApp.deleteActivity(this);
		super.onDestroy();
	}

	private void init() {
		bar_ontop_iv_button2 = (ImageButton) findViewById(R.id.bar_ontop_iv_button2);
		bar_ontop_iv_button1 = (ImageButton) findViewById(R.id.bar_ontop_iv_button1);
		bar_ontop_tv_content_text = (TextView) findViewById(R.id.bar_ontop_tv_content_text);
		bar_ontop_tv_content_text.setText("填写订单");
		ll_write_order_selectTime = (RelativeLayout) findViewById(R.id.ll_write_order_selectTime);
		bt_write_order_next = (Button) findViewById(R.id.bt_write_order_next);
		tv_write_order_entryTime = (TextView) findViewById(R.id.tv_write_order_entryTime);
		
		et_write_order_telephone = (EditText) findViewById(R.id.et_write_order_telephone);
	
		et_write_order_cusName = (EditText) findViewById(R.id.et_write_order_cusName);
		iv_write_order_cut = (ImageView) findViewById(R.id.iv_write_order_cut);
		iv_write_order_add = (ImageView) findViewById(R.id.iv_write_order_add);
		tv_write_order_roomCountBg = (TextView) findViewById(R.id.tv_write_order_roomCountBg);
		addPerson = (ImageView) findViewById(R.id.iv_write_order_addPerson);
		
		// Needs addPerson to be bound first, because it toggles that view's visibility.
		initLogin();
		
		Intent dataIntent = getIntent();
		houseType = (HouseType) dataIntent.getSerializableExtra("houseType");
		garanteeDetailsList = houseType.getGaranteeDetailsList();
		// The guarantee list must be non-empty: get(0) throws on an empty list.
		garanteeDetails = garanteeDetailsList.get(0);
		searchHotelResult = (SearchHotelResult) dataIntent.getSerializableExtra("searchHotelResult");
		// The searchHotelResult extra must be present, since its hotel name is read at once.
		is7 = searchHotelResult.getHotelName().contains("7天");
		
		// Missing extras default to 0.
		entryDate = dataIntent.getLongExtra("entryDate", 0);
		leaveDate = dataIntent.getLongExtra("leaveDate", 0);
		liveDays = dataIntent.getIntExtra("liveDays", 0);
		
		// The identity views are only looked up for these hotels, so et_write_order_identityCode
		// stays null otherwise and every use of it must sit behind the same is7 check.
		if (is7) {
			iv_write_order_devideLine = (ImageView) findViewById(R.id.iv_write_order_devideLine);
			et_write_order_identityCode = (EditText) findViewById(R.id.et_write_order_identityCode);
			ll_write_order_identityCode = (LinearLayout) findViewById(R.id.ll_write_order_identityCode);
			iv_write_order_devideLine.setVisibility(View.VISIBLE);
			ll_write_order_identityCode.setVisibility(View.VISIBLE);
		}
		
		//设置默认到店时间
		iscard = getIsCard(garanteeDetails,roomCount);
		if (iscard) {											//需要担保
			tv_write_order_entryTime.setText(garanteeDetailsList.get(0).getKey()+"(需担保)");
		}else {													//不需担保
			tv_write_order_entryTime.setText(garanteeDetailsList.get(0).getKey());
		}
		
		//初始化 弹出到店时间的窗口
		showTimeView = View.inflate(this, R.layout.popwd_show_entry_time, null);
		
		lv_show_entryTime = (ListView) showTimeView.findViewById(R.id.lv_show_entryTime);
		tv_show_cancleentryTime = (TextView) showTimeView .findViewById(R.id.tv_show_cancleentryTime);
		
		// Created once but attached to the list only when the popup is opened.
		entryTimeAdapter = new EntryTimeAdapter();
	}

	private void regListener() {
		bar_ontop_iv_button2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		bar_ontop_iv_button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callUp();
			}
		});

		
		iv_write_order_cut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Lower bound is one room; going from 2 to 1 greys the cut icon.
				if (roomCount>1) {
					roomCount--;
					// Recomputed because the guarantee can depend on the room count: with a
					// threshold of 3, stepping from 3 to 2 clears the flag unless another rule
					// holds.
					iscard = getIsCard(garanteeDetails,roomCount);
					tv_write_order_entryTime.setText(iscard ? garanteeDetails.getKey()+"(需担保)" : garanteeDetails.getKey());
					tv_write_order_roomCountBg.setText(String.valueOf(roomCount));
					// The count is now below 6, so adding is possible again.
					iv_write_order_add.setImageResource(R.drawable.add_red);
					if (roomCount == 1) {
						iv_write_order_cut.setImageResource(R.drawable.cut_grey);
					}
				}
			}
		});
		
		iv_write_order_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Upper bound is six rooms; reaching 6 greys the add icon and shows the limit
				// dialog.
				if (roomCount < 6) {
					roomCount++;
					iscard = getIsCard(garanteeDetails,roomCount);
					tv_write_order_entryTime.setText(iscard ? garanteeDetails.getKey()+"(需担保)" : garanteeDetails.getKey());
					tv_write_order_roomCountBg.setText(String.valueOf(roomCount));
					iv_write_order_cut.setImageResource(R.drawable.cut_red);
					if (roomCount == 6) {
						iv_write_order_add.setImageResource(R.drawable.add_grey);
						showTipDialog(WriteOrderActivity.this);
					}
				}
				
			}
		});
		
		addPerson.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(WriteOrderActivity.this, SelectEntryCusActivity.class);
				// Passes the current guest, which is null until one comes back, as the picker's
				// initial choice; the reply arrives in onActivityResult with result code 1.
				mIntent.putExtra("initCus", customersInfo);
				startActivityForResult(mIntent, 0);
			}
		});
		
		ll_write_order_selectTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is rebuilt on each tap, and setting the adapter afterwards makes the
				// rows redraw with the current iscard, roomCount and mPosition.
				showEntryTimeDialog();
				// 设置Adapter
				lv_show_entryTime.setAdapter(entryTimeAdapter);
			}

		});
		
		tv_show_cancleentryTime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showTimeWD.dismiss();
			}
		});
		
		lv_show_entryTime.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getChildAt counts only the rows that are laid out; the null check skips the tick
				// when no child exists at that index.
				View mView = parent.getChildAt(position);
				if (mView !=null) {
					ImageView tag = (ImageView) mView.findViewById(R.id.iv_item_show_guaranteeTag);
					tag.setImageResource(R.drawable.dui_gou);
				}
				// Stored so that the next opening of the popup draws the tick on this row.
				mPosition = position;
				showTimeWD.dismiss();
				// The chosen option replaces garanteeDetails, which the cut, add and next handlers
				// all read.
				garanteeDetails = garanteeDetailsList.get(position);
				iscard = getIsCard(garanteeDetails,roomCount);
				if (iscard) {
					tv_write_order_entryTime.setText(garanteeDetails.getKey()+"(需担保)");
				}else {
					tv_write_order_entryTime.setText(garanteeDetails.getKey());
				}
			}
		});
		
		bt_write_order_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String cusName = et_write_order_cusName.getText().toString().trim();
				phoneNumber = et_write_order_telephone.getText().toString().trim();
				// An empty phone number gets its own message before the format check.
				if (phoneNumber.equals("")) {
					Toast.makeText(WriteOrderActivity.this, "请填写手机号码", Toast.LENGTH_LONG).show();
				}else if (!RegularUtil.isPhoneNum(phoneNumber)) {
					Toast.makeText(WriteOrderActivity.this, "请填写正确的手机号码", Toast.LENGTH_LONG).show();
				}else {
					String identityCode = null;
					if (is7) {
						identityCode = et_write_order_identityCode.getText().toString().trim();
						// Only the length is checked, so any code of 15 or more characters passes;
						// return keeps the user on this screen.
						if (identityCode.length()<15) {
							Toast.makeText(WriteOrderActivity.this, "请填写正确的证件号码", Toast.LENGTH_LONG).show();
							return;
						}
					}
					// The same iscard flag shown in the label chooses the next screen.
					if (iscard) {										//需要信用卡担保
						Intent mIntent = new Intent(WriteOrderActivity.this,HotelAssureActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("cusName", cusName);
						bundle.putString("phoneNumber", phoneNumber);
						// Sends the option's value, not the key shown on screen.
						bundle.putString("entryTime", garanteeDetails.getValue());
						if (is7) {
							bundle.putString("identityCode", identityCode);
						}
						bundle.putSerializable("houseType", houseType);
						bundle.putLong("entryDate", entryDate);
						bundle.putLong("leaveDate", leaveDate);
						bundle.putInt("roomCount", roomCount);
						// Only this branch sends liveDays; the confirmation bundle leaves it out.
						bundle.putInt("liveDays", liveDays);
						bundle.putSerializable("searchHotelResult", searchHotelResult);
						// The receiving screen reads everything from the single "dataBundle"
						// extra.
						mIntent.putExtra("dataBundle", bundle);
						startActivity(mIntent);
					}else {												//无需信用卡担保
						Intent mIntent = new Intent(WriteOrderActivity.this,AffirmOrderActivity.class);
						// Clears any flags, so the target opens in the normal task.
						mIntent.setFlags(0);
						Bundle bundle = new Bundle();
						bundle.putSerializable("cusName", cusName);
						if (is7) {
							bundle.putString("identityCode", identityCode);
						}
						bundle.putString("phoneNumber", phoneNumber);
						bundle.putString("entryTime", garanteeDetails.getValue());
						bundle.putSerializable("houseType", houseType);
						bundle.putLong("entryDate", entryDate);
						bundle.putLong("leaveDate", leaveDate);
						bundle.putInt("roomCount", roomCount);
						bundle.putSerializable("searchHotelResult", searchHotelResult);
						mIntent.putExtra("dataBundle", bundle);
						startActivity(mIntent);
					}
				}
			}
		});
	}
	

	private void showEntryTimeDialog() {
		// A new window is created each call, so isShowing is always false here and the show branch
		// always runs.
		showTimeWD = new PopupWindow(showTimeView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// A background drawable lets the popup close on outside touches and Back.
		showTimeWD.setBackgroundDrawable(new BitmapDrawable());
		showTimeWD.setFocusable(true);
		showTimeWD.setAnimationStyle(R.style.AnimationFade);
		if (!showTimeWD.isShowing()) {
			showTimeWD.setFocusable(true);
			// Anchored to the root layout and placed at its bottom.
			showTimeWD.showAtLocation(findViewById(R.id.ll_write_order),Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
		}
	}

	private void showTipDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("温馨提示");
		builder.setMessage("手机最多可预订6间房间,如需要更多请致电：400-000-0000");
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL dials without asking the user and needs the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:400-000-0000"));  
                startActivity(intent);
			}
		});
		builder.create().show();
		
	}

	/**
	 * 返回值：true代表需要担保
	 * @param garanteeDetails
	 * @param roomCount
	 */
	private boolean getIsCard(GaranteeDetails garanteeDetails, int roomCount) {
		// rooms is parsed as an int, so a non-numeric value throws NumberFormatException.
		int rooms = Integer.parseInt(houseType.getRooms());								//获取需要担保的起始房间数
		int norule = houseType.getNorule();												//是否强制需要信用卡
		// && binds tighter than ||, so a guarantee is needed when norule is 1, or when the
		// threshold is non-zero and roomCount reaches it, or when the option's own flag is "1";
		// for example, with rooms 3, norule 0 and flag "0", two rooms give false and three give
		// true, while rooms 0 turns the count rule off.
		return norule == 1 || rooms != 0 && roomCount >= rooms || garanteeDetails.getGarantee().equals("1");
	}

	private void initLogin() {
		// userInfo comes from BaseActivity; adding a saved guest is offered only when it is set.
		if (userInfo != null) {
			addPerson.setVisibility(View.VISIBLE);
		}else {
			addPerson.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Null until the guest picker returns one.
	 */
	private CustomersInfo customersInfo;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent, for example when the picker is left with Back, is ignored; only result
		// code 1 is handled, and the request code is not checked.
		if (data != null) {
			switch (resultCode) {
			case 1:
				customersInfo = (CustomersInfo) data.getSerializableExtra("customersInfo");
				if (customersInfo != null) {
					// Overwrites whatever the user has already typed in both fields.
					et_write_order_cusName.setText(customersInfo.getName());
					et_write_order_telephone.setText(customersInfo.getTelephone());
				}
				break;

			default:
				break;
			}
		}
		
	}
	
	
	/**
	 * The inner class reads the outer fields on every call, so the rows reflect the current
	 * iscard, roomCount, liveDays and mPosition.
	 */
	class EntryTimeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return garanteeDetailsList.size();
		}
		@Override
		public Object getItem(int position) {
			return garanteeDetailsList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 final GaranteeDetails garanteeDetails = garanteeDetailsList.get(position);
			String moneyRule = garanteeDetails.getMoney_rule();												//获取基于什么来担保
			// A fresh row is inflated on each call and convertView is never reused, so no state
			// carries over from one row to another.
			View view = View.inflate(WriteOrderActivity.this, R.layout.item_entry_time,	null);
			ImageView tag = (ImageView) view.findViewById(R.id.iv_item_show_guaranteeTag);	//是否被选中的tag
			if (position == mPosition) {
				tag.setImageResource(R.drawable.dui_gou);
			}else {
				tag.setImageResource(R.drawable.dui_gou_no);
			}
			LinearLayout ll_guarantee = (LinearLayout) view.findViewById(R.id.ll_guarantee);
			TextView tv_item_show_time = (TextView) view.findViewById(R.id.tv_item_show_time);
			TextView tv_item_guaranteeMoney = (TextView) view.findViewById(R.id.tv_item_guaranteeMoney);
			// Rule "1" charges per room: a money value of "100" with 2 rooms shows the price code
			// followed by 200.
			if (iscard && moneyRule != null && moneyRule.equals("1")) {																//按房间数担保
				ll_guarantee.setVisibility(View.VISIBLE);
				tv_item_guaranteeMoney.setText(houseType.getPriceCode()+""+ Integer.valueOf(garanteeDetails.getMoney())*roomCount);
				tv_item_show_time.setText(garanteeDetails.getKey());
			}else if (iscard && moneyRule != null && moneyRule.equals("2")) {															//按房间数和入住天数担保
				ll_guarantee.setVisibility(View.VISIBLE);
				tv_item_guaranteeMoney.setText(houseType.getPriceCode()+""+ Integer.parseInt(garanteeDetails.getMoney())*liveDays*roomCount);
				tv_item_show_time.setText(garanteeDetails.getKey());
			}else {
				// Without a guarantee, the guarantee block keeps the visibility set in the row
				// layout.
				tv_item_show_time.setText(garanteeDetails.getKey());																	//不需要担保
			}
			
			return view;
		}
		
	}
}
