/*
 * Parses a list of transit places into Traffic records carrying name, id, class name and map
 * coordinates, reading reqdata only when retmsg is 1.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.Traffic;
import cn.elritia.hotel.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：交通列表
 */
public class TrafficParser implements NetUtil.Parser<Traffic>{

	List<Traffic> trafficList = null;
	Traffic traffic = null;
	@Override
	public List<Traffic> parseJSON(String json) {
		trafficList = new ArrayList<Traffic>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			Integer retmsg = jsonObject.getInt("retmsg");
			if(retmsg == 1){
				JSONArray jsonArray = jsonObject.getJSONArray("reqdata");
				for(int i = 0; i < jsonArray.length(); i++){
					traffic = new Traffic();
					JSONObject object = jsonArray.getJSONObject(i);
					traffic.setName(object.getString("name"));
					traffic.setId(object.getLong("id"));
					traffic.setClassname(object.getString("classname"));
					traffic.setBaidu_lat(object.getString("baidu_lat"));
					traffic.setBaidu_lng(object.getString("baidu_lng"));
					trafficList.add(traffic);
					traffic = null;
				}
			}

		} catch (JSONException e) {
			// A JSONException does not yield null here: the list keeps the entries parsed before
			// the failure. A bad third entry returns the first two, and a missing retmsg returns
			// an empty list.
			e.printStackTrace();
		}
		return trafficList;
	}

}
