/*
 * Turns a hotel-picture response into HotelPicture entries. Each entry copies a title, the bigpic
 * URL as its big picture and the pic URL as its small picture.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.HotelPicture;
import cn.elritia.hotel.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店图片解析类
 *
 */
public class HotelPicParser implements NetUtil.Parser<HotelPicture> {
	
	ArrayList<HotelPicture> hotelPicList = null;
	HotelPicture hotelPic = null;
	
	@Override
	public List<HotelPicture> parseJSON(String jsonstr) {
		
		hotelPicList = new ArrayList<HotelPicture>();
		
		try{
			JSONObject jsonObject = new JSONObject(jsonstr);
			
			// A retmsg other than 1 gives an empty list. Null comes back only when parsing throws,
			// which includes the case where a picture lacks any of its three keys.
			if(jsonObject.getInt("retmsg")==1){
				JSONArray picUrls = jsonObject.getJSONArray("reqdata");
				
				// The array length is read once, before the loop, instead of on every pass.
				int num = picUrls.length();
				for(int i=0;i<num;i++){
					JSONObject obj = picUrls.getJSONObject(i);
					hotelPic = new HotelPicture();
					hotelPic.setTitle(obj.getString("title"));
					hotelPic.setBigPicture(obj.getString("bigpic"));
					hotelPic.setSmallPicture(obj.getString("pic"));
										
					hotelPicList.add(hotelPic);
				}
				
			}
			return hotelPicList;
		}catch(JSONException e){
			e.printStackTrace();
		}
		return null;
	}

}
