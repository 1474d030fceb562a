package cn.elritia.hotel;

import android.view.View;
import android.widget.AdapterView;

import cn.galletra.manager.bean.KeyWordSearchParamBean;
import cn.solrira.bean.SiftDetailItem;

/**
 * 右侧条目列表的点击：关键字页选定并返回首页；品牌筛选切换勾选；地标筛选选定并返回
 */
class DetailItemClickListener implements AdapterView.OnItemClickListener {
	private KeyWordSearchActivity keyword;
	private SiftHotelBrandActivity brand;
	private SiftLandmarkActivity landmark;

	DetailItemClickListener(KeyWordSearchActivity activity) {
		keyword = activity;
	}

	DetailItemClickListener(SiftHotelBrandActivity activity) {
		brand = activity;
	}

	DetailItemClickListener(SiftLandmarkActivity activity) {
		landmark = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (keyword != null) {
			KeyWordSearchParamBean param = keyword.buildParamBean(position);
			keyword.saveSearchParam(param);
			keyword.returnToMain();
		} else if (brand != null) {
			SiftDetailItem item = brand.detailItems.get(position);
			item.setSelected(!item.isSelected());
			brand.selectedItems.put(brand.typeItems.get(brand.typeIndex).getKey(), brand.detailItems);
			brand.detailAdapter.notifyDataSetChanged();
		} else {
			landmark.applyDetail(position);
		}
	}
}
