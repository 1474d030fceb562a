/*
 * Fills the row texts of a check-in record list for stays still waiting for a review, by
 * overriding four hooks of CheckInRecordAdapter with WaitCommentItem fields and fixed prefixes.
 * Every row gets the same state label.
 */
package cn.galletra.activity.widget.adapter;

import android.content.Context;

import cn.solrira.bean.WaitCommentItem;

import java.util.ArrayList;

/**
 * 待点评的入住记录
 */
public class WaitCommentAdapter extends CheckInRecordAdapter<WaitCommentItem> {

	public WaitCommentAdapter(Context context, ArrayList<WaitCommentItem> items) {
		super(context, items);
	}

	@Override
	protected String hotelText(WaitCommentItem item) {
		return item.getHotelname();
	}

	@Override
	protected String timeText(WaitCommentItem item) {
		return "入住：" + item.getRztm1();
	}

	@Override
	protected String bonusText(WaitCommentItem item) {
		return "点评奖金：¥" + item.getJiangjin();
	}

	@Override
	protected String stateText(WaitCommentItem item) {
		return "去点评";
	}
}
