/*
 * Lists arrival-time rows built from GaranteeDetails. A tap on a row only moves the highlight; OK
 * or cancel closes the popup, and only OK calls the listener, which can then read getSelectedIndex
 * and getTotalPrice. setPriceInfo can run again to refresh the amounts and keeps the chosen row.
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
import cn.solrira.bean.HouseTypePlans.GaranteeDetails;

import java.util.ArrayList;

/**
 * 选择入住时间（最晚到店）：每项注明是否需要担保及金额；确定时交给监听者
 */
public class PricePopup extends PopupWindow implements View.OnClickListener {

	public interface OnPricePopupListener {
		/** 点击确定按钮（put_orders_ok_btn）时调用 */
		void onClick(View view);
	}

	private final Context context;
	private final ArrayList<GaranteeDetails> details;
	private final String currency;
	private final LinearLayout list;
	private final TextView totalText;
	private OnPricePopupListener listener;
	private int roomCount;
	private int guaranteeMoney;
	private int totalPrice;
	/**
	 * Index into details of the chosen row. It starts at 0 and is not reset when the rows are
	 * rebuilt.
	 */
	private int selectedIndex;

	public PricePopup(Context context, int roomCount, int guaranteeMoney, int totalPrice,
			ArrayList<GaranteeDetails> details, int nights, String currencyCode) {
		super(LayoutInflater.from(context).inflate(R.layout.neworders_price_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(0));
		this.context = context;
		this.details = details;
		// "RMB" shows as the yuan sign and null as nothing; any other code, such as USD, is
		// printed as it stands.
		this.currency = "RMB".equals(currencyCode) ? "￥" : currencyCode == null ? "" : currencyCode;
		View content = getContentView();
		list = (LinearLayout) content.findViewById(R.id.price_time_list);
		totalText = (TextView) content.findViewById(R.id.price_total);
		content.findViewById(R.id.put_orders_ok_btn).setOnClickListener(this);
		content.findViewById(R.id.put_orders_cancel_btn).setOnClickListener(this);
		setPriceInfo(roomCount, totalPrice, guaranteeMoney);
	}

	public void setOnPopupListener(OnPricePopupListener listener) {
		this.listener = listener;
	}

	public int getTotalPrice() {
		return totalPrice;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/** 当前间数与价格，重画各入住时间的担保金额 */
	public void setPriceInfo(int roomCount, int totalPrice, int guaranteeMoney) {
		this.roomCount = roomCount;
		this.totalPrice = totalPrice;
		this.guaranteeMoney = guaranteeMoney;
		totalText.setText("总价 " + currency + totalPrice);
		list.removeAllViews();
		// A null details list gives no rows. Each row's tag holds its index so onClick can tell
		// rows from buttons.
		for (int i = 0; details != null && i < details.size(); i++) {
			TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.neworders_popup_row, list, false);
			row.setText(rowText(details.get(i)));
			row.setTag(Integer.valueOf(i));
			row.setSelected(i == selectedIndex);
			row.setOnClickListener(this);
			list.addView(row);
		}
	}

	private String rowText(GaranteeDetails d) {
		if ("1".equals(d.getGarantee())) {
			// Rule 1 shows the per-room guarantee times rooms and rule 2 the total price times
			// rooms; a guarantee of 200 with 2 rooms shows ￥400. Any other rule, or a row with no
			// guarantee, shows only its key.
			if ("1".equals(d.getMoney_rule())) {
				return d.getKey() + " (担保 " + currency + guaranteeMoney * roomCount + ")";
			} else if ("2".equals(d.getMoney_rule())) {
				return d.getKey() + " (担保 " + currency + totalPrice * roomCount + ")";
			}
		}
		return d.getKey();
	}

	@Override
	public void onClick(View v) {
		// Any tagged view counts as a row: it updates the selection and highlights, and the popup
		// stays open.
		if (v.getTag() != null) {
			selectedIndex = (Integer) v.getTag();
			for (int i = 0; i < list.getChildCount(); i++) {
				list.getChildAt(i).setSelected(i == selectedIndex);
			}
			return;
		}
		dismiss();
		if (v.getId() == R.id.put_orders_ok_btn && listener != null) {
			listener.onClick(v);
		}
	}
}
