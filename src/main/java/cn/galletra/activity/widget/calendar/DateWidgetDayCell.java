/*
 * Draws a single day cell and turns its touches and key presses into click callbacks.
 * CalendarView.refreshCells feeds it state through setData, setSelected and setMarkText or
 * setMarkable. onDraw paints the background first: a select bitmap or gradient when selected or
 * pressed, a check-in bitmap when marked in the shown month, or a flat color otherwise. It then
 * draws either the day number alone or a label above a smaller day number. Clicks reach the
 * OnCellClickListener only for days in the shown month that are neither past, future nor marked.
 */
package cn.galletra.activity.widget.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import cn.elritia.hotel.R;
import cn.galletra.util.DensityUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class DateWidgetDayCell extends View {
	private String markText;
	private String subText;
	/**
	 * The three text sizes start in dp and are turned into pixels once by loadDimens in the
	 * constructor; a second call would convert them again.
	 */
	private int dayTextSize = 14;

	private int markTextSize = 14;

	private int subTextSize = 15;

	private OnCellClickListener clickListener = null;

	private Paint dayPaint = new Paint();

	private RectF bounds = new RectF();

	private String dayText = "";

	private int year = 0;

	private int month = 0;

	private int day = 0;

	private boolean selected = false;

	private boolean inCurrentMonth = false;

	private boolean today = false;

	private boolean pressed = false;

	private boolean holiday = false;

	private boolean markedRange = false;

	private boolean past = false;
	private boolean future = false;
	Calendar cellCalendar = Calendar.getInstance();
	private Paint subPaint = new Paint();
	private boolean markable = false;
	/**
	 * Static, so changing the duration affects every cell's fade-in.
	 */
	public static int animDuration = 100;
	private int selectBitmapRes = 0;
	private Context context;
	/**
	 * Drawn above the day number on today's cell when the cell is not marked.
	 */
	private String todayLabel = "今天";

	public DateWidgetDayCell(Context context,
			int width, int height) {
		super(context);
		this.context = context;
		setFocusable(true);

		setLayoutParams(new LinearLayout.LayoutParams(width, height));
		cellCalendar.setTimeZone(TimeZone.getDefault());
		loadDimens();
		subPaint.setTypeface(null);// 设置字体样式
		subPaint.setAntiAlias(true);// 设置是否去除锯齿
		subPaint.setShader(null);
		subPaint.setFakeBoldText(true);// 设置是否为粗体文字
		subPaint.setTextSize(markTextSize);
		// The static color is read when the cell is built, so the cell takes whatever value
		// CalendarView has loaded at that moment.
		subPaint.setColor(CalendarView.selectMonthFontColor);
		subPaint.setUnderlineText(false);// 设置下划线

	}

	/**
	 * Both flags are ignored; every cell gets CalendarView.dayBgColor.
	 */
	public static int dayBackgroundColor(boolean isHoliday, boolean isToday) {
		int dayBgColor = CalendarView.dayBgColor;
		return dayBgColor;
	}

	private void drawBackground(Canvas canvas, boolean pressedOrFocused) {
		Bitmap bitmap = null;
		// With no select bitmap a horizontal gradient is set on dayPaint; bitmap stays null, so
		// drawRect below paints the gradient, since a shader overrides the paint color.
		if ((selected) || (pressedOrFocused)) {
			if (selectBitmapRes != 0) {
				bitmap = BitmapFactory.decodeResource(getResources(),
						selectBitmapRes);
			} else {
				LinearGradient localLinearGradient = new LinearGradient(
						bounds.left, 0.0F, bounds.right, 0.0F, -14527079,
						-4465153, Shader.TileMode.CLAMP);
				this.dayPaint.setShader(localLinearGradient);
			}
		} else if (markable&&inCurrentMonth) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.table_background_checkin);
		}
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, null, this.bounds, this.dayPaint);
		} else {
			this.dayPaint.setColor(dayBackgroundColor(holiday, today));
			canvas.drawRect(this.bounds, this.dayPaint);
		}
	}

	public static void startFadeIn(View view) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.5F, 1.0F);
		alphaAnimation.setDuration(animDuration);
		alphaAnimation.startNow();
		view.startAnimation(alphaAnimation);
	}

	private void loadDimens() {
		dayTextSize = DensityUtils.dpToPx(context, dayTextSize);
		markTextSize = DensityUtils.dpToPx(context, markTextSize);
		subTextSize = DensityUtils.dpToPx(context, subTextSize);
	}

	private int getTextHeight() {
		// ascent is negative, so negating it and adding descent gives the full line height in
		// pixels.
		return (int) (-dayPaint.ascent() + dayPaint.descent());
	}

	private int getSubTextHeight() {
		return (int) (-subPaint.ascent() + subPaint.descent());
	}

	public Calendar getCalendar() {
		Calendar c = Calendar.getInstance();
		// clear resets every field, so the result is midnight of the cell's day in the default
		// zone.
		c.clear();
		c.set(Calendar.YEAR, this.year);
		c.set(Calendar.MONTH, this.month);
		c.set(Calendar.DAY_OF_MONTH, this.day);
		return c;
	}
	public void drawText(Canvas canvas) {
		dayPaint.setTypeface(null);// 设置字体样式
		dayPaint.setAntiAlias(true);// 设置是否去除锯齿
		// The shader is cleared first because drawBackground may have left the gradient on this
		// same paint.
		dayPaint.setShader(null);
		dayPaint.setFakeBoldText(true);// 设置是否为粗体文字
		dayPaint.setTextSize(dayTextSize);
		dayPaint.setColor(CalendarView.presentMonthFontColor);
		dayPaint.setUnderlineText(false);// 设置下划线

		// Days of other months draw no text, only their background.
		if (inCurrentMonth) {
			if (future||past) {
				this.dayPaint
						.setColor(CalendarView.unPresentMonthFontColor);

			}
			// Centers the text horizontally: with bounds.left 1, a width of 147 and text 20 px
			// wide, x = 1 + 73 - 10 = 64.
			int x = (int) bounds.left
					+ ((int) bounds.width() >> 1)
					- ((int) dayPaint.measureText(dayText) >> 1);
			// Places the baseline so the text's line height sits in the middle of the cell, less
			// the font's bottom.
			int y = (int) (getHeight()
					- ((getHeight() - getTextHeight()) / 2) - dayPaint
					.getFontMetrics().bottom);

			// A label line is drawn above a smaller day number when the cell is selected with a
			// sub text, marked, or today.
			if ((selected && subText != null) || markable || today) {
				int y2 = (int) (getHeight()
						- ((getHeight() - getSubTextHeight()) / 2) - (subPaint
						.getFontMetrics().bottom * 2));

				subPaint.setTextSize(markTextSize);
				// Mark text wins over the today label, which wins over the selection sub text.
				if (markable) {
					Log.d("test","cell value is "+ year+"-"+month+"-"+day);
					int x2 = (int) bounds.left
							+ ((int) bounds.width() >> 1)
							- ((int) subPaint.measureText(markText) >> 1);
					canvas.drawText(markText, x2, y2, subPaint);
				} else if (today) {
					subPaint
							.setColor(CalendarView.todayBgColor);
					int x2 = (int) bounds.left
							+ ((int) bounds.width() >> 1)
							- ((int) subPaint.measureText(todayLabel) >> 1);
					canvas.drawText(todayLabel, x2, y2, subPaint);
				} else {
					int x2 = (int) bounds.left
							+ ((int) bounds.width() >> 1)
							- ((int) subPaint.measureText(subText) >> 1);
					canvas.drawText(subText, x2, y2, subPaint);
				}

				// The day number goes one label height below the label, in the larger subTextSize.
				int y3 = y2 + getSubTextHeight();
				subPaint.setTextSize(subTextSize);
				int x3 = (int) bounds.left
						+ ((int) bounds.width() >> 1)
						- ((int) subPaint.measureText(dayText) >> 1);
				canvas.drawText(dayText, x3, y3, subPaint);
				// Restores the label color, since the today branch changed it on the shared
				// subPaint.
				subPaint.setColor(CalendarView.selectMonthFontColor);
			} else
				canvas.drawText(dayText, x, y, dayPaint);
		}
	}

	public boolean isPressedOrFocused() {
		return (isFocused()) || (pressed);
	}

	public void notifyClick() {
		if (clickListener != null)
			clickListener.onCellClick(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting by 1 px on each side leaves a gap through which the parent row's background
		// shows between cells.
		this.bounds.set(0.0F, 0.0F, getWidth(), getHeight());
		this.bounds.inset(1.0F, 1.0F);
		drawBackground(canvas, isPressedOrFocused());
		drawText(canvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys fire a click only for the enabled days that also take touches.
		boolean ret = super.onKeyDown(keyCode, event);
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if ((!(past)) && (inCurrentMonth) && (!(future)) && (!markable))
				notifyClick();
			break;
		}
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		// Events on disabled cells return false and are left to the parent; on enabled cells down
		// shows the pressed look, cancel clears it, and up also fires the click.
		if ((!(past)) && (inCurrentMonth) &&(!(future)) &&(!markable)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				pressed = true;
				invalidate();
				startFadeIn(this);
				handled = true;
			}
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				pressed = false;
				invalidate();
				handled = true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				pressed = false;
				invalidate();
				notifyClick();
				handled = true;
			}
		}
		return handled;
	}

	public void setData(int year, int month, int day, Boolean today,
			Boolean isHoliday, int currentMonth, boolean markedRange,
			boolean past, boolean future) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.dayText = Integer.toString(this.day);
		// Only the month is compared, not the year.
		this.inCurrentMonth = (this.month == currentMonth);
		this.today = today;
		this.past = past;
		this.holiday = isHoliday;
		this.markedRange = markedRange;
		this.future = future;
	}

	public void setItemClick(OnCellClickListener onCalendarDateSelectListener) {
		clickListener = onCalendarDateSelectListener;
	}

	public void setMarkText(String text) {
		markable = true;
		markText = text;
		// postInvalidate queues a redraw and may be called off the UI thread.
		postInvalidate();
	}

	public void setMarkable(boolean markable) {
		this.markable = markable;
		postInvalidate();
	}

	public void setSelectBitmapResource(int paramInt) {
		this.selectBitmapRes = paramInt;
	}

	@Override
	public void setSelected(boolean select) {
		// Redraws only when the value actually changes.
		if (selected != select) {
			selected = select;
			invalidate();
		}
	}

	public void setSelected(boolean paramBoolean, String paramText) {
		// The sub text is stored before selecting so the redraw that follows already shows it.
		subText = paramText;
		setSelected(paramBoolean);
	}
}
