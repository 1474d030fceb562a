/*
 * Adapter over SelectBankActivity.displayBanks. Each row shows the bank icon and name, and a check
 * mark on the selected position. BankItemClickListener sets that position before returning the
 * chosen bank.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galletra.manager.bean.BankBean;

/**
 * 银行列表：图标、名称（已存卡带后四位），当前所选行打勾
 */
class BankAdapter extends BaseAdapter {

	private final Context context;
	private final SelectBankActivity activity;
	/**
	 * -1 checks no row. The index is a position, not a bank, so reordering displayBanks moves the
	 * check to another bank.
	 */
	private int selectedIndex = -1;

	BankAdapter(Context context, SelectBankActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	@Override
	public int getCount() {
		return activity.displayBanks.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.displayBanks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.neworders_bank_item, parent, false);
		}
		BankBean bank = activity.displayBanks.get(position);
		((ImageView) convertView.findViewById(R.id.bank_icon)).setImageDrawable(bank.getIcon());
		String name = bank.getBankName();
		// Null or empty last-four values leave the plain name; for example, 1234 yields the name
		// followed by (尾号1234).
		if (bank.getLast_four_no() != null && bank.getLast_four_no().length() > 0) {
			name += " (尾号" + bank.getLast_four_no() + ")";
		}
		((TextView) convertView.findViewById(R.id.bank_item_name)).setText(name);
		// Set on every bind so recycled rows carry no stale check. INVISIBLE keeps the mark's
		// space in the row.
		convertView.findViewById(R.id.bank_checked).setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
