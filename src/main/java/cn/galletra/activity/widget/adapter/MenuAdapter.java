/*
 * Side-menu rows. Each row gets a state-dependent icon built on every bind: the selected icon when
 * pressed or selected, and the map's "img" drawable otherwise. The title comes from the map's
 * "title" entry.
 */
package cn.galletra.activity.widget.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elritia.hotel.R;

import java.util.List;
import java.util.Map;

/**
 * 侧滑菜单：每行图标与标题，按下时换成选中图标
 */
public class MenuAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Each map must hold an Integer under "img" and a String under "title".
	 */
	private final List<Map<String, Object>> items;
	private final String[] titles;
	private final int[] icons;
	/**
	 * Read by position, so it needs at least items.size() entries.
	 */
	private final int[] selectedIcons;

	public MenuAdapter(Context context, List<Map<String, Object>> items, String[] titles, int[] icons, int[] selectedIcons) {
		this.context = context;
		this.items = items;
		this.titles = titles;
		this.icons = icons;
		this.selectedIcons = selectedIcons;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.newhome_menu_item, parent, false);
		}
		// StateListDrawable uses the first matching entry, so the empty state set must come last,
		// or it would hide the pressed and selected icons.
		StateListDrawable icon = new StateListDrawable();
		icon.addState(new int[] { android.R.attr.state_pressed }, context.getResources().getDrawable(selectedIcons[position]));
		icon.addState(new int[] { android.R.attr.state_selected }, context.getResources().getDrawable(selectedIcons[position]));
		icon.addState(new int[] {}, context.getResources().getDrawable(((Integer) items.get(position).get("img")).intValue()));
		ImageView image = (ImageView) convertView.findViewById(R.id.menu_item_icon);
		image.setImageDrawable(icon);
		((TextView) convertView.findViewById(R.id.menu_item_title)).setText((String) items.get(position).get("title"));
		return convertView;
	}
}
