/*
 * Order rows showing hotel, stay dates, total price and status text.
 */
package cn.galletra.activity.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.elritia.hotel.R;
import cn.solrira.bean.UserOrder;

import java.util.ArrayList;

/**
 * 酒店订单列表：酒店、入住与离店日期、总价、订单状态
 */
public class OrderListAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList<UserOrder> orders;

	public OrderListAdapter(Context context, ArrayList<UserOrder> orders) {
		this.context = context;
		this.orders = orders;
	}

	public void setOrders(ArrayList<UserOrder> orders) {
		// A null list becomes empty so getCount never sees null after this call.
		this.orders = orders == null ? new ArrayList<UserOrder>() : orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.neworders_order_item, parent, false);
		}
		UserOrder order = orders.get(position);
		((TextView) convertView.findViewById(R.id.order_item_hotel)).setText(order.getHotelname());
		((TextView) convertView.findViewById(R.id.order_item_dates)).setText(order.getRzTm1() + " 至 " + order.getRzTm2());
		((TextView) convertView.findViewById(R.id.order_item_price)).setText("￥" + order.getZ_price());
		((TextView) convertView.findViewById(R.id.order_item_state)).setText(order.getOrderstatus());
		return convertView;
	}
}
