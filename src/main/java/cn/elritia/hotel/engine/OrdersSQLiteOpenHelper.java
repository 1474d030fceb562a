/*
 * Stores hotel orders in a local SQLite table and reads them back. insertData and updateData copy
 * every HotelOrder field into one ContentValues row; queryData and queryOneOrder read rows back in
 * descending _id order and copy each column into a HotelOrder. Each method opens the database
 * itself and closes it before returning, so callers hold no connection between calls.
 */
package cn.elritia.hotel.engine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.elritia.hotel.domain.HotelOrder;

import java.util.ArrayList;
import java.util.List;

public class OrdersSQLiteOpenHelper extends SQLiteOpenHelper {
	/**
	 * Column names here must match the CREATE statement in onCreate and the reads in the query
	 * methods.
	 */
	private final String TABLE_NAME = "orders";
	private final String COL_ID = "_id";
	private final String COL_ORDERSTATE = "orderstate";
	private final String COL_ORDERID = "orderid";
	private final String COL_KEY = "key";
	private final String COL_HOTELNAME = "hotelname";
	private final String COL_PRICE = "price";
	private final String COL_BEDTYPE = "bedtype";
	private final String COL_ROOMSTATE = "roomstate";
	private final String COL_ARRIVETIME = "arrivetime";
	private final String COL_LEAVETIME = "leavetime";

	public OrdersSQLiteOpenHelper(Context context) {
		super(context, "orders.db", null, 2);
	}

	/*
	 * 数据库创建时使用. 首次执行.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// orderstate is the only integer column besides _id; price and times are stored as text.
		String sql = "CREATE table " + TABLE_NAME + "(_id integer primary key autoincrement, " + COL_ORDERSTATE + " integer, " + COL_ORDERID + " text, " + COL_KEY + " text, " + COL_HOTELNAME + " text, " + COL_PRICE + " text, " + COL_BEDTYPE + " text, " + COL_ROOMSTATE + " text, " + COL_ARRIVETIME + " text, " + COL_LEAVETIME + " text)";
		db.execSQL(sql);
	}

	/*
	 * 数据库版本发生改变时使用，这里不做任何处理.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 增加一份订单
	 * 
	 * @param order
	 */
	public void insertData(HotelOrder order) {
		SQLiteDatabase db = getWritableDatabase();
		// 初始化键值对
		ContentValues values = new ContentValues();
		values.put(COL_ORDERSTATE, order.getOrderstate());
		values.put(COL_ORDERID, order.getOrderid());
		values.put(COL_KEY, order.getKey());
		values.put(COL_HOTELNAME, order.getHotelname());
		values.put(COL_BEDTYPE, order.getBedtype());
		values.put(COL_ROOMSTATE, order.getRoomstate());
		values.put(COL_PRICE, order.getPrice());
		values.put(COL_ARRIVETIME, order.getArrivetime());
		values.put(COL_LEAVETIME, order.getLeavetime());
		// The new row's _id comes from autoincrement; the id held by the passed order is not
		// written.
		db.insert(TABLE_NAME, null, values);
		db.close();
	}

	/**
	 * 修改一份订单
	 * 
	 * @param order
	 */
	public void updateData(HotelOrder order) {
		SQLiteDatabase db = getWritableDatabase();
		// 初始化键值对
		ContentValues values = new ContentValues();
		values.put(COL_ORDERSTATE, order.getOrderstate());
		values.put(COL_ORDERID, order.getOrderid());
		values.put(COL_KEY, order.getKey());
		values.put(COL_HOTELNAME, order.getHotelname());
		values.put(COL_BEDTYPE, order.getBedtype());
		values.put(COL_ROOMSTATE, order.getRoomstate());
		values.put(COL_PRICE, order.getPrice());
		values.put(COL_ARRIVETIME, order.getArrivetime());
		values.put(COL_LEAVETIME, order.getLeavetime());
		// Matches by the row _id, so the order must carry the id read back from a query; an
		// unknown id changes no rows.
		db.update(TABLE_NAME, values, COL_ID + " = " + order.getId(), null);
		db.close();
	}

