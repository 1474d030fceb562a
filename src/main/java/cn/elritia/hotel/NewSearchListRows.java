/*
 * Binds one shared text row with a check mark.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 搜索与筛选各列表共用的一行：文字，选中时高亮并显示勾
 */
final class NewSearchListRows {
	private NewSearchListRows() {
	}

	static View bind(Context context, View convertView, ViewGroup parent, String text, boolean selected) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.newsearch_list_item, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.item_text);
		textView.setText(text);
		// The selected state is set on both the row and the text so that each can style itself.
		// The check uses INVISIBLE, not GONE, so it keeps its space and the text does not move
		// between states.
		convertView.setSelected(selected);
		textView.setSelected(selected);
		convertView.findViewById(R.id.item_check).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
