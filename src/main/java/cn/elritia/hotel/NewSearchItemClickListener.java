/*
 * Base click listener for three list screens. Subclasses implement one handler for each screen,
 * and the constructor used decides which handler runs.
 */
package cn.elritia.hotel;

import android.view.View;
import android.widget.AdapterView;

/**
 * 关键字页、品牌筛选、地标筛选共用的列表点击：交给所在页面的那一种处理
 */
abstract class NewSearchItemClickListener implements AdapterView.OnItemClickListener {
	KeyWordSearchActivity keyword;
	SiftHotelBrandActivity brand;
	SiftLandmarkActivity landmark;

	NewSearchItemClickListener(KeyWordSearchActivity activity) {
		keyword = activity;
	}

	NewSearchItemClickListener(SiftHotelBrandActivity activity) {
		brand = activity;
	}

	NewSearchItemClickListener(SiftLandmarkActivity activity) {
		landmark = activity;
	}

	abstract void onKeywordItem(int position);

	abstract void onBrandItem(int position);

	abstract void onLandmarkItem(int position);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The checks run in the order keyword, brand, landmark. Each constructor sets a single
		// field, so exactly one branch applies, and landmark is the fallback.
		if (keyword != null) {
			onKeywordItem(position);
		} else if (brand != null) {
			onBrandItem(position);
		} else {
			onLandmarkItem(position);
		}
	}
}
