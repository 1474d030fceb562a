package cn.galletra.manager;

import android.os.Handler;
import android.os.Looper;

import cn.elritia.hotel.domain.HotelOrder;
import cn.elritia.hotel.engine.OrdersSQLiteOpenHelper;
import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.UserOrder;

import java.util.ArrayList;

public class OrderManager2 {

	protected final GalletraApplication application;

	public OrderManager2(GalletraApplication application) {
		this.application = application;
	}

	/** 本机订单：未登录时预订、记在本机订单库（orders.db）里的订单，由 load 载入 */
	ArrayList<UserOrder> localOrders = new ArrayList<UserOrder>();

	/** 在后台读本机订单库，完成后在主线程回调 */
	public void load(final HTCallBack<Void> callback) {
		new Thread() {
			@Override
			public void run() {
				final ArrayList<UserOrder> orders = new ArrayList<UserOrder>();
				for (HotelOrder row : new OrdersSQLiteOpenHelper(application).queryData()) {
					UserOrder order = new UserOrder();
					order.setOrderid(row.getOrderid());
					order.setHotelname(row.getHotelname());
					order.setZ_price(row.getPrice());
					order.setRzTm1(row.getArrivetime());
					order.setRzTm2(row.getLeavetime());
					order.setOrderstatus(String.valueOf(row.getOrderstate()));
					orders.add(order);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						localOrders.clear();
						localOrders.addAll(orders);
						callback.success(null);
					}
				});
			}
		}.start();
	}
}
