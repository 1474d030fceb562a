/*
 * Opens the comment page for a tapped waiting entry and passes its hotel name, check-in time and
 * order id. The page is started with request code 1, the same value the comment page sets as its
 * result after posting.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.solrira.bean.WaitCommentItem;

/**
 * 点击待点评的入住记录去写点评
 */
public class WaitCommentClickListener implements AdapterView.OnItemClickListener {
	private final MyCommentHotelActivity activity;

	public WaitCommentClickListener(MyCommentHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position at or beyond the list size is ignored, so no index error occurs.
		if (position >= activity.waitComments.size()) {
			return;
		}
		WaitCommentItem item = activity.waitComments.get(position);
		Intent intent = new Intent(activity, HotelCommentActivity.class);
		intent.putExtra("hotel_name", item.getHotelname());
		intent.putExtra("checkin_time", item.getRztm1());
		intent.putExtra("orderid", item.getOrderid());
		activity.startActivityForResultWithAnim(intent, 1, true);
	}
}
