/*
 * Right-hand list adapter shared by the brand and landmark filter pages. It reads detailItems from
 * the page that owns it and renders each row through NewSearchListRows.bind as a name with a check
 * state.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.solrira.bean.SiftDetailItem;

import java.util.ArrayList;

/**
 * 品牌筛选、地标筛选右侧的条目列表，已选条目打勾
 */
class DetailAdapter extends SiftListAdapter<SiftDetailItem> {

	DetailAdapter(Context context, SiftHotelBrandActivity activity) {
		super(context, activity);
	}

	DetailAdapter(Context context, SiftLandmarkActivity activity) {
		super(context, activity);
	}

	@Override
	ArrayList<SiftDetailItem> items() {
		// A non-null brand selects the brand page's list; otherwise the landmark page's list is
		// used.
		return brand != null ? brand.detailItems : landmark.detailItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SiftDetailItem item = items().get(position);
		return NewSearchListRows.bind(context, convertView, parent, item.getName(), item.isSelected());
	}
}
