/*
 * Shows a month grid for choosing a stay date and lets the user page through a window of three
 * months. The starting month comes from the Intent as milliseconds, and the first allowed month as
 * a month number. img_setp tracks the offset from that first month and enables or disables the
 * arrows. Each page change moves the shared Calendar by one month and rebuilds the grid adapter
 * from it.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.elritia.hotel.calendar.CalendarGridView;
import cn.elritia.hotel.calendar.CalendarGridViewAdapter;

import java.util.Calendar;

public class CalendarActivity extends BaseActivity{

	/**
	 * Static, so the value outlives a single instance; it holds the start time in milliseconds
	 * from the Intent, or 0 when none was passed.
	 */
	private static long CURRENT_MONTH = 0;// 当前月
	private static int currentMonth_1=0,currentMonth_2=0,currentMonth=0;
	private TextView tv_data,tv_calendar; // 日期
	private Button img_left,img_right; // 向前，向后
	private CalendarGridView calendarView;
	private LinearLayout calendar_layout,titleLayout;
	private Calendar calendar;// 日期
	private Animation slideLeftIn, slideRightIn;
	int img_setp=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);
		initTopbar();
		
		//初始化控件
		img_left=(Button)findViewById(R.id.img_left);
		img_right=(Button)findViewById(R.id.img_right);
		tv_data=(TextView)findViewById(R.id.tv_data);
		calendarView=(CalendarGridView)findViewById(R.id.calendarView);
		titleLayout=(LinearLayout)findViewById(R.id.titleLayout);
		calendar_layout=(LinearLayout)findViewById(R.id.calendar_layout);
		tv_calendar=(TextView)findViewById(R.id.tv_hotelbook_title);
		
		/*
		 * 控件初始化
		 */
		Intent intent=getIntent();
		// The Intent's flags, not an extra, choose the title text: 1 and 2 select the two date
		// titles, and any other value keeps the layout's title.
		int flag=intent.getFlags();
		CURRENT_MONTH = intent.getLongExtra("currentMonthLong", 0);
		// Defaults to the current month, numbered 1 to 12.
		currentMonth = intent.getIntExtra("currentMonth", Calendar.getInstance().get(Calendar.MONTH) + 1);
		if(flag==1){
			tv_calendar.setText("入住日期");
		}else if(flag==2){
			tv_calendar.setText("离店日期");
		}
		
		calendar=Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		if(CURRENT_MONTH==0){
			CURRENT_MONTH=calendar.get(Calendar.MONTH)+1;
			// Replaces the whole time, so the day set above is overwritten and the calendar holds
			// the current moment.
			calendar.setTimeInMillis(System.currentTimeMillis()); // 日历时间为系统当前时间
		}else{
			calendar.setTimeInMillis(CURRENT_MONTH); // 日历显示时间为指定时间
		}
		
		// Calendar.MONTH is zero-based, hence the +1; for example, March gives 3.
		currentMonth_1 = calendar.get(Calendar.MONTH) + 1;
		currentMonth_2 = calendar.get(Calendar.MONTH) + 3;

		addTitleWeekView(); // 显示日历的周表显示
		showCalendar(); // 日历表显示

		slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		// img_setp counts how many months the view is ahead of the earliest allowed month, the
		// years included. For example, showing January with currentMonth 12 of the year before
		// gives 1, so one step back is allowed.
		img_setp= (calendar.get(Calendar.YEAR)-Calendar.getInstance().get(Calendar.YEAR))*12+currentMonth_1-currentMonth;
		// At the first allowed month the back arrow is disabled; at two or more months ahead the
		// forward arrow is disabled.
		if(img_setp==0){
		  img_left.setEnabled(false);
		  img_left.setBackgroundResource(R.drawable.left_button);
		}
		if(img_setp>=2){
			img_right.setEnabled(false);
			img_right.setBackgroundResource(R.drawable.right_button);
		}
		//设置左翻按钮事件
		img_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Going back always leaves room to go forward again, so the forward arrow is
				// re-enabled first.
				img_right.setEnabled(true);
				img_right.setBackgroundResource(R.drawable.right_point);
				calendar_layout.startAnimation(slideRightIn);
				gotoMonth(-1);
				img_setp--;
				if(img_setp==0){
					img_left.setEnabled(false);
					img_left.setBackgroundResource(R.drawable.left_button);
				}
			}
		} );
		
		//设置右翻按钮事件
		img_right.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				
				calendar_layout.startAnimation(slideLeftIn);
				gotoMonth(1);
				// Both checks use the value before the increment: leaving step 0 re-enables back,
				// and moving from 1 to 2 disables forward, which caps the window at three months.
				if(img_setp==0){
					img_left.setEnabled(true);
					img_left.setBackgroundResource(R.drawable.left_point);
				}
				if(img_setp==1){
					img_right.setEnabled(false);
					img_right.setBackgroundResource(R.drawable.right_button);
				}
				img_setp++;
			}
		} );
	}

	/**
	 * 日历表显示
	 */
	private void showCalendar() {
		tv_data.setText(getStringData()); // 显示日历的头部显示
        CalendarGridViewAdapter adapter=new CalendarGridViewAdapter(this, calendar);
        calendarView.setAdapter(adapter); // 显示日历表的内容
	}
	
	/**
	 * 日历翻滚
	 * 
	 * @param amount
	 */
	protected void gotoMonth(int amount) {
		// Calendar.add carries into the year, so December plus one becomes January of the next
		// year; an amount of 0 leaves the grid as it is.
		if (amount != 0) {
			calendar.add(Calendar.MONTH, amount);
			showCalendar();
		}
	}
	
	/**
	 * 日历头上的日期星期显示
	 * 
	 */
	private void addTitleWeekView() {
		String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五","星期六" };
		TextView textWeek = null;
		for (String week : weeks) {
			textWeek = new TextView(this);
			textWeek.setText(week);
			textWeek.setTextSize(11);
			textWeek.setGravity(Gravity.CENTER);
			textWeek.setTextColor(Color.BLACK);
			// A width of 0 with equal weight gives each of the seven labels the same share of the
			// row, Sunday first.
			LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
			params.weight = 2;
			textWeek.setLayoutParams(params);
			titleLayout.addView(textWeek);
		}
	}

	/**
	 * 拼成标题栏上日历显示的年月
	 * 
	 * @return
	 */
	private String getStringData() {
		StringBuilder data = new StringBuilder();
		// The month field is zero-based, so 1 is added before printing.
		data.append(calendar.get(Calendar.YEAR)).append("年")
				.append(calendar.get(Calendar.MONTH) + 1).append("月");
		return data.toString();
	}

}
