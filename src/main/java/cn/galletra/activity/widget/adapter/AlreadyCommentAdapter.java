/*
 * Fills the shared check-in row for reviewed stays, showing rating, time, bonus and review status.
 */
package cn.galletra.activity.widget.adapter;

import android.content.Context;

import cn.solrira.bean.AlreadyCommentItem;

import java.util.ArrayList;

/**
 * 已点评的入住记录与审核状态
 */
public class AlreadyCommentAdapter extends CheckInRecordAdapter<AlreadyCommentItem> {

	public AlreadyCommentAdapter(Context context, ArrayList<AlreadyCommentItem> items) {
		super(context, items);
	}

	@Override
	protected String hotelText(AlreadyCommentItem item) {
		return item.getHotelname();
	}

	@Override
	protected String timeText(AlreadyCommentItem item) {
		// Constant-first equals stays null-safe; "1" is 好评, "0" is 中评, and any other value, null
		// included, is 差评.
		String rating = "1".equals(item.getHaoping()) ? "好评" : "0".equals(item.getHaoping()) ? "中评" : "差评";
		return rating + "  " + item.getTime();
	}

	@Override
	protected String bonusText(AlreadyCommentItem item) {
		return "点评奖金：¥" + item.getJiangjin();
	}

	@Override
	protected String stateText(AlreadyCommentItem item) {
		// Only "1" and "-1" are known; every other value, including null, reads as still under
		// review.
		if ("1".equals(item.getShenhe())) {
			return "审核通过";
		} else if ("-1".equals(item.getShenhe())) {
			return "审核未通过：" + item.getYuanyin();
		} else {
			return "审核中";
		}
	}
}
