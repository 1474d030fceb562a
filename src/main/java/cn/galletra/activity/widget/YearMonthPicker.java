/*
 * A popup with a year wheel and a month wheel for card expiry. The year wheel offers ten years,
 * starting at the year passed in. The month wheel is cyclic and starts on the month passed in. On
 * OK the chosen wheel indexes are turned back into strings and handed to the listener, and either
 * button closes the popup.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.elritia.hotel.R;
import cn.galletra.activity.widget.a.WheelAdapter;

/**
 * 信用卡有效期选择：年、月两个滚轮，从给定的年月起可选十年；确定时回调所选年月
 */
public class YearMonthPicker extends PopupWindow implements View.OnClickListener {

	public interface OnPickListener {
		/** year 如 "2025"，month 为两位数字如 "03" */
		void onPick(String year, String month);
	}

	/**
	 * With year "2025" the year wheel runs from 2025 to 2034.
	 */
	private static final int YEAR_COUNT = 10;

	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final int firstYear;
	private OnPickListener listener;

	/** month 形如 "03月" */
	public YearMonthPicker(Context context, String year, String month) {
		super(LayoutInflater.from(context).inflate(R.layout.year_month_picker, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		// The year must be a plain integer string, or parseInt throws.
		firstYear = Integer.parseInt(year);
		yearWheel = (WheelView) view.findViewById(R.id.picker_year_wheel);
		monthWheel = (WheelView) view.findViewById(R.id.picker_month_wheel);
		yearWheel.setAdapter(new NumberAdapter(firstYear, YEAR_COUNT, "%d"));
		monthWheel.setAdapter(new NumberAdapter(1, 12, "%02d月"));
		monthWheel.setCyclic(true);
		// The month suffix is removed before parsing, so "03月" becomes 3 and selects index 2.
		monthWheel.setCurrentItem(Integer.parseInt(month.replace("月", "").trim()) - 1);
		view.findViewById(R.id.picker_ok_btn).setOnClickListener(this);
		view.findViewById(R.id.picker_cancel_btn).setOnClickListener(this);
	}

	public void setOnPickListener(OnPickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.picker_ok_btn && listener != null) {
			// The year is firstYear plus the wheel index, and month index 2 gives "03".
			listener.onPick(String.valueOf(firstYear + yearWheel.currentItem),
					String.format("%02d", monthWheel.currentItem + 1));
		}
		// Dismisses for any clicked view, whether or not a listener is set.
		dismiss();
	}

	/**
	 * Labels count consecutive integers starting at first, written with the given format.
	 */
	private static class NumberAdapter implements WheelAdapter {
		private final int first;
		private final int count;
		private final String format;

		NumberAdapter(int first, int count, String format) {
			this.first = first;
			this.count = count;
			this.format = format;
		}

		@Override
		public int getItemsCount() {
			return count;
		}

		@Override
		public String getItem(int index) {
			// With first 1 and format "%02d月", index 0 yields "01月".
			return String.format(format, first + index);
		}

		@Override
		public int getMaximumLength() {
			// Zero asks the wheel to measure widths itself, as WheelAdapter describes.
			return 0;
		}
	}
}
