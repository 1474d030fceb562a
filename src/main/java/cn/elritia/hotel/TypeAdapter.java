package cn.elritia.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.solrira.bean.SiftTypeItem;

import java.util.ArrayList;

/**
 * 品牌筛选、地标筛选左侧的类型列表，当前类型高亮
 */
class TypeAdapter extends BaseAdapter {
	private final Context context;
	private SiftHotelBrandActivity brand;
	private SiftLandmarkActivity landmark;

	TypeAdapter(Context context, SiftHotelBrandActivity activity) {
		this.context = context;
		brand = activity;
	}

	TypeAdapter(Context context, SiftLandmarkActivity activity) {
		this.context = context;
		landmark = activity;
	}

	private ArrayList<SiftTypeItem> items() {
		return brand != null ? brand.typeItems : landmark.typeItems;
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
		int selected = brand != null ? brand.typeIndex : landmark.selectedTypeIndex;
		return NewSearchListRows.bind(context, convertView, parent, items().get(position).getName(),
				position == selected);
	}
}
