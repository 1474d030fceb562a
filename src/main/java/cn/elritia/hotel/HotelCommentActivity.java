/*
 * Collects a review of one order: four face ratings, a good, middle or poor choice, a check-out
 * date and free text, then posts them through CommentManager. The hotel name, check-in time and
 * order id arrive as intent extras. The check-out date comes back from
 * HotelCommentTimeViewActivity under request code 100. Picking a rating slides a marker image
 * under the chosen button, and currentOffset remembers where the last animation left it. The
 * submitting flag stops another tap on the publish button from starting a second request once a
 * valid submission has begun.
 */
package cn.elritia.hotel;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galletra.activity.widget.HotelCommentFaceView;
import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.CommentManager;
import cn.galletra.manager.DialogFactory;

import java.util.HashMap;

public class HotelCommentActivity extends SuperActivity implements
		View.OnClickListener {

	/** 后退按钮 **/
	private ImageView backButton;

	/** 当前进行的评论的订单ID **/
	private String orderId;

	/** 页面标题 **/
	private TextView pageTitle;

	/** 提交按钮 **/
	private TextView rightButton;

	/** 酒店名 **/
	private TextView hotelNameView;
	/** 入住时间 **/
	private TextView checkInView;
	/** 离店时间 **/
	private TextView checkOutView;

	/** 设施评分 **/
	private HotelCommentFaceView facilitiesView;
	/** 卫生评分 **/
	private HotelCommentFaceView hygieneView;
	/** 性价比评分 **/
	private HotelCommentFaceView valueForMoneyView;
	/** 交通评分 **/
	private HotelCommentFaceView trafficPositionView;

	/** 好评按钮 **/
	private RelativeLayout goodCommentLayout;
	/** 中评按钮 **/
	private RelativeLayout commentLayout;
	/** 差评按钮 **/
	private RelativeLayout poorCommentLayout;
	/** 评分标签的ImageView **/
	private ImageView commentLabel;

	/** 选择离店时间的ImageView **/
	private ImageView checkOutImage;

	/** 酒店评论输入框 **/
	private EditText commentEdit;

	/** 评论Mannager **/
	CommentManager commentManager;

	private AccelerateDecelerateInterpolator interpolator;
	/** 对于原点的偏移量 **/
	private int baseOffset;
	/** 当前偏移量 **/
	private int currentOffset;
	/** 好评按钮的长度用于计算 **/
	private int goodLayoutWidth;

	/** 好评：1，中评：2，差评：3 **/
	private int rating = 1;

	/** 入住时间 **/
	private String checkInTime;
	/** 离店时间 **/
	private String checkOutTime;

	/** 酒店名 **/
	private String hotelName;

	private final String tag = "HotelComment";

	/**
	 * Set by onClick and again inside submitComment; it stays true only once a request has
	 * actually been sent.
	 */
	boolean submitting;

	private void animateLabel(TranslateAnimation translateAnimation) {
		// Runs for 500 ms. fillAfter keeps the label at its end position, because a
		// TranslateAnimation moves only the drawing and not the view's layout.
		translateAnimation.setDuration(500);
		translateAnimation.setInterpolator(interpolator);
		translateAnimation.setFillAfter(true);

		commentLabel.startAnimation(translateAnimation);
	}

	private void showHotelInfo() {

		// A missing or empty extra leaves the layout's default text in place; the check-out text
		// is filled in later by onActivityResult.
		if (hotelName != null && hotelName.length() > 0) {
			hotelNameView.setText(hotelName);
		}

		if (checkInTime != null && checkInTime.length() > 0) {

			checkInView.setText("入住：" + checkInTime);
		}

	}

	/**
	 * Each score starts at 0, which submitComment treats as not yet rated.
	 */
	int facilitiesScore, healthScore, priceScore, locationScore;

	private void submitComment() {

		// 校验未通过时允许再次提交
		submitting = false;

		// The checks run in order, and only the first failure is shown.
		if (checkOutTime == null || checkOutTime.length() <= 0) {
			Toast.makeText(this,
					getResources().getString(R.string.comment_checkouttime_null),
					Toast.LENGTH_SHORT).show();
		} else if (facilitiesScore == 0) {
			Toast.makeText(this,
					getResources().getString(R.string.comment_facilities_null),
					Toast.LENGTH_SHORT).show();
		} else if (healthScore == 0) {
			Toast.makeText(this,
					getResources().getString(R.string.comment_health_null),
					Toast.LENGTH_SHORT).show();
		} else if (priceScore == 0) {
			Toast.makeText(this,
					getResources().getString(R.string.comment_price_null),
					Toast.LENGTH_SHORT).show();
		} else if (locationScore == 0) {
			Toast.makeText(this,
					getResources().getString(R.string.comment_location_null),
					Toast.LENGTH_SHORT).show();
		} else {
			String comment = commentEdit.getText().toString().trim();
			// After trimming, at least 9 characters are needed, so an 8-character comment is
			// rejected.
			if (comment == null || comment.length() <= 8) {
				Toast.makeText(this,
						getResources().getString(R.string.comment_content),
						Toast.LENGTH_SHORT).show();
			} else {
				submitting = true;
				String userId = ((GalletraApplication) getApplication())
						.getUserId();
				String key = ((GalletraApplication) getApplication()).getUserToken();
				// A rating of 1, 2 or 3 is sent as "1", "0" or "-1"; any other value also sends
				// "1".
				String ratingStr = "1";

				if (rating == 2) {

					ratingStr = "0";
				} else if (rating == 3) {
					ratingStr = "-1";
				}

				// The loading dialog is shown before the request starts and is passed to the
				// submit callback together with this activity.
				LoadingDialog loadingDialog = DialogFactory.createLoadingDialog(this,
						new CommentRequestCallback(this));
				loadingDialog.show();

				HashMap<String, String> para = new HashMap<String, String>();
				para.put("userid", userId);
				para.put("key", key);
				para.put("orderid", orderId);

				para.put("tm1", checkInTime);
				para.put("tm2", checkOutTime);

				para.put("haoping", ratingStr);

				// Scores are sent as decimal strings, so a price score of 4 becomes "4".
				para.put("price", priceScore + "");
				para.put("facilities", facilitiesScore + "");
				para.put("location", locationScore + "");
				para.put("health", healthScore + "");

				para.put("content", comment + "");

				commentManager.submitComment(para, new CommentSubmitCallback(this,
						loadingDialog));

			}

		}

	}

	/**
	 * 评论成功
	 */
	final void showSuccessDialog() {
		new AlertDialog.Builder(this).setTitle("发布成功")
				.setMessage("待点评通过审核后，领取返现奖金！")
				.setPositiveButton("知道了", new SuccessDialogListener(this))
				.show();
	}

	@Override
	protected void initData() {

		commentManager = ((GalletraApplication) getApplication()).getCommentManager();
		
		interpolator = new AccelerateDecelerateInterpolator();
		hotelName = getIntent().getStringExtra("hotel_name");
		checkInTime = getIntent().getStringExtra("checkin_time");
		orderId = getIntent().getStringExtra("orderid");
		submitting = false;
	}

	@Override
	protected void initViews() {

		backButton = (ImageView) findViewById(R.id.back_btn);
		pageTitle = (TextView) findViewById(R.id.page_title);
		rightButton = (TextView) findViewById(R.id.right_btn);

		pageTitle.setText(getResources().getString(R.string.hotel_comment));
		rightButton.setText("发布");
		rightButton.setVisibility(View.VISIBLE);

		hotelNameView = (TextView) findViewById(R.id.comment_hotelname);
		checkInView = (TextView) findViewById(R.id.comment_hotel_checkintime);
		checkOutView = (TextView) findViewById(R.id.comment_hotel_checkouttime);

		checkOutImage = (ImageView) findViewById(R.id.comment_hotel_checkout_img);
		commentLabel = (ImageView) findViewById(R.id.comment_label);

		facilitiesView = (HotelCommentFaceView) findViewById(R.id.facilities_comment);
		hygieneView = (HotelCommentFaceView) findViewById(R.id.hygiene_comment);
		valueForMoneyView = (HotelCommentFaceView) findViewById(R.id.value_for_money_comment);
		trafficPositionView = (HotelCommentFaceView) findViewById(R.id.traffic_position_comment);

		goodCommentLayout = (RelativeLayout) findViewById(R.id.good_comment);
		commentLayout = (RelativeLayout) findViewById(R.id.comment);
		poorCommentLayout = (RelativeLayout) findViewById(R.id.poor_comment);

		commentEdit = (EditText) findViewById(R.id.comment_edittext);

		showHotelInfo();
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		goodCommentLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		poorCommentLayout.setOnClickListener(this);
		checkOutImage.setOnClickListener(this);

		facilitiesView
				.setRatingListener(new FacilitiesRatingListener(this));
		hygieneView.setRatingListener(new HygieneRatingListener(this));
		valueForMoneyView.setRatingListener(new PriceRatingListener(this));
		trafficPositionView
				.setRatingListener(new TrafficRatingListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 100 matches the request code used to open the check-out picker. A cancelled result or
		// null data leaves any earlier check-out time unchanged.
		if (requestCode == 100 && resultCode == RESULT_OK) {

			if (data != null) {
				checkOutTime = data.getStringExtra("leavel_time");
				checkOutView.setText("离店：" + checkOutTime);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		TranslateAnimation translateAnimation = null;

		int target = 0;
		boolean scroll = true;

		// Widths and offsets are read on every click because they are known only after layout;
		// reading them while views are set up in onCreate would give zero.
		goodLayoutWidth = goodCommentLayout.getWidth();
		// baseOffset is the good button's left edge within the screen content, read after layout
		// like the width. Label targets are made relative to it.
		baseOffset = ((LinearLayout) goodCommentLayout.getParent()).getLeft() + goodCommentLayout.getLeft();
		switch (id) {
		case R.id.good_comment:

			// Tapping the rating that is already chosen sets scroll to false, so no animation
			// runs.
			if (rating != 1) {
				LinearLayout viewGroup = (LinearLayout) goodCommentLayout
						.getParent();
				// Gives the left edge that centres a label as wide as the good button under the
				// chosen button: left + width/2 - goodWidth/2. For the good button this equals
				// baseOffset, so its relative target is 0.
				target = viewGroup.getLeft() + goodCommentLayout.getLeft()
						+ goodCommentLayout.getWidth() / 2
						- (goodLayoutWidth / 2);
				rating = 1;
			} else {
				scroll = false;
			}

			break;

		case R.id.comment:
			if (rating != 2) {
				LinearLayout viewGroup = (LinearLayout) commentLayout
						.getParent();
				// Example: with parent left 20, middle button left 200 and width 200, and good
				// width 200, the target is 20 + 200 + 100 - 100 = 220, which becomes 200 after
				// subtracting baseOffset 20.
				target = viewGroup.getLeft() + commentLayout.getLeft()
						+ commentLayout.getWidth() / 2 - (goodLayoutWidth / 2);
				rating = 2;
			} else {
				scroll = false;
			}
			break;

		case R.id.poor_comment:
			if (rating != 3) {
				LinearLayout viewGroup = (LinearLayout) poorCommentLayout
						.getParent();
				target = viewGroup.getLeft() + poorCommentLayout.getLeft()
						+ poorCommentLayout.getWidth() / 2
						- (goodLayoutWidth / 2);
				rating = 3;
			} else {
				scroll = false;
			}
			break;

		case R.id.comment_hotel_checkout_img:
			Intent intent = new Intent(this,
					HotelCommentTimeViewActivity.class);
			intent.putExtra("checkin_time", checkInTime);
			startActivityForResult(intent, 100);
			scroll = false;
			break;

		case R.id.back_btn:
			finishWithAnim(true);
			scroll = false;
			break;

		case R.id.right_btn:

			if (!submitting) {
				// Set before validation runs; submitComment clears it again if any check fails.
				submitting = true;
				submitComment();
				scroll = false;
			} else {
				scroll = false;
			}
			break;

		default:
			scroll = false;
			break;
		}

		if (scroll) {

			int target2 = target - baseOffset;

			// Starting from currentOffset continues from where the previous fillAfter animation
			// left the label, instead of jumping back to the start.
			translateAnimation = new TranslateAnimation(currentOffset, target2,
					0, 0);

			currentOffset = target2;

			animateLabel(translateAnimation);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated before super.onCreate runs, so any findViewById call from then on
		// finds its views.
		setContentView(R.layout.hotel_comment_layout);
		super.onCreate(savedInstanceState);
	}
}