	/**
	 * 查询全部订单
	 * 
	 * @return
	 */
	public List<HotelOrder> queryData() {
		List<HotelOrder> orders = new ArrayList<HotelOrder>();
		SQLiteDatabase db = getReadableDatabase();
		// 查询指定数据.
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, COL_ID + " desc");
		// 将光标移动到第一行.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			HotelOrder order = new HotelOrder();
			// getColumnIndex gives -1 for an unknown name, so a renamed column would fail here.
			int _id = cursor.getInt(cursor.getColumnIndex(COL_ID));
			int orderstate = cursor.getInt(cursor.getColumnIndex(COL_ORDERSTATE));
			String orderid = cursor.getString(cursor.getColumnIndex(COL_ORDERID));
			String key = cursor.getString(cursor.getColumnIndex(COL_KEY));
			String hotelname = cursor.getString(cursor.getColumnIndex(COL_HOTELNAME));
			String price = cursor.getString(cursor.getColumnIndex(COL_PRICE));
			String bedtype = cursor.getString(cursor.getColumnIndex(COL_BEDTYPE));
			String roomstate = cursor.getString(cursor.getColumnIndex(COL_ROOMSTATE));
			String arrivetime = cursor.getString(cursor.getColumnIndex(COL_ARRIVETIME));
			String leavetime = cursor.getString(cursor.getColumnIndex(COL_LEAVETIME));

			order.setId(_id);
			order.setOrderstate(orderstate);
			order.setOrderid(orderid);
			order.setKey(key);
			order.setHotelname(hotelname);
			order.setPrice(price);
			order.setBedtype(bedtype);
			order.setRoomstate(roomstate);
			order.setArrivetime(arrivetime);
			order.setLeavetime(leavetime);

			orders.add(order);
			// 游标移动到下一行
			cursor.moveToNext();
		}
		// 关闭游标
		cursor.close();
		// 关闭数据库
		db.close();
		return orders;
	}

	/**
	 * 按订单号查询一份订单
	 * 
	 * @return
	 */
	public HotelOrder queryOneOrder(String orderId) {
		// Created before the query, so an order id with no row gives a blank HotelOrder, not null.
		HotelOrder order = new HotelOrder();
		SQLiteDatabase db = getReadableDatabase();
		// 查询指定数据.
		String whereString = COL_ORDERID + "=?";
		// The id goes in as a bound argument, so quotes in it cannot alter the query.
		Cursor cursor = db.query(TABLE_NAME, null, whereString, new String[] { String.valueOf(orderId) }, null, null, COL_ID + " desc");
		// 将光标移动到第一行.
		cursor.moveToFirst();
		// With several rows for one order id each pass overwrites the same object; rows come
		// newest first, so the oldest row wins.
		while (!cursor.isAfterLast()) {
			int _id = cursor.getInt(cursor.getColumnIndex(COL_ID));
			int orderstate = cursor.getInt(cursor.getColumnIndex(COL_ORDERSTATE));
			String orderid = cursor.getString(cursor.getColumnIndex(COL_ORDERID));
			String key = cursor.getString(cursor.getColumnIndex(COL_KEY));
			String hotelname = cursor.getString(cursor.getColumnIndex(COL_HOTELNAME));
			String price = cursor.getString(cursor.getColumnIndex(COL_PRICE));
			String bedtype = cursor.getString(cursor.getColumnIndex(COL_BEDTYPE));
			String roomstate = cursor.getString(cursor.getColumnIndex(COL_ROOMSTATE));
			String arrivetime = cursor.getString(cursor.getColumnIndex(COL_ARRIVETIME));
			String leavetime = cursor.getString(cursor.getColumnIndex(COL_LEAVETIME));

			order.setId(_id);
			order.setOrderstate(orderstate);
			order.setOrderid(orderid);
			order.setKey(key);
			order.setHotelname(hotelname);
			order.setPrice(price);
			order.setBedtype(bedtype);
			order.setRoomstate(roomstate);
			order.setArrivetime(arrivetime);
			order.setLeavetime(leavetime);
			// 游标移动到下一行
			cursor.moveToNext();
		}
		// 关闭游标
		cursor.close();
		// 关闭数据库
		db.close();
		return order;
	}

}
