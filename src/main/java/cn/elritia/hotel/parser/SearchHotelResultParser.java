/*
 * Parses a hotel search reply into a list of SearchHotelResult and records the total count and
 * page count. totalput decides whether reqdata is read at all. Each reqdata element becomes one
 * result with its coordinates, area, price, star level and picture. getTotalNum and gettotalPg
 * report values set only during parseJSON, so they are read after it.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function： 预定/酒店查询页返回JSON串解析类
 */
public class SearchHotelResultParser implements NetUtil.Parser<SearchHotelResult> {

	/** 解析之后封装的ArrayList集合 */
	ArrayList<SearchHotelResult> searchHotelResultList = null;
	/** 创建实例 */
	SearchHotelResult searchHotelResult = null; 
	/** 酒店总数 */
	private int totalNum;
	/** 酒店总页数 */
	private String totalpg;
	
	/**
	 * JSON解析方法：
	 *             以一个JSON串作为参数
	 *             返回值为搜索结果酒店集合，解析失败时为null
	 * @param json
	 * @return ArrayList<SearchHotelResult>
	 */
	@Override
	public List<SearchHotelResult> parseJSON(String json) {

		searchHotelResultList = new ArrayList<SearchHotelResult>();
		
		try {
			
			// 1.首先得到我们搜索到酒店的个数，如果为0，则不会走下面
			JSONObject jsonObj = new JSONObject(json);
			// totalput arrives as text and is converted with Integer.parseInt. Non-numeric text
			// throws NumberFormatException, which the JSONException handler does not catch, so it
			// leaves the method.
			String totalput = jsonObj.getString("totalput");
			// The page count is kept as the raw string.
			totalpg = jsonObj.getString("totalpg");
			totalNum = Integer.parseInt(totalput);
			
			
			// 2.拿出内容串，包括内容中的图片URL地址等
			if (totalNum > 0) {
				
				JSONArray jsonArray = jsonObj.getJSONArray("reqdata");
				
				if (jsonArray.length() > 0) {
					
					for (int i = 0; i < jsonArray.length(); i++) {
						
						searchHotelResult = new SearchHotelResult();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						searchHotelResult.setBaidu_lat(jsonObject.getString("baidu_lat"));
						searchHotelResult.setBaidu_lng(jsonObject.getString("baidu_lng"));
						searchHotelResult.setCbd(jsonObject.getString("cbd"));
						searchHotelResult.setCityname(jsonObject.getString("cityname"));
						searchHotelResult.setDf_haoping(jsonObject.getString("df_haoping"));
						searchHotelResult.setEcityid(jsonObject.getString("ecityid"));
						// These keys start with capitals, unlike the rest, and must match that
						// case exactly.
						searchHotelResult.setHotelAddress(jsonObject.getString("Address"));
						searchHotelResult.setHotelName(jsonObject.getString("HotelName"));
						searchHotelResult.setId(jsonObject.getInt("ID"));
						searchHotelResult.setLat(jsonObject.getString("lat"));
						searchHotelResult.setLng(jsonObject.getString("lng"));
						searchHotelResult.setLiansuo(jsonObject.getString("liansuo"));
						searchHotelResult.setMin_jiage(jsonObject.getInt("min_jiage"));
						searchHotelResult.setUrlPictrue(jsonObject.getString("Picture"));
						searchHotelResult.setX(jsonObject.getString("x"));
						searchHotelResult.setXingji(jsonObject.getInt("xingji"));
						searchHotelResult.setY(jsonObject.getString("y"));
						searchHotelResult.setEareaname(jsonObject.getString("eareaname"));
						searchHotelResult.setFanXian(jsonObject.getString("fanxian"));
						searchHotelResult.setJuli(jsonObject.getString("juli"));
						
						searchHotelResultList.add(searchHotelResult);
						// The shared field is cleared after each add; the list keeps its own
						// reference.
						searchHotelResult = null;
					}
				}
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
			// A missing or mistyped key in any hotel discards the whole page, returning null even
			// though earlier hotels parsed.
			return null;
			
		}
		return searchHotelResultList;
	}


	/**
	 * 获取酒店有效数量
	 * @return
	 */
	public int getTotalNum(){
		
		return totalNum;
		
	}
	
	/**
	 * 获取总页数
	 * @return
	 */
	public String gettotalPg(){
		
		return totalpg;
		
	}
	
	
}
