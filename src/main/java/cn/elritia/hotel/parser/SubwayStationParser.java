/*
 * Parses the subway lines of one city into SubwayStation records, one per reqdata element, when
 * retmsg is 1. Other retmsg values give an empty list, and a JSON error gives null.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.SubwayStation;
import cn.elritia.hotel.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：具体城市的所有地铁
 */
public class SubwayStationParser implements NetUtil.Parser<SubwayStation>{

	List<SubwayStation> subwayStationList = null;
	SubwayStation subwayStation = null;
	
	@Override
	public List<SubwayStation> parseJSON(String json) {
		subwayStationList = new ArrayList<SubwayStation>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Unboxed for the comparison. A non-numeric retmsg makes getInt throw, and the call
			// returns null.
			Integer retmsg = jsonObject.getInt("retmsg");
			if(retmsg == 1){
				JSONArray jsonArray = jsonObject.getJSONArray("reqdata");
				for(int i = 0; i < jsonArray.length(); i++){
					subwayStation = new SubwayStation();
					JSONObject object = jsonArray.getJSONObject(i);
					// cityid and id both take the id key, so the two hold the same value.
					subwayStation.setCityid(object.getInt("id"));
					subwayStation.setDitietitle(object.getString("ditietitle"));
					subwayStation.setId(object.getInt("id"));
					// mapid is read as a long, so values beyond int range are kept intact.
					subwayStation.setMapid(object.getLong("mapid"));
					subwayStation.setPaixu(object.getInt("paixu"));
					subwayStation.setTitle(object.getString("title"));
					subwayStationList.add(subwayStation);
					subwayStation = null;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return subwayStationList;
	}

}
