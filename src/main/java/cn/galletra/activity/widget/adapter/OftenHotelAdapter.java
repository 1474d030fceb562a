/*
 * The same rows, constructor and null handling as FavoriteHotelAdapter, used for often-visited
 * hotels.
 */
package cn.galletra.activity.widget.adapter;

import android.content.Context;

import cn.solrira.bean.SearchHotelItem;

import java.util.ArrayList;

/**
 * 常住酒店列表：与收藏酒店列表同样的行
 */
public class OftenHotelAdapter extends FavoriteHotelAdapter {

	public OftenHotelAdapter(Context context, ArrayList<SearchHotelItem> hotels, boolean showDistance) {
		super(context, hotels, showDistance);
	}
}
