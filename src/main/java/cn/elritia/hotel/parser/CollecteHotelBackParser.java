/*
 * Parses the reply to a collect-hotel request into a single CollecteHotelBackData and returns it
 * as a one-element list through NetUtil.Parser. The fields error, hid and note are read as
 * strings, while isok and uid are read as integers.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.CollecteHotelBackData;
import cn.elritia.hotel.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollecteHotelBackParser implements NetUtil.Parser<CollecteHotelBackData>{

	// 首先定义一个CollecteHotelBackData类的List集合，用于保存解析后的数据
	List<CollecteHotelBackData> collecteHotelBackDataList = null;
	CollecteHotelBackData collecteHotelBackData = null;
	@Override
	public List<CollecteHotelBackData> parseJSON(String jsonstr) {
		collecteHotelBackDataList = new ArrayList<CollecteHotelBackData>();
		
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
	 
			collecteHotelBackData = new CollecteHotelBackData();
			collecteHotelBackData.setError(jsonObject.getString("error"));
			collecteHotelBackData.setHid(jsonObject.getString("hid"));
			// getInt throws if isok or uid cannot be read as a number. That exception, like a
			// missing key, ends in the null return instead of a partly filled entry.
			collecteHotelBackData.setIsok(jsonObject.getInt("isok"));
			collecteHotelBackData.setNote(jsonObject.getString("note"));
			collecteHotelBackData.setUid(jsonObject.getInt("uid"));
			
			collecteHotelBackDataList.add(collecteHotelBackData);
			
			return collecteHotelBackDataList;
 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

}
