/*
 * A template for rows of the comment_hotel_item layout. It inflates a row only when there is none
 * to reuse, then on every bind fills four text views from four abstract hooks, so subclasses
 * supply only the strings for hotel, time, bonus or photo count, and status.
 */
package cn.galletra.activity.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elritia.hotel.R;

import java.util.ArrayList;

/**
 * 入住记录列表（comment_hotel_item）：每行酒店名、时间、奖金或张数、状态四段文字，由子类给出
 */
public abstract class CheckInRecordAdapter<T> extends ListItemAdapter<T> {

	protected CheckInRecordAdapter(Context context, ArrayList<T> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_hotel_item, parent, false);
		}
		// Every field is set again on each bind, so a recycled row never keeps text from an
		// earlier item.
		T item = getItem(position);
		((TextView) convertView.findViewById(R.id.comment_item_hotel)).setText(hotelText(item));
		((TextView) convertView.findViewById(R.id.comment_item_time)).setText(timeText(item));
		((TextView) convertView.findViewById(R.id.comment_item_bonus)).setText(bonusText(item));
		((TextView) convertView.findViewById(R.id.comment_item_state)).setText(stateText(item));
		return convertView;
	}

	protected abstract String hotelText(T item);

	protected abstract String timeText(T item);

	protected abstract String bonusText(T item);

	protected abstract String stateText(T item);
}
