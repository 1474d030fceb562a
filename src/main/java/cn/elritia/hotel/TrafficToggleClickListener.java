/*
 * Each click toggles the info view. Any state other than VISIBLE, including INVISIBLE, counts as
 * collapsed and expands. The arrow's selected state follows the new state, so a selector drawable
 * can flip it.
 */
package cn.elritia.hotel;

import android.view.View;
import android.widget.ImageView;

/**
 * 点击交通条目展开或收起详情，箭头随之翻转
 */
public class TrafficToggleClickListener implements View.OnClickListener {
	private final HotelIntroduceActivity activity;
	private final ImageView arrow;
	private final View info;

	public TrafficToggleClickListener(HotelIntroduceActivity activity, ImageView arrow, View info) {
		this.activity = activity;
		this.arrow = arrow;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		boolean expand = info.getVisibility() != View.VISIBLE;
		info.setVisibility(expand ? View.VISIBLE : View.GONE);
		arrow.setSelected(expand);
	}
}
