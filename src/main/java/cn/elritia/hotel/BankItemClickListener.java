/*
 * Handles a bank tap. It records the position as selected in the adapter. It then passes position,
 * name, code and the last four digits to SelectBankActivity.returnResult.
 */
package cn.elritia.hotel;

import android.view.View;
import android.widget.AdapterView;

import cn.galletra.manager.bean.BankBean;

/**
 * 点选银行：把所选银行交回调用页
 */
class BankItemClickListener implements AdapterView.OnItemClickListener {

	private final SelectBankActivity activity;

	BankItemClickListener(SelectBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BankBean bank = activity.displayBanks.get(position);
		activity.bankAdapter.setSelectedIndex(position);
		activity.returnResult(position, bank.getBankName(), bank.getBankCode(), bank.getLast_four_no());
	}
}
