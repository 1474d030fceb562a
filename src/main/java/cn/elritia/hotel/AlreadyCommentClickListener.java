/*
 * Handles a tap on a reviewed stay. It asks commentManager to load the review for that order,
 * using the user's id and token. On success it opens HotelCommentViewActivity with an intent that
 * carries no extras. On failure it toasts a network error.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.galletra.manager.HTCallBack;
import cn.solrira.bean.AlreadyCommentItem;

/**
 * 点击已点评的入住记录：加载该点评后查看
 */
public class AlreadyCommentClickListener implements AdapterView.OnItemClickListener {
	private final MyCommentHotelActivity activity;

	public AlreadyCommentClickListener(MyCommentHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表底部条目不对应点评
		if (position >= activity.alreadyComments.size()) {
			return;
		}
		AlreadyCommentItem item = activity.alreadyComments.get(position);
		// The indicator is shown before the request and hidden in both callbacks, so it never
		// stays up after a reply.
		activity.moreLoading.show();
		activity.commentManager.loadCommentResult(activity.application.getUserId(), activity.application.getUserToken(),
				item.getOrderid(), new HTCallBack<Void>() {
					@Override
					public void success(Void result) {
						activity.moreLoading.hide();
						activity.startActivityWithAnim(new Intent(activity, HotelCommentViewActivity.class), true);
					}

					@Override
					public void failure(int errCode) {
						activity.moreLoading.hide();
						Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
					}
				});
	}
}
