/*
 * Back button of the credit card explanation page; closes it with the shared animated finish.
 */
package cn.elritia.hotel;

import android.view.View;

/**
 * 信用卡说明页返回
 */
class CreditCardBackListener implements View.OnClickListener {

	private final CreditCardStateActivity activity;

	CreditCardBackListener(CreditCardStateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnim(true);
	}
}
