/*
 * The tapped row's count goes to the OK listener as text. Any tap, cancel included, closes the
 * popup first.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.elritia.hotel.R;

/**
 * 选择预订间数；达到房型的担保间数时，在该行注明担保金额
 */
public class RoomCountPopup extends PopupWindow implements View.OnClickListener {

	public interface OnCountPopOkListener {
		/** count 为所选间数的数字文本 */
		void onOk(String count);
	}

	/** 最多可订的间数 */
	private static final int MAX_COUNT = 5;

	private OnCountPopOkListener okListener;

	/**
	 * @param maxRooms 需担保的间数（0 表示间数不要求担保）
	 * @param guaranteeMoney 每间的担保金额
	 */
	public RoomCountPopup(Context context, int maxRooms, int guaranteeMoney, String currencyCode, int nights) {
		super(LayoutInflater.from(context).inflate(R.layout.neworders_room_count_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(0));
		String currency = "RMB".equals(currencyCode) ? "￥" : currencyCode == null ? "" : currencyCode;
		View content = getContentView();
		LinearLayout list = (LinearLayout) content.findViewById(R.id.room_count_list);
		// At least MAX_COUNT rows are listed, and a larger maxRooms makes the list longer:
		// maxRooms 3 gives five rows, maxRooms 7 gives seven.
		for (int count = 1; count <= Math.max(MAX_COUNT, maxRooms); count++) {
			TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.neworders_popup_row, list, false);
			// From the guarantee count upward each row shows the total guarantee: with maxRooms 3
			// and 100 per room, row 4 reads 4间 (担保 ￥400). Rows stay plain when either value is 0.
			if (maxRooms > 0 && count >= maxRooms && guaranteeMoney > 0) {
				row.setText(count + "间 (担保 " + currency + guaranteeMoney * count + ")");
			} else {
				row.setText(count + "间");
			}
			row.setTag(String.valueOf(count));
			row.setOnClickListener(this);
			list.addView(row);
		}
		content.findViewById(R.id.room_count_cancel).setOnClickListener(this);
	}

	public void setOnOkListener(OnCountPopOkListener listener) {
		okListener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// An untagged view such as cancel closes the popup without calling the listener.
		if (v.getTag() != null && okListener != null) {
			okListener.onOk((String) v.getTag());
		}
	}
}
