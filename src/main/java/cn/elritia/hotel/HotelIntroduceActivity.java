/*
 * Builds a hotel introduction page with three parts: a facility table three names per row,
 * expandable traffic entries, and the description text. onCreate calls loadInfo after
 * super.onCreate. loadInfo hides the scroll view and requests HotelInfo through the shared
 * HotelManager with GradeInfoCallback. showInfo reads the manager's cached HotelInfo, clears and
 * rebuilds the table and traffic list, then sets the text. showInfo relies on initData having set
 * textColor, trafficText and inflater, and on initViews having found the views.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.galletra.activity.widget.LoadingStateView;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.HotelManager;
import cn.solrira.bean.HotelInfo;
import cn.solrira.bean.HotelInfo.HotelTraffic;

import java.util.ArrayList;

public class HotelIntroduceActivity extends SuperActivity implements OnClickListener {


	private ImageView menuButton;
	private TextView titleText;

	private TextView facilityText, trafficHint, introduceHint, introduceText;
	private TableLayout serverTable;
	private LinearLayout trafficLayout;
	private ScrollView scrollView;
	LoadingStateView loadingState;

	private HotelManager hotelManager;
	private HotelInfo hotelInfo;

	private String hotelId;

	/**
	 * Holds 0 until initData replaces it with the text_grey_default resource color used for
	 * facility names.
	 */
	private int textColor = 0;
	/**
	 * Format string from traffic_content. It receives the minutes and the day price of each
	 * traffic entry.
	 */
	private String trafficText = "";
	private ArrayList<String> servers;

	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.hotel_introduce_laytou);
		super.onCreate(savedInstanceState);
		loadInfo();
	}

	final void loadInfo() {
		hideScroll();
		hotelManager.requestHotelInfo(hotelId, new GradeInfoCallback(this));
	}

	private void setupTitle() {
		menuButton.setBackgroundResource(R.drawable.back_button_selector);
		titleText.setText("酒店介绍");
	}

	final void showInfo() {
		// The loading view is hidden and the scroll view shown before the null check, so a null
		// HotelInfo still reveals the page with whatever it already holds.
		loadingState.hide();
		scrollView.setVisibility(View.VISIBLE);
		hotelInfo = hotelManager.getHotelInfo();
		if (hotelInfo != null) {

			/////////////////////////// 设施 //////////////////////////
			servers = hotelInfo.getServer();
			// Clearing first stops a repeated showInfo from stacking duplicate rows.
			serverTable.removeAllViews();

			if (servers.size() > 0) {
				// With 7 names, rowCount is 2 and remain is 1. Rows 0 and 1 take names 0 to 5, and
				// the last pass (i = 2) takes name 6. With 6 names, remain is 0 and the last pass
				// breaks, so no empty row is added.
				int rowCount = servers.size() / 3;
				int remain = servers.size() % 3;
				for (int i = 0; i <= rowCount; i++) {
					TableRow tableRow = new TableRow(this);
					
					if (i == rowCount) {
						if (remain == 0) {
							break;
						} else {
							for (int j = 0; j < remain; j++) {
								TextView tv = new TextView(this);
								tv.setText(servers.get(i * 3 + j));
								tv.setTextColor(textColor);
								tableRow.addView(tv);
							}
						}
					} else {
						for (int j = 0; j < 3; j++) {
							TextView tv = new TextView(this);
							tv.setText(servers.get(i * 3 + j));
							tv.setTextColor(textColor);
							tableRow.addView(tv);
						}
					}
					// Each row spans the full table width and wraps its height.
					serverTable.addView(tableRow, new TableLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
			} else {
				// An empty facility list hides both the heading and the table.
				facilityText.setVisibility(View.GONE);
				serverTable.setVisibility(View.GONE);
			}

			///////////////////////////交通/////////////////////////
			trafficLayout.removeAllViews();
			// A null or empty traffic list hides the traffic heading.
			if (hotelInfo.getTraffic() != null && hotelInfo.getTraffic().size() > 0) {

				for (int i = 0; i < hotelInfo.getTraffic().size(); i++) {
					HotelTraffic traffic = (HotelTraffic) hotelInfo.getTraffic().get(i);
					// Each entry is a fresh inflated row showing the place name after "距离", the
					// distance in km with "公里", and a hidden detail line.
					LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.hotel_info_expand, null);

					View normal = ll.findViewById(R.id.expand_nomal);
					TextView titleView = (TextView) ll.findViewById(R.id.title);
					titleView.setText("距离" + traffic.getTraffic_name());
					TextView distanceView = (TextView) ll.findViewById(R.id.distance);
					distanceView.setText(traffic.getDistance_km() + "公里");
					ImageView jiantouImageView = (ImageView) ll.findViewById(R.id.left_img);
					View infoView = ll.findViewById(R.id.traffic_info_layout);
					TextView trafficInfoView = (TextView) ll.findViewById(R.id.traffic_info);
					// The minutes and day price fill the placeholders of trafficText in that
					// order.
					trafficInfoView.setText(String.format(trafficText, traffic.getTime_minute(), traffic
							.getDayPrice_yuan()));
					// The header row's listener gets this entry's arrow image and detail view, so
					// each entry expands and collapses on its own.
					normal.setOnClickListener(new TrafficToggleClickListener(this, jiantouImageView, infoView));

					trafficLayout.addView(ll);
					// Dividers go only between entries: three entries get two dividers.
					if (i != hotelInfo.getTraffic().size() - 1) {
						ImageView divider = new ImageView(this);
						divider.setBackgroundResource(android.R.drawable.divider_horizontal_bright);
						trafficLayout.addView(divider);
					}
				}

			} else {
				trafficHint.setVisibility(View.GONE);
			}
			////////////////////////// 介绍 ///////////////////////////////////////
			introduceText.setText(hotelInfo.getContent());

		}

	}

	private void hideScroll() {
		scrollView.setVisibility(View.GONE);
		// HideScrollRunnable is posted to the loading view's queue, so it runs on the UI thread
		// after the current work.
		loadingState.post(new HideScrollRunnable(this));
	}

	@Override
	protected void initData() {
		hotelManager = ((GalletraApplication) getApplication()).getHotelManager();
		// The inflater, text color and format string are prepared here because showInfo uses all
		// three for every row it builds.
		inflater = LayoutInflater.from(this);
		textColor = getResources().getColor(R.color.text_grey_default);
		trafficText = getResources().getString(R.string.traffic_content);
		// Without the hotel_id extra, hotelId stays null and loadInfo passes null to the request.
		if (getIntent().hasExtra("hotel_id")) {
			hotelId = getIntent().getStringExtra("hotel_id");
		}

	}

	@Override
	protected void initViews() {
		menuButton = (ImageView) findViewById(R.id.menu_btn);
		findViewById(R.id.call_btn).setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.navigation_title);

		facilityText = (TextView) findViewById(R.id.hotel_facility);
		serverTable = (TableLayout) findViewById(R.id.hotel_server_gridview);
		trafficHint = (TextView) findViewById(R.id.hotel_traffic_hint);
		trafficLayout = (LinearLayout) findViewById(R.id.hotel_traffic);
		introduceHint = (TextView) findViewById(R.id.hotel_introduce_hint);
		introduceText = (TextView) findViewById(R.id.hotel_introduce);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		loadingState = (LoadingStateView) findViewById(R.id.loading_state_view);
		setupTitle();
	}

	@Override
	protected void bindListeners() {
		menuButton.setOnClickListener(this);
		// The scroll view gets a touch listener from this package, and a retry on the loading view
		// goes to IntroduceFullScreenListener.
		scrollView.setOnTouchListener(new IntroduceTouchListener(this));
		introduceHint.setOnClickListener(this);
		loadingState.setFullScreenListener(new IntroduceFullScreenListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_btn:
			finishWithAnim(true);
			break;

		}
	}

}
