/*
 * Turns the logged-in user's order-list response into FindOrders objects, one for each element of
 * the reqdata array. Most fields are copied as strings. The ids, counts, flags and z_price are
 * read as ints, and lat and lng are read as doubles.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.FindOrders;
import cn.elritia.hotel.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单json解析类
 * @ClassName: FindOrderParser
 *
 */
public class FindOrderParser implements NetUtil.Parser<FindOrders>{
	// 首先定义一个FindOrders类的集合，用于保存解析后的数据
	List<FindOrders> findOrderList = null;
	FindOrders findOrders = null;
	@Override
	public List<FindOrders> parseJSON(String jsonstr) {
		findOrderList = new ArrayList<FindOrders>();
		try{
				JSONObject jsonObject = new JSONObject(jsonstr); //new 对象用来解析Json字符串
				
				// If retmsg is not 1, the reqdata array is never read and an empty list is
				// returned.
				if (jsonObject.getInt("retmsg")==1){
					JSONArray findOrderArray =jsonObject.getJSONArray("reqdata");
					for(int i = 0; i<findOrderArray.length();i++)
					{
						// All 28 keys are required on every order. One missing or non-numeric
						// field in any element throws, and the method then returns null, which
						// also discards the orders already parsed before it.
						JSONObject obj = (JSONObject) findOrderArray.get(i);
						findOrders = new FindOrders();
						findOrders.setAddress(obj.getString("address"));
						findOrders.setConfirmtype(obj.getString("confirmtype"));
						findOrders.setDaily_price(obj.getString("daily_price"));
						findOrders.setFormid(obj.getString("formid"));
						findOrders.setHotelid(obj.getInt("hotelid"));
						findOrders.setHotelname(obj.getString("hotelname"));
						findOrders.setId(obj.getInt("id"));
						findOrders.setIsdp(obj.getInt("isdp"));
						findOrders.setIstel(obj.getInt("istel"));
						findOrders.setJiangjin(obj.getInt("jiangjin"));
						findOrders.setKey(obj.getString("key"));
						findOrders.setLat(obj.getDouble("lat"));
						findOrders.setLng(obj.getDouble("lng"));
						findOrders.setNotes(obj.getString("notes"));
						findOrders.setOrderstatus(obj.getString("orderstatus"));
						findOrders.setOrderstatus_num(obj.getInt("orderstatus_num"));
						findOrders.setRoomid(obj.getInt("roomid"));
						findOrders.setRooms(obj.getInt("rooms"));
						findOrders.setRzmobile(obj.getString("rzmobile"));
						findOrders.setRzname(obj.getString("rzname"));
						findOrders.setRztm1(obj.getString("rztm1"));
						findOrders.setRztm2(obj.getString("rztm2"));
						findOrders.setTelphone(obj.getString("telphone"));
						findOrders.setUploadpic(obj.getInt("uploadpic"));
						findOrders.setUptime(obj.getString("uptime"));
						findOrders.setXinghao(obj.getString("xinghao"));
						findOrders.setYuanyin(obj.getString("yuanyin"));
						findOrders.setZ_price(obj.getInt("z_price"));
						findOrderList.add(findOrders);
						// Clearing the field after each add keeps the shared field from pointing
						// at an order that is already in the list.
						findOrders = null;
					}
				}
				// With retmsg 1, a reqdata array of three orders gives a list of three entries, in
				// the same order as the array.
				return findOrderList;
			
		}catch(JSONException e){
			e.printStackTrace();
		}
		return null;
	}

}
