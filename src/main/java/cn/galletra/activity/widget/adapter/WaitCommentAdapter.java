package cn.galletra.activity.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.elritia.hotel.R;
import cn.solrira.bean.WaitCommentItem;

import java.util.ArrayList;

/**
 * 待点评的入住记录
 */
public class WaitCommentAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<WaitCommentItem> items;

	public WaitCommentAdapter(Context context, ArrayList<WaitCommentItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public WaitCommentItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_hotel_item, parent, false);
		}
		WaitCommentItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.comment_item_hotel)).setText(item.getHotelname());
		((TextView) convertView.findViewById(R.id.comment_item_time)).setText("入住：" + item.getRztm1());
		((TextView) convertView.findViewById(R.id.comment_item_bonus)).setText("点评奖金：¥" + item.getJiangjin());
		((TextView) convertView.findViewById(R.id.comment_item_state)).setText("去点评");
		return convertView;
	}
}
