/*
 * Records the expiry year and month chosen in the picker on the guarantee activity and displays
 * them.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.YearMonthPicker;

/**
 * 信用卡有效期选定：记下年月并显示
 */
class FillGuaranteeValidityListener implements YearMonthPicker.OnPickListener {

	private final FillGuaranteeActivity activity;

	FillGuaranteeValidityListener(FillGuaranteeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPick(String year, String month) {
		// The year and month fields keep the raw picker strings; only the label adds the 年 and 月
		// suffixes.
		activity.year = year;
		activity.month = month;
		activity.validityView.setText(year + "年" + month + "月");
	}
}
