/*
 * Draws one weekday cell of the calendar header. setData stores the label and invalidates, and
 * onDraw fills the background and centres the text, reading the colours from CalendarView's static
 * fields on every draw.
 */
package cn.galletra.activity.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

import cn.galletra.util.DensityUtils;

/**
 * 星期表头的一格
 */
class DateWidgetDayHeader extends android.view.View {
	private final Paint paint = new Paint();
	private String text = "";

	DateWidgetDayHeader(Context context, int width, int height) {
		super(context);
		// Width is taken as pixels, while height is given in dp and converted.
		setLayoutParams(new LinearLayout.LayoutParams(width, DensityUtils.dpToPx(context, height)));
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(DensityUtils.dpToPx(context, 14));
	}

	public void setData(String text) {
		this.text = text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(CalendarView.weekBgColor);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(CalendarView.weekFontColor);
		// Centres the text vertically; ascent is negative, so height 40, ascent -14 and descent 4
		// give a baseline of (40+14-4)/2 = 25.
		float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
		canvas.drawText(text, getWidth() / 2f, y, paint);
	}
}
