/*
 * List adapter that reads the activity's pushMessages on every call, so the list can be replaced
 * without a new adapter. Changes are shown once notifyDataSetChanged is called, as the long-click
 * listener does.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.galletra.manager.bean.PushMessageBean;

/**
 * 推送消息列表：每次都读取 MessageCenterActivity.pushMessages
 */
class MsgAdapter extends BaseAdapter {

	private final Context context;
	private final MessageCenterActivity activity;

	MsgAdapter(Context context, MessageCenterActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list shows as empty, and the list then asks for no items, so getItem and getView
		// are not reached.
		return activity.pushMessages == null ? 0 : activity.pushMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.pushMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so ids shift when an earlier message is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, and the title and content are set on every call so that no old text
		// remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.account_msg_item, parent, false);
		}
		PushMessageBean msg = activity.pushMessages.get(position);
		((TextView) convertView.findViewById(R.id.msg_item_title)).setText(msg.getTitle());
		((TextView) convertView.findViewById(R.id.msg_item_content)).setText(msg.getMessage());
		return convertView;
	}
}
