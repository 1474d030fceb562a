/*
 * Shows an already submitted hotel review in read-only form. The result held by CommentManager is
 * written into text views, four face views with clicks disabled, and one of the good, middle or
 * poor labels. The result is read once from initViews, so the manager must hold it before this
 * activity's views are set up. Back is handled by a BackClickListener given this activity.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galletra.activity.widget.HotelCommentFaceView;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.CommentManager;
import cn.solrira.bean.HotelCommentResultInfo;

public class HotelCommentViewActivity extends SuperActivity {

	private final String tag = "HotelComment";

	private ImageView backButton;

	private TextView titleView;

	private TextView hotelNameView;
	private TextView checkInView, checkOutView;

	private TextView contentView;

	private HotelCommentFaceView facilitiesView;
	private HotelCommentFaceView hygieneView;
	private HotelCommentFaceView valueForMoneyView;
	private HotelCommentFaceView trafficPositionView;

	private ImageView goodLabel, commentLabel, poorLabel;

	private CommentManager commentManager;

	private HotelCommentResultInfo commentResult;

	private void showComment() {

		commentResult = commentManager.getCommentResult();

		hotelNameView.setText(commentResult.getHotelname());
		checkInView.setText("入住：" + commentResult.getTm1());
		checkOutView.setText("离店：" + commentResult.getTm2());
		// Scores arrive as strings and are parsed with Integer.parseInt, which throws
		// NumberFormatException on a blank or non-numeric value.
		facilitiesView.setRating(Integer.parseInt(commentResult
				.getFacilities()));
		hygieneView.setRating(Integer.parseInt(commentResult.getHealth()));
		valueForMoneyView.setRating(Integer.parseInt(commentResult.getPrice()));
		trafficPositionView.setRating(Integer.parseInt(commentResult
				.getLocation()));

		// Uses the values HotelCommentActivity sends. -1 swaps the good label for the poor one, 0
		// swaps it for the middle one, and any other value keeps the layout's default label
		// visibility.
		int rating = Integer.parseInt(commentResult.getHaoping());

		if (rating == -1) {
			poorLabel.setVisibility(View.VISIBLE);
			goodLabel.setVisibility(View.GONE);
		} else if (rating == 0) {
			goodLabel.setVisibility(View.GONE);
			commentLabel.setVisibility(View.VISIBLE);
		}

		contentView.setText(commentResult.getContent());
	}

	@Override
	protected void initData() {
		commentManager = ((GalletraApplication) getApplication()).getCommentManager();

	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText(getResources()
				.getString(R.string.hotel_comment));

		hotelNameView = (TextView) findViewById(R.id.comment_hotelname);
		checkInView = (TextView) findViewById(R.id.comment_hotel_checkintime);
		checkOutView = (TextView) findViewById(R.id.comment_hotel_checkouttime);

		goodLabel = (ImageView) findViewById(R.id.good_comment_label);
		commentLabel = (ImageView) findViewById(R.id.comment_label);
		poorLabel = (ImageView) findViewById(R.id.poor_comment_label);

		facilitiesView = (HotelCommentFaceView) findViewById(R.id.facilities_comment);
		hygieneView = (HotelCommentFaceView) findViewById(R.id.hygiene_comment);
		valueForMoneyView = (HotelCommentFaceView) findViewById(R.id.value_for_money_comment);
		trafficPositionView = (HotelCommentFaceView) findViewById(R.id.traffic_position_comment);

		// Clicks are disabled so the displayed scores cannot be changed.
		facilitiesView.setClickEnabled(false);
		hygieneView.setClickEnabled(false);
		valueForMoneyView.setClickEnabled(false);
		trafficPositionView.setClickEnabled(false);

		contentView = (TextView) findViewById(R.id.comment_content);

		showComment();
	}

	@Override
	protected void bindListeners() {
		
		backButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated before super.onCreate runs, so any findViewById call from then on
		// finds its views.
		setContentView(R.layout.hotel_comment_view_layout);
		super.onCreate(savedInstanceState);
	}
}
