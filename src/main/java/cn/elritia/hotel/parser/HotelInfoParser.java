/*
 * Fills one HotelInfo from a hotel-detail response. Unlike the list parsers, it does not implement
 * NetUtil.Parser and it never returns null.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.HotelInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelInfoParser {
	private HotelInfo hotelInfo = null;
	private final String TAG = "HotelInfoParser";
	public HotelInfoParser(){
		
	}
	
	/**
	 * Each call creates a new HotelInfo, so an object returned earlier is not changed by later
	 * calls.
	 */
	public HotelInfo ParserObject(String str){
		
		hotelInfo = new HotelInfo();
		try{
			JSONObject jsonObject = new JSONObject(str); //new 对象用来解析Json字符串
			
			Integer retmsg = jsonObject.getInt("retmsg");

			// When retmsg is not 1, none of the setters run, and the caller receives a HotelInfo
			// that still holds its default values.
			if(retmsg == 1){
			JSONObject jsonObj = (JSONObject) jsonObject.get("reqdata");

			// The fields are set one by one in this order. If a key is missing or has the wrong
			// type, filling stops at that key, and the object is returned with only the fields
			// before it populated.
			hotelInfo.setId(jsonObj.getInt("id"));
			hotelInfo.setHotelname(jsonObj.getString("hotelname"));
			hotelInfo.setAddress(jsonObj.getString("address"));
			hotelInfo.setContent(jsonObj.getString("content"));
			hotelInfo.setMapbz(jsonObj.getString("mapbz"));
			hotelInfo.setService(jsonObj.getString("service"));
			hotelInfo.setCard(jsonObj.getString("card"));
			hotelInfo.setCanyin(jsonObj.getString("canyin"));
			hotelInfo.setYulejianshen(jsonObj.getString("yulejianshen"));
			hotelInfo.setKaiye(jsonObj.getString("kaiye"));
			hotelInfo.setZhuangxiu(jsonObj.getString("zhuangxiu"));
			hotelInfo.setTraffic(jsonObj.getString("traffic"));
			
			hotelInfo.setCityid(jsonObj.getInt("cityid"));
			hotelInfo.setCid(jsonObj.getInt("cid"));
			hotelInfo.setCbd(jsonObj.getString("cbd"));
			hotelInfo.setTraffic_zhinan(jsonObj.getString("traffic_zhinan"));
			
			hotelInfo.setXingji(jsonObj.getInt("xingji"));
			hotelInfo.setDf_scores(jsonObj.getInt("df_scores"));
			hotelInfo.setDf_haoping(jsonObj.getString("df_haoping"));
			hotelInfo.setLiansuo(jsonObj.getString("liansuo"));
			hotelInfo.setLiansuoid(jsonObj.getInt("liansuoid"));
			hotelInfo.setPicture( jsonObj.getString("picture"));
			hotelInfo.setJianshu(jsonObj.getString("jianshu"));
			// x and y are read as longs, while lat, lng, baidu_lat and baidu_lng are read as
			// doubles. A fractional x or y is therefore truncated by getLong.
			hotelInfo.setX(jsonObj.getLong("x"));
			hotelInfo.setY(jsonObj.getLong("y"));
			hotelInfo.setLat(jsonObj.getDouble("lat"));
			hotelInfo.setLng(jsonObj.getDouble("lng"));
			hotelInfo.setBaidu_lat(jsonObj.getDouble("baidu_lat"));
			hotelInfo.setBaidu_lng(jsonObj.getDouble("baidu_lng"));
			hotelInfo.setFanxian(jsonObj.getInt("fanxian"));
			
			hotelInfo.setTeshe(jsonObj.getString("teshe"));
			hotelInfo.setEsdid(jsonObj.getString("esdid"));
			hotelInfo.setEareaid(jsonObj.getString("eareaid"));
			hotelInfo.setEsdname(jsonObj.getString("esdname"));
			hotelInfo.setEareaname(jsonObj.getString("eareaname"));
			
			}//if
			
		}catch(JSONException e){
			// The exception is only printed. Control falls through to the return below, so a
			// JSONException still yields a non-null HotelInfo.
			e.printStackTrace();
			
		
		}
		return hotelInfo;
		
	}
	

	
}
