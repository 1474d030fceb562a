/*
 * Rows of a hotel list with name, either distance or address, and a "from" price. The showDistance
 * choice is made once at construction and applies to every row.
 */
package cn.galletra.activity.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.elritia.hotel.R;
import cn.solrira.bean.SearchHotelItem;

import java.util.ArrayList;

/**
 * 收藏酒店列表：名称、地址（showDistance 时为距离）、最低价
 */
public class FavoriteHotelAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList<SearchHotelItem> hotels;
	private final boolean showDistance;

	public FavoriteHotelAdapter(Context context, ArrayList<SearchHotelItem> hotels, boolean showDistance) {
		this.context = context;
		// A null list becomes an empty one so getCount starts at 0.
		this.hotels = hotels == null ? new ArrayList<SearchHotelItem>() : hotels;
		this.showDistance = showDistance;
	}

	public void setData(ArrayList<SearchHotelItem> hotels) {
		// Assigns the new list as given, with no copy.
		this.hotels = hotels;
	}

	@Override
	public int getCount() {
		return hotels.size();
	}

	@Override
	public Object getItem(int position) {
		return hotels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.newhome_favorite_item, parent, false);
		}
		SearchHotelItem hotel = hotels.get(position);
		((TextView) convertView.findViewById(R.id.favorite_hotel_name)).setText(hotel.getHotelname());
		((TextView) convertView.findViewById(R.id.favorite_hotel_address)).setText(showDistance ? hotel.getJuli() : hotel.getAddress());
		((TextView) convertView.findViewById(R.id.favorite_hotel_price)).setText("￥" + hotel.getMin_jiage() + "起");
		return convertView;
	}
}
