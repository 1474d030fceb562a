/*
 * Turns a hotel-review response into HotelComment entries, one for each element of the reqdata
 * array. It reads ids, df_jiangjin and time as ints and the review text fields as strings.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.HotelComment;
import cn.elritia.hotel.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店点评解析类
 * 
 *
 */

public class HotelCommentParser implements NetUtil.Parser<HotelComment> {
	// 首先定义一个HotelComment类的集合，用于保存解析后的数据
			List<HotelComment> hotelCommentList = null;
			HotelComment hotelComment = null;
			
			@Override
			public List<HotelComment> parseJSON(String jsonstr) {
			
				hotelCommentList = new ArrayList<HotelComment>();
				try{
						JSONObject jsonObject = new JSONObject(jsonstr); //new 对象用来解析Json字符串
						
						Integer retmsg = jsonObject.getInt("retmsg");
						
						// Both branches return the same list object. A failed status and a
						// successful reply with an empty reqdata array therefore both give an
						// empty list, and callers cannot tell the two apart from the result.
						if(retmsg == 1){//解析返回数据
							JSONArray hotelCommentArray =jsonObject.getJSONArray("reqdata");
							for(int i = 0; i<hotelCommentArray.length();i++)
							{
								hotelComment = new HotelComment();
								// getJSONObject throws if an element is not an object. That
								// exception, like a missing key such as time, makes the method
								// return null and drop every review parsed so far.
								JSONObject obj = hotelCommentArray.getJSONObject(i);
								hotelComment.setCityid(obj.getInt("cityid"));
								hotelComment.setContent(obj.getString("content"));
								hotelComment.setDf_haoping(obj.getString("df_haoping"));
								hotelComment.setDf_jiangjin(obj.getInt("df_jiangjin"));
								hotelComment.setHid(obj.getInt("hid"));
								hotelComment.setHotelname(obj.getString("hotelname"));
								hotelComment.setRenqun(obj.getString("renqun"));
								hotelComment.setTime(obj.getInt("time"));
								hotelComment.setUsername(obj.getString("username"));
								hotelComment.setYinxiang(obj.getString("yinxiang"));
																	
								hotelCommentList.add(hotelComment);															
								hotelComment = null;
							}
								return hotelCommentList;
						}else{//数据返回失败
							return hotelCommentList;
						}
				}catch(JSONException e){
					e.printStackTrace();
				}
				return null;
			}
}
