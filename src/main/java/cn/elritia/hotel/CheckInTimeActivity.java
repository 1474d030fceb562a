/*
 * Lets the user pick check-in and leave dates for a stay. initData picks the around-search or
 * normal city manager, reads both dates from it and moves the check-in date to midnight. initViews
 * sets up two 120-day calendars, with only the check-in one visible at first, and initCalendars
 * selects tab 1 and marks the check-in date on both. Tab and calendar clicks go to listener
 * objects built around this activity.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galletra.activity.widget.calendar.CalendarGroup;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.CityManager;
import cn.galletra.manager.DialogFactory;
import cn.galletra.util.DateUtil;

import java.util.Calendar;

public class CheckInTimeActivity extends FloatActivity {

	private RelativeLayout navigationBar;
	private TextView pageTitle;
	private ImageView backButton;
	private TextView selectHint;
	CalendarGroup checkInCalendar;
	CalendarGroup leaveCalendar;
	private LinearLayout checkInTab;
	private TextView checkInHint;
	private TextView checkInText;
	private LinearLayout leaveTab;
	private TextView leaveHint;
	private TextView leaveText;
	Calendar checkInDate;
	Calendar leaveDate;
	/**
	 * 1 stands for the check-in tab and 2 for the leave tab.
	 */
	protected int selectedTab;

	private CityManager manager;

	void setTabState(int tab) {
		selectedTab = tab;
		// Any value other than 1 or 2 is stored but changes no view.
		switch (selectedTab) {
		case 1:
			checkInTab.setSelected(true);
			checkInHint.setSelected(true);
			checkInText.setSelected(true);

			leaveTab.setSelected(false);
			leaveHint.setSelected(false);
			leaveText.setSelected(false);
			selectHint.setText("请选择入住日期");
			break;
		case 2:
			leaveTab.setSelected(true);
			leaveHint.setSelected(true);
			leaveText.setSelected(true);

			checkInTab.setSelected(false);
			checkInHint.setSelected(false);
			checkInText.setSelected(false);
			selectHint.setText("请选择离店日期");
			break;
		default:
			break;
		}
	}

	private void initCalendars() {
		pageTitle.setText("日期选择");
		selectHint.setText("请选择入住日期");
		setTabState(1);
		updateDateLabels();
		// Both calendars mark the check-in date with the same label and differ only in the final
		// flag.
		checkInCalendar.setMarkCalendar(checkInDate, "入住", true);
		leaveCalendar.setMarkCalendar(checkInDate, "入住", false);
	}

	/**
	 * 更新入住日期、离店日期
	 */
	private void updateDateLabels() {
		updateCheckInText();
		updateLeaveText();

	}

	/**
	 * 更新入住文本
	 */
	final void updateCheckInText() {
		// A null date leaves the label as it was instead of being formatted.
		if (checkInDate != null) {
			String dateText = DateUtil.formatDate(checkInDate);
			checkInText.setText(dateText);
		}
	}

	/**
	 * 更新离店文本
	 */
	final void updateLeaveText() {
		if (leaveDate != null) {
			String dateText = DateUtil.formatDate(leaveDate);
			leaveText.setText(dateText);
		}
	}

	/**
	 * 提示最多可选天数，并可拨打热线
	 */
	final void showMaxDaysDialog() {
		DialogFactory.createAlertDialog(this, "提示",
				"最多可选择28天，如需预订\n请致电：4000000000",
				"呼叫", new HotlineCallListener(this), "取消",
				new HotlineCancelListener(this)).show();
	}

	@Override
	protected void initData() {
		// 全局manager
		if (this.getIntent().hasExtra("isAroundSearch")) {
			manager = ((GalletraApplication) this.getApplication())
					.getAroundCityManager();
		} else {
			manager = ((GalletraApplication) this.getApplication())
					.getCityManager();
		}
		Calendar now = Calendar.getInstance();
		this.checkInDate = this.manager.getCheckInTime();
		this.leaveDate = this.manager.getLeaveTime();

		// 保证时间正确
		int year = this.checkInDate.get(Calendar.YEAR);
		int month = this.checkInDate.get(Calendar.MONTH);
		int day = this.checkInDate.get(Calendar.DAY_OF_MONTH);
		now.clear();
		now.set(Calendar.YEAR, year);
		now.set(Calendar.MONTH, month);
		now.set(Calendar.DAY_OF_MONTH, day);
		// A new instance holds the result, so the object returned by the manager is not changed by
		// this step.
		this.checkInDate = Calendar.getInstance();
		this.checkInDate.clear();
		this.checkInDate.setTimeInMillis(now.getTimeInMillis());

	}

	@Override
	protected void initViews() {
		navigationBar = (RelativeLayout) this.findViewById(R.id.navigation_bar);
		pageTitle = (TextView) navigationBar.findViewById(R.id.page_title);
		backButton = (ImageView) navigationBar.findViewById(R.id.back_btn);
		navigationBar.findViewById(R.id.right_btn).setVisibility(View.GONE);

		checkInCalendar = (CalendarGroup) this
				.findViewById(R.id.checkin_calendar_view);
		leaveCalendar = (CalendarGroup) this
				.findViewById(R.id.leave_calendar_view);
		checkInTab = (LinearLayout) this.findViewById(R.id.checkin_tab);
		checkInHint = (TextView) this.findViewById(R.id.checkin_tab_hint);
		checkInText = (TextView) this.findViewById(R.id.checkin_tab_text);
		leaveTab = (LinearLayout) this.findViewById(R.id.leave_tab);
		leaveHint = (TextView) this.findViewById(R.id.leave_tab_hint);
		leaveText = (TextView) this.findViewById(R.id.leave_tab_text);
		leaveCalendar.setVisibility(View.GONE);
		// Each calendar spans 120 days with its own label and cell background.
		checkInCalendar.setShowDays(120, "入住",
				R.drawable.table_background_checkin);
		leaveCalendar.setShowDays(120, "离店",
				R.drawable.table_background_leava);
		selectHint = (TextView) this.findViewById(R.id.select_calendar);
		// initCalendars runs last because it writes to selectHint, the tab views and both
		// calendars, which must already be looked up.
		initCalendars();
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new CheckInBackListener(this));
		checkInTab.setOnClickListener(new CheckInTabClickListener(this));
		leaveTab.setOnClickListener(new ImagePagerAdapter(this));
		checkInCalendar.setOnItemClick(new PageChangeListener(this));
		leaveCalendar.setOnItemClick(new PageClickListener(this));
	}

	/**
	 * 拨打热线
	 */
	protected void callHotline() {
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		Intent callIntent = new Intent("android.intent.action.DIAL",
				Uri.parse("tel:4000000000"));
		startActivity(callIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.checkintime_layout);
		super.onCreate(savedInstanceState);
	}
}
