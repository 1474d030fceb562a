/*
 * Adapter that reads MessageCenterActivity.activityInfos live and draws each activity's name and
 * its start-to-end time. It highlights the row last passed to refresh. ActivityItemClickListener
 * calls refresh and then notifyDataSetChanged, so the highlight appears on the next redraw.
 * Because the list belongs to the activity, any code that changes it must notify this adapter
 * afterwards.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solrira.bean.ActivityInfo;

/**
 * 活动列表：读取 MessageCenterActivity.activityInfos；refresh 标记正在打开的一项（-1 为无）
 */
class ActivityAdapter extends BaseAdapter {

	private final Context context;
	private final MessageCenterActivity activity;
	/**
	 * -1 matches no row. If a reload puts a different item at this position, its id no longer
	 * matches, so that row is not highlighted.
	 */
	private int selectedPosition = -1;
	private String selectedId = "";

	ActivityAdapter(Context context, MessageCenterActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	void refresh(int position, String id) {
		selectedPosition = position;
		selectedId = id;
	}

	@Override
	public int getCount() {
		return activity.activityInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.activityInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled row is given; a recycled row has its texts
			// overwritten below.
			convertView = LayoutInflater.from(context).inflate(R.layout.account_activity_item, parent, false);
		}
		ActivityInfo info = activity.activityInfos.get(position);
		((TextView) convertView.findViewById(R.id.activity_name)).setText(info.getActivity_name());
		((TextView) convertView.findViewById(R.id.activity_time)).setText(
				info.getActivity_starttime() + " - " + info.getActivity_endtime());
		// Selection is set on every bind, so a recycled row cannot keep another row's highlight.
		convertView.setSelected(position == selectedPosition && selectedId.equals(info.getId()));
		return convertView;
	}
}
