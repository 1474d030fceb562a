/*
 * Stores a picked card expiry year and month on the activity and shows them as text.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.YearMonthPicker;

/**
 * 已存信用卡的有效期选定：记下年月并显示
 */
class FillAgainValidityListener implements YearMonthPicker.OnPickListener {

	private final FillAgainGuaranteeActivity activity;

	FillAgainValidityListener(FillAgainGuaranteeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPick(String year, String month) {
		activity.year = year;
		activity.month = month;
		// The strings are joined unchanged, so any leading zero in month stays in the text.
		activity.validityView.setText(year + "年" + month + "月");
	}
}
