/*
 * A base list adapter over a list of any item type, with one inflater made from the context and an
 * item's position used as its id.
 */
package cn.galletra.activity.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的共同部分：给定的条目列表（为 null 时没有条目），按位置取条目
 */
public abstract class ListItemAdapter<T> extends BaseAdapter {
	protected final Context context;
	protected final LayoutInflater inflater;
	protected List<T> items;

	protected ListItemAdapter(Context context, List<T> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list is allowed and counts as empty.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		// No null or range guard here; callers use positions below getCount.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
