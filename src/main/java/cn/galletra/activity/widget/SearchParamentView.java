/*
 * A search-parameter row with an icon, a hint line and a value text, which can switch to a
 * check-in/check-out calendar panel. Both constructors call setup, which sets the background and
 * inflates the layout. The calendar text views stay null until showCalendarView(true) finds them,
 * so setCalendar and setCalendarText do nothing before that call. Both setters show each month as
 * two digits plus "月", the weekday name from DateUtil, the day of month, and a night count in the
 * hint.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elritia.hotel.R;
import cn.galletra.util.DateUtil;

import java.util.Calendar;

/**
 * 查询快速参数view：时间范围
 */
public class SearchParamentView extends LinearLayout {
	private Context context;
	private LinearLayout container;
	private ImageView icon;
	private TextView paramentText;
	private TextView hintText;
	private View calendarView;
	//入住
	private TextView inMonthText;
	private TextView inDayText;
	private TextView inWeekText;
	//离店
	private TextView leaveMonthText;
	private TextView leaveDayText;
	private TextView leaveWeekText;
	
	public SearchParamentView(Context context) {
		super(context);
		setup(context);
	}
	
	public SearchParamentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	private void initViews() {
		// With a non-null root and attachToRoot true, inflate returns the root, so container is
		// this view itself.
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.search_parament_view, this);
		icon = (ImageView) container.findViewById(R.id.search_parament_ico);
		hintText = (TextView) container.findViewById(R.id.search_parament_hint);
		paramentText = (TextView) container.findViewById(R.id.search_parament_text);
	}
	
	/**
	 * False does nothing; an already shown calendar panel is not hidden again.
	 */
	public void showCalendarView(boolean bool){
		if(bool){
			calendarView = findViewById(R.id.calendar_time);
			calendarView.setVisibility(View.VISIBLE);
			initCalendarViews();
			paramentText.setVisibility(View.GONE);
		}
	}
	
	private void initCalendarViews(){
		inDayText = (TextView)calendarView.findViewById(R.id.in_day);
		inMonthText = (TextView)calendarView.findViewById(R.id.in_month);
		inWeekText = (TextView)calendarView.findViewById(R.id.in_week);
		
		leaveDayText = (TextView)calendarView.findViewById(R.id.leave_day);
		leaveMonthText = (TextView)calendarView.findViewById(R.id.leave_month);
		leaveWeekText = (TextView)calendarView.findViewById(R.id.leave_week);
	}
	
	/**
	 * 设置日历
	 * @param calendar
	 * @param dl
	 */
	public void setCalendar(Calendar calendar, Calendar dl){
		// Calendar views exist only after showCalendarView(true); before that the call is ignored.
		if(inDayText==null)return;
		// Calendar.MONTH counts from 0, hence the +1; MONTH 2 gives "03月", MONTH 10 gives "11月"
		// with no padding.
		inMonthText.setText((calendar.get(Calendar.MONTH) + 1 <= 9 ? "0"
				+ (calendar.get(Calendar.MONTH) + 1)
				: calendar.get(Calendar.MONTH) + 1) + "月");
		inWeekText.setText(DateUtil.getWeekName(calendar.get(Calendar.DAY_OF_WEEK)));
		inDayText.setText(calendar.get(Calendar.DAY_OF_MONTH)+"");
		//
		leaveMonthText.setText((dl.get(Calendar.MONTH) + 1 <= 9 ? "0"
				+ (dl.get(Calendar.MONTH) + 1)
				: dl.get(Calendar.MONTH) + 1) + "月");
		leaveWeekText.setText(DateUtil.getWeekName(dl.get(Calendar.DAY_OF_WEEK)));
		leaveDayText.setText(dl.get(Calendar.DAY_OF_MONTH)+"");
		//
		int nights = (int)((dl.getTime().getTime()-calendar.getTime().getTime())/(1000*60*60*24));
		// A zero result, from a same-day or under-24-hour gap, is shown as one night.
		if(nights==0)nights = 1;
		hintText.setText("住 "+nights+" 晚");
	}

	/**
	 * 设置日历
	 * @param cal
	 * @param nights
	 */
	
	public void setCalendarText(int cal, int nights) {
		if(inDayText==null)return;
		// Check-in date is derived from the int cal by DateUtil.getCalendar.
		Calendar calendar = DateUtil.getCalendar(cal);
		inMonthText.setText((calendar.get(Calendar.MONTH) + 1 <= 9 ? "0"
				+ (calendar.get(Calendar.MONTH) + 1)
				: calendar.get(Calendar.MONTH) + 1) + "月");
		inWeekText.setText(DateUtil.getWeekName(calendar.get(Calendar.DAY_OF_WEEK)));
		inDayText.setText(calendar.get(Calendar.DAY_OF_MONTH)+"");
		//
		calendar.add(Calendar.DATE, nights);
		leaveMonthText.setText((calendar.get(Calendar.MONTH) + 1 <= 9 ? "0"
				+ (calendar.get(Calendar.MONTH) + 1)
				: calendar.get(Calendar.MONTH) + 1) + "月");
		leaveWeekText.setText(DateUtil.getWeekName(calendar.get(Calendar.DAY_OF_WEEK)));
		leaveDayText.setText(calendar.get(Calendar.DAY_OF_MONTH)+"");
		//
		hintText.setText("住"+nights+"晚");
	}

	private void setup(Context context) {
		this.context = context;
		// The background is set before inflating, and both constructors pass through here.
		setBackgroundResource(R.drawable.search_parament_background_selected);
		initViews();
	}
	
	public void setHintText(String text) {
		hintText.setText(text);
	}
	
	public void setViewHeight(int height) {
		// Because container is this view, these are the params from its parent; the cast requires
		// a LinearLayout parent.
		android.widget.LinearLayout.LayoutParams vlp = (android.widget.LinearLayout.LayoutParams)container.getLayoutParams();
		// Before the view has a parent there are no params, and nothing is changed.
		if(vlp!=null){
			vlp.height = height;
			container.setGravity(Gravity.CENTER_VERTICAL);
			container.setLayoutParams(vlp);
		}
	}
	
	public void setIconImageResource(int resId) {
		icon.setImageResource(resId);
	}
	
	public void setParamentText(String text) {
		paramentText.setText(text);
	}
}
