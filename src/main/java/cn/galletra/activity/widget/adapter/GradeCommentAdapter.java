/*
 * Rows of a hotel's reviews: user, total score with a 分 suffix, time and content.
 */
package cn.galletra.activity.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elritia.hotel.R;
import cn.solrira.bean.HotelGradeItem;

import java.util.ArrayList;

/**
 * 酒店点评列表
 */
public class GradeCommentAdapter extends ListItemAdapter<HotelGradeItem> {

	public GradeCommentAdapter(Context context, ArrayList<HotelGradeItem> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grade_comment_item, parent, false);
		}
		HotelGradeItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.grade_comment_user)).setText(item.getUsername());
		((TextView) convertView.findViewById(R.id.grade_comment_score)).setText(item.getZongfen() + "分");
		((TextView) convertView.findViewById(R.id.grade_comment_time)).setText(item.getTime());
		((TextView) convertView.findViewById(R.id.grade_comment_content)).setText(item.getContent());
		return convertView;
	}
}
