/*
 * A list of recommended apps showing name and description, where a tap on the download view opens
 * the app's download URL with an ACTION_VIEW intent.
 */
package cn.galletra.activity.widget.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cn.elritia.hotel.R;
import cn.solrira.bean.AppRecommItem;

/**
 * 推荐应用列表：名称、介绍、下载
 */
public class AppListAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<AppRecommItem> apps;

	public AppListAdapter(Context context, ArrayList<AppRecommItem> apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.account_app_item, parent, false);
		}
		// The item is final so the click listener, rebuilt on each bind, always refers to this
		// position's app even in a recycled row.
		final AppRecommItem app = apps.get(position);
		((TextView) convertView.findViewById(R.id.app_name)).setText(app.getApp_name());
		((TextView) convertView.findViewById(R.id.app_desc)).setText(app.getApp_desc());
		convertView.findViewById(R.id.app_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getApp_downurl()));
				// NEW_TASK lets startActivity work when the context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
