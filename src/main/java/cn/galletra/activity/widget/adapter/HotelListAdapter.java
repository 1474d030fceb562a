package cn.galletra.activity.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.elritia.hotel.R;
import cn.solrira.bean.ImageUploadHotelListItem;

import java.util.ArrayList;

/**
 * 可上传图片的入住记录
 */
public class HotelListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private ArrayList<ImageUploadHotelListItem> items;

	public HotelListAdapter(Context context, ArrayList<ImageUploadHotelListItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public void setItems(ArrayList<ImageUploadHotelListItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public ImageUploadHotelListItem getItem(int position) {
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
		ImageUploadHotelListItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.comment_item_hotel)).setText(item.getHotelname());
		((TextView) convertView.findViewById(R.id.comment_item_time)).setText(item.getXinghao() + "  入住：" + item.getRztm());
		((TextView) convertView.findViewById(R.id.comment_item_bonus)).setText("还可上传" + item.getPicnums() + "张");
		((TextView) convertView.findViewById(R.id.comment_item_state)).setText("传照片");
		return convertView;
	}
}
