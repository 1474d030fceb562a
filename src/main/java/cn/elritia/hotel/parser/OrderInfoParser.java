/*
 * Parses an order-detail reply into a single FindOrders. Only a retmsg of 1 yields an object,
 * filled field by field from the reqdata object. Any other retmsg or any JSON error yields null.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.FindOrders;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：订单信息数据解析
 */
public class OrderInfoParser {
	
	/**
	 * Overwritten on every call; callers use the return value.
	 */
	FindOrders findOrders = null;
	
	public FindOrders parseJSON(String json) {
		
		findOrders = new FindOrders();
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			
			// Example: a reply with retmsg 0 returns null at once, before reqdata is looked at.
			if(jsonObject.getInt("retmsg") == 1){
				
				JSONObject dataObject = jsonObject.getJSONObject("reqdata");
				
				// This new instance replaces the one made at the top of the method, so the
				// returned object holds only values read from reqdata.
				findOrders = new FindOrders();
				
				findOrders.setAddress(dataObject.getString("address"));
				findOrders.setConfirmtype(dataObject.getString("confirmtype"));
				findOrders.setDaily_price(dataObject.getString("daily_price"));
				findOrders.setFormid(dataObject.getString("formid"));
				findOrders.setHotelid(dataObject.getInt("hotelid"));
				findOrders.setHotelname(dataObject.getString("hotelname"));
				findOrders.setId(dataObject.getInt("id"));
				findOrders.setIsdp(dataObject.getInt("isdp"));
				findOrders.setIstel(dataObject.getInt("istel"));
				findOrders.setJiangjin(dataObject.getInt("jiangjin"));
				findOrders.setKey(dataObject.getString("key"));
				// Coordinates are read as doubles. Prices such as daily_price stay strings, while
				// z_price and jiangjin are ints.
				findOrders.setLat(dataObject.getDouble("lat"));
				findOrders.setLng(dataObject.getDouble("lng"));
				findOrders.setNotes(dataObject.getString("notes"));
				findOrders.setOrderstatus(dataObject.getString("orderstatus"));
				findOrders.setOrderstatus_num(dataObject.getInt("orderstatus_num"));
				findOrders.setRoomid(dataObject.getInt("roomid"));
				findOrders.setRooms(dataObject.getInt("rooms"));
				findOrders.setRzmobile(dataObject.getString("rzmobile"));
				findOrders.setRzname(dataObject.getString("rzname"));
				findOrders.setRztm1(dataObject.getString("rztm1"));
				findOrders.setRztm2(dataObject.getString("rztm2"));
				findOrders.setTelphone(dataObject.getString("telphone"));
				findOrders.setUploadpic(dataObject.getInt("uploadpic"));
				findOrders.setUptime(dataObject.getString("uptime"));
				findOrders.setXinghao(dataObject.getString("xinghao"));
				findOrders.setYuanyin(dataObject.getString("yuanyin"));
				// Every key above is required: one missing key throws, and the partly filled order
				// is dropped in favour of null.
				findOrders.setZ_price(dataObject.getInt("z_price"));
				
			}else{
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		return findOrders;
	}

}
