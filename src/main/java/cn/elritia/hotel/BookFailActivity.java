/*
 * Shows why a hotel booking submission failed. It takes the SubmitResult and SearchHotelResult
 * from the launching Intent and prints the result's error text under a fixed title. From here the
 * user can ring the booking line, go back, return to the hotel search results, or reopen the
 * hotel's detail page with the same search result. The screen registers with MyApplication on
 * creation and removes itself on destroy.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.domain.SubmitResult;
import cn.elritia.hotel.util.Loger;

/**
 * 提交失败
 */
public class BookFailActivity extends BaseActivity {

	private TextView tv_book_fail_error;
	private String error;
	private SearchHotelResult searchHotelResult;
	private String hotelName;
	/**
	 * These private fields hide BaseActivity's top-bar fields of the same names, so the base
	 * class's setTopbar and getTopbar helpers do not see the views wired here.
	 */
	private ImageButton bar_ontop_iv_button2;
	private ImageButton bar_ontop_iv_button1;
	private TextView bar_ontop_tv_content_text;
	private String failButtonName;

	private final String TAG = "BookFail";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_fail);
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
		Intent dataIntent = getIntent();
		// Both extras must be present: a missing submitResult or searchHotelResult throws when its
		// getter is called below.
		searchHotelResult = (SearchHotelResult) dataIntent
				.getSerializableExtra("searchHotelResult");
		SubmitResult fail_result = (SubmitResult) dataIntent
				.getSerializableExtra("submitResult");

		error = fail_result.getError();
		Loger.info(TAG, "errno: 0    error: " + error);
		hotelName = searchHotelResult.getHotelName();

		bar_ontop_iv_button2 = (ImageButton) findViewById(R.id.bar_ontop_iv_button2);
		bar_ontop_iv_button1 = (ImageButton) findViewById(R.id.bar_ontop_iv_button1);
		bar_ontop_tv_content_text = (TextView) findViewById(R.id.bar_ontop_tv_content_text);
		bar_ontop_tv_content_text.setText("提交失败");
		tv_book_fail_error = (TextView) findViewById(R.id.tv_book_fail_error);
		tv_book_fail_error.setText(error);
	}

	private void regListener() {
		bar_ontop_iv_button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		bar_ontop_iv_button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callUp();
			}
		});
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing results screen in the back stack to the front
		// and closes everything above it; this screen then finishes itself.
		findViewById(R.id.bt_book_fail_bookOther).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent(BookFailActivity.this,
								SearchHotelResultActivity.class);
						mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(mIntent);
						finish();
					}
				});
		findViewById(R.id.bt_book_fail_jixu).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent(BookFailActivity.this,
								HotelDetailActivity.class);
						mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// The detail page receives the same search result that came in with this
						// screen.
						mIntent.putExtra("searchHotelResult",
								searchHotelResult);
						startActivity(mIntent);
						finish();
					}
				});
	}

	/**
	 * 获取错误情况下的按钮名称
	 */
	private String getButtonName(int errorType) {
		// Maps a numeric error type to a label for a recovery button. For example, 14 gives 重新提交,
		// 33 gives 查看其他房型 and 12 gives 重新填写订单. The codes 17, 18 and 40 to 42, and any unlisted
		// value such as 27, fall through to 预订其他酒店.
		String buttonName = "";
		switch (errorType) {
		case 2:
			buttonName = "预订其他酒店";
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			buttonName = "重新填写订单";
			break;
		case 13:
		case 14:
			buttonName = "重新提交";
			break;
		case 15:
		case 16:
			buttonName = "重新填写订单";
			break;
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
			buttonName = "重新提交";
			break;
		case 25:
			buttonName = "重新填写订单";
			break;
		case 26:
			buttonName = "重新提交";
			break;
		case 28:
			buttonName = "重新提交";
			break;
		case 29:
			buttonName = "预订其他酒店";
			break;
		case 30:
			buttonName = "重新提交";
			break;
		case 31:
			buttonName = "重新填写订单";
			break;
		case 32:
		case 33:
			buttonName = "查看其他房型";
			break;
		case 34:
			buttonName = "重新提交";
			break;
		case 35:
		case 36:
		case 37:
			buttonName = "重新填写订单";
			break;
		case 38:
		case 39:
			buttonName = "查看其他房型";
			break;
		case 17:
		case 18:
		case 40:
		case 41:
		case 42:
		default:
			buttonName = "预订其他酒店";
			break;
		}
		return buttonName;
	}

	@Override
	public void onBackPressed() {
		// Runs BaseActivity's back handling, then finishes explicitly, so the screen closes even
		// when the base press only dismissed a popup.
		super.onBackPressed();
		finish();
	}

}
