package cn.elritia.hotel;

import android.view.View;
import android.widget.AdapterView;

import cn.solrira.bean.SiftTypeItem;

/**
 * 左侧类型列表的点击（关键字页、品牌筛选、地标筛选）：换类型并显示该类型的条目
 */
class TypeItemClickListener implements AdapterView.OnItemClickListener {
	private KeyWordSearchActivity keyword;
	private SiftHotelBrandActivity brand;
	private SiftLandmarkActivity landmark;

	TypeItemClickListener(KeyWordSearchActivity activity) {
		keyword = activity;
	}

	TypeItemClickListener(SiftHotelBrandActivity activity) {
		brand = activity;
	}

	TypeItemClickListener(SiftLandmarkActivity activity) {
		landmark = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (keyword != null) {
			onKeywordType(position);
		} else if (brand != null) {
			onBrandType(position);
		} else {
			onLandmarkType(position);
		}
	}

	private void onKeywordType(int position) {
		KeyWordSearchActivity a = keyword;
		if (a.keywordData == null) {
			return;
		}
		a.detailItems.clear();
		if (a.currentTab == 1) {
			a.locationType = position;
			a.detailItems.addAll(a.keywordData.getLocation().get(position).getList());
		} else {
			a.nameType = position;
			a.detailItems.addAll(a.keywordData.getHotels().get(position).getList());
		}
		a.typeAdapter.setSelectedIndex(position);
		a.typeAdapter.notifyDataSetChanged();
		a.detailAdapter.notifyDataSetChanged();
	}

	private void onBrandType(int position) {
		SiftHotelBrandActivity a = brand;
		a.typeIndex = position;
		a.typeAdapter.notifyDataSetChanged();
		String key = a.typeItems.get(position).getKey();
		a.lastKey = key;
		if (a.selectedItems.containsKey(key)) {
			a.detailItems = a.selectedItems.get(key);
			a.detailAdapter.notifyDataSetChanged();
		} else {
			a.loadDetails(key);
		}
	}

	private void onLandmarkType(int position) {
		SiftLandmarkActivity a = landmark;
		a.selectedTypeIndex = position;
		a.typeAdapter.notifyDataSetChanged();
		SiftTypeItem type = a.typeItems.get(position);
		if (a.detailsByType.containsKey(type.getKey())) {
			a.detailItems = a.detailsByType.get(type.getKey());
			a.detailAdapter.notifyDataSetChanged();
		} else {
			a.loadDetailsByKey(type.getKey());
		}
	}
}
