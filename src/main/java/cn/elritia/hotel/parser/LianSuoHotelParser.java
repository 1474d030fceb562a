/*
 * Parses the chain-hotel reply into a LianSuoHotelTotal holding the letter index and a flat list
 * for a sectioned list view. Each letter contributes a header entry built from the letter alone.
 * That header is followed by the chains listed under the letter in districts, each tagged with the
 * letter through setAbcd.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.LianSuoHotelResult;
import cn.elritia.hotel.domain.LianSuoHotelTotal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：listView联锁酒店数据解析器
 */
public class LianSuoHotelParser {

	private LianSuoHotelTotal result;//总解析结果类
	private List<LianSuoHotelResult> lianSuoHotelList = null;//添加解析过后的数组
	/**
	 * Filled in the same order as the letters array in the payload.
	 */
	private String[] letters;

	/**
	 * ListView联锁酒店JSON解析
	 * 
	 * @param json
	 *            JSON串
	 * @return
	 */
	public LianSuoHotelTotal ParserObject(String json) {
		
		result = new LianSuoHotelTotal();
	
		lianSuoHotelList = new ArrayList<LianSuoHotelResult>();
		try {
			
			JSONObject jsonObject = new JSONObject(json);
			
			Integer retmsg = jsonObject.getInt("retmsg");
			result.setRetmsg(retmsg);
			
			// For any retmsg other than 1, the result carries only retmsg, with letters and
			// districts left unset.
			if(retmsg == 1){
				
				JSONObject jsonObj = (JSONObject) jsonObject.get("reqdata");
				
				//获取数组
				JSONArray letter = jsonObj.getJSONArray("letters");
				int lettersNum = letter.length();
				letters = new String[lettersNum];
				//获取酒店名称
				for(int i = 0;i < lettersNum; i++){
					
					String letterStr = letter.getString(i);
					letters[i] = letterStr;
					
					JSONObject districts = (JSONObject) jsonObj.get("districts");
					
					String keyName = letterStr;
					// Header entry. For letters A and B with two and one chains, the list becomes
					// A header, two A chains, B header, one B chain: five entries in all.
					LianSuoHotelResult r = new LianSuoHotelResult(keyName);

					lianSuoHotelList.add(r);

					// Every letter must appear as a key in districts; a missing one throws and the
					// call returns null.
					JSONArray keyObj = districts.getJSONArray(keyName);
					for (int j = 0;j < keyObj.length();j++) {

						JSONObject object = keyObj.getJSONObject(j);
						r = new LianSuoHotelResult();

						r.setId(object.getInt("id"));
						r.setLsname(object.getString("lsname"));
						r.setLiansuo(object.getString("liansuo"));
						r.setTupian(object.getString("tupian"));
						r.setHotelnum(object.getInt("hotelnum"));
						r.setLs(object.getString("ls"));
						r.setSuoxie(object.getString("suoxie"));
						r.setAbcd(keyName);
						r.setPinyin(object.getString("pinyin"));

						lianSuoHotelList.add(r);

					}

				}

				result.setLetters(letters);
				result.setDistricts(lianSuoHotelList);

			}

			return result;

		} catch (JSONException e) {

			e.printStackTrace();

		}
		// Only a JSONException leads here.
		return null;
	}



}
