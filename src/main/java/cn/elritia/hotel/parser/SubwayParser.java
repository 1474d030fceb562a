/*
 * Parses the subway topic list for a city page into Subway records, one per reqdata element, when
 * retmsg is 1. Any other retmsg returns an empty list; a JSON error returns null.
 */
package cn.elritia.hotel.parser;

import android.util.Log;

import cn.elritia.hotel.domain.Subway;
import cn.elritia.hotel.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：地铁主页地铁信息
 */
public class SubwayParser implements NetUtil.Parser<Subway> {

	List<Subway> subwayList = null;
	Subway subway = null;
	
	@Override
	public List<Subway> parseJSON(String json) {
		
		subwayList = new ArrayList<Subway>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			Integer retmsg = jsonObject.getInt("retmsg");
			if(retmsg == 1){
				JSONArray jsonArray = jsonObject.getJSONArray("reqdata");
				// Logs the raw reqdata array at info level under a fixed tag.
				Log.i("11111111", jsonArray.toString());
				for(int i = 0; i < jsonArray.length(); i++){
					subway = new Subway();
					JSONObject object = jsonArray.getJSONObject(i);
					// Both cityid and zhuantiid are filled from the zhuantiid key; no cityid key
					// is read.
					subway.setCityid(object.getInt("zhuantiid"));
					subway.setCityname(object.getString("cityname"));
					subway.setEcityid(object.getString("ecityid"));
					subway.setEcityname(object.getString("ecityname"));
					subway.setPaixu(object.getInt("paixu"));
					subway.setTitle(object.getString("title"));
					subway.setTypename(object.getString("typename"));
					subway.setZhuantiid(object.getInt("zhuantiid"));
					subwayList.add(subway);
					// The shared field is cleared after each add; the list keeps its own
					// reference.
					subway = null;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return subwayList;
	}
	
}
