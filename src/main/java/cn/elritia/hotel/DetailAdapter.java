package cn.elritia.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.solrira.bean.SiftDetailItem;

import java.util.ArrayList;

/**
 * 品牌筛选、地标筛选右侧的条目列表，已选条目打勾
 */
class DetailAdapter extends BaseAdapter {
	private final Context context;
	private SiftHotelBrandActivity brand;
	private SiftLandmarkActivity landmark;

	DetailAdapter(Context context, SiftHotelBrandActivity activity) {
		this.context = context;
		brand = activity;
	}

	DetailAdapter(Context context, SiftLandmarkActivity activity) {
		this.context = context;
		landmark = activity;
	}

	private ArrayList<SiftDetailItem> items() {
		return brand != null ? brand.detailItems : landmark.detailItems;
	}

	@Override
	public int getCount() {
		return items() == null ? 0 : items().size();
	}

	@Override
	public Object getItem(int position) {
		return items().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SiftDetailItem item = items().get(position);
		return NewSearchListRows.bind(context, convertView, parent, item.getName(), item.isSelected());
	}
}
