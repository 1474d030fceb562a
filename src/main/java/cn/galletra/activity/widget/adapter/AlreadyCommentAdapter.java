package cn.galletra.activity.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.elritia.hotel.R;
import cn.solrira.bean.AlreadyCommentItem;

import java.util.ArrayList;

/**
 * 已点评的入住记录与审核状态
 */
public class AlreadyCommentAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<AlreadyCommentItem> items;

	public AlreadyCommentAdapter(Context context, ArrayList<AlreadyCommentItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public AlreadyCommentItem getItem(int position) {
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
		AlreadyCommentItem item = getItem(position);
		String rating = "1".equals(item.getHaoping()) ? "好评" : "0".equals(item.getHaoping()) ? "中评" : "差评";
		String state;
		if ("1".equals(item.getShenhe())) {
			state = "审核通过";
		} else if ("-1".equals(item.getShenhe())) {
			state = "审核未通过：" + item.getYuanyin();
		} else {
			state = "审核中";
		}
		((TextView) convertView.findViewById(R.id.comment_item_hotel)).setText(item.getHotelname());
		((TextView) convertView.findViewById(R.id.comment_item_time)).setText(rating + "  " + item.getTime());
		((TextView) convertView.findViewById(R.id.comment_item_bonus)).setText("点评奖金：¥" + item.getJiangjin());
		((TextView) convertView.findViewById(R.id.comment_item_state)).setText(state);
		return convertView;
	}
}
