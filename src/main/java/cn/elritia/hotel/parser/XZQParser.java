/*
 * Parses an area-list JSON response into Xzq objects, one per element of "reqdata", copying the
 * area id, area name, city id and hotel count.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.Xzq;
import cn.elritia.hotel.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XZQParser implements NetUtil.Parser<Xzq>{

	List<Xzq> xzqList = null;
	Xzq xzq = null;
	
	@Override
	public List<Xzq> parseJSON(String json) {
		JSONArray jsonArray;
		xzqList = new ArrayList<Xzq>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			Integer retmsg = jsonObject.getInt("retmsg");
			
			// A retmsg other than 1 returns the empty list. A JSONException, including a missing
			// field in any element, returns null, so callers get two different failure results.
			if(retmsg == 1){
				jsonArray = jsonObject.getJSONArray("reqdata");
				for(int i = 0; i < jsonArray.length(); i++){
					xzq = new Xzq();
					JSONObject object = jsonArray.getJSONObject(i);
					xzq.setAreaid(object.getString("areaid"));
					xzq.setAreaname(object.getString("areaname"));
					xzq.setCityid(object.getString("cityid"));
					xzq.setHotel(object.getInt("hotelNum"));
					xzqList.add(xzq);
					xzq = null;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return xzqList;
	}
}
