/*
 * Type list for the brand or landmark filter. Items and the highlighted index come from whichever
 * activity was given: brand.typeItems and typeIndex, or landmark.typeItems and selectedTypeIndex.
 * The row whose position equals that index is drawn selected, so callers change the index and
 * notify to move the highlight.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.solrira.bean.SiftTypeItem;

import java.util.ArrayList;

/**
 * 品牌筛选、地标筛选左侧的类型列表，当前类型高亮
 */
class TypeAdapter extends SiftListAdapter<SiftTypeItem> {

	TypeAdapter(Context context, SiftHotelBrandActivity activity) {
		super(context, activity);
	}

	TypeAdapter(Context context, SiftLandmarkActivity activity) {
		super(context, activity);
	}

	@Override
	ArrayList<SiftTypeItem> items() {
		return brand != null ? brand.typeItems : landmark.typeItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int selected = brand != null ? brand.typeIndex : landmark.selectedTypeIndex;
		return NewSearchListRows.bind(context, convertView, parent, items().get(position).getName(),
				position == selected);
	}
}
