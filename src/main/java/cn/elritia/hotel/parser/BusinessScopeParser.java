/*
 * Turns the business-district JSON into a CbdResultTotal that holds the status code, the group
 * letters and one flat list of CbdResult rows. For each letter the list gets a header row made
 * only from the letter, followed by one row per district under that letter. For example, letters
 * ["A","B"] where A has two districts and B has one give five rows: A, A1, A2, B, B1. The parser
 * keeps its working list and array in fields, and ParserObject rebuilds them on every call.
 */
package cn.elritia.hotel.parser;

import android.util.Log;

import cn.elritia.hotel.domain.CbdResult;
import cn.elritia.hotel.domain.CbdResultTotal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商圈解析类
 * 
 *
 */

public class BusinessScopeParser {

	private List<CbdResult> businessScopeqList = null;
	
	private String letters[];
	private CbdResultTotal result = null;
	private final String TAG = "BusinessScopeParser";
	
	public BusinessScopeParser(){
		
	}
	/**
	 * When retmsg is not 1, the returned object carries only the status, with no letters or
	 * districts set.
	 */
	public CbdResultTotal ParserObject(String str){
		
		result = new CbdResultTotal();
		businessScopeqList = new ArrayList<CbdResult>();
		try{
			JSONObject jsonObject = new JSONObject(str); //new 对象用来解析Json字符串
			Integer retmsg = jsonObject.getInt("retmsg");
			result.setRetmsg(retmsg);
			if(retmsg == 1){
			JSONObject jsonObj = (JSONObject) jsonObject.get("reqdata");
			
			//获取酒店商圈字母
			JSONArray letter = jsonObj.getJSONArray("letters");
			int lettersNum = letter.length();
			Log.i(TAG, "letters.length: " + String.valueOf(lettersNum));
			
			letters = new String[lettersNum];
			for(int i=0;i<lettersNum;i++){
				String letterStr = letter.getString(i);
				letters[i] = letterStr;
				
				//根据字母获取酒店商圈
				JSONObject districts = (JSONObject) jsonObj.get("districts");
				String keyName = letterStr;  //商圈分组字母
				Log.i(TAG, "keyName: " + keyName);
				// The header row uses the one-argument constructor, so it carries only the letter,
				// and callers can tell it apart from the district rows that follow it.
				CbdResult businessScope = new CbdResult(keyName);//酒店商圈分组的头
				businessScopeqList.add(businessScope);
				
				JSONArray keyObj = districts.getJSONArray(keyName);
				for(int j=0;j<keyObj.length();j++){
					JSONObject object = keyObj.getJSONObject(j);
					businessScope = new CbdResult();
					businessScope.setSid(object.getString("sid"));
					businessScope.setCid(object.getString("cid"));
					businessScope.setCbdName(object.getString("cbdName"));
					businessScope.setHotelnum(object.getInt("hotelnum"));
					businessScope.setSuoxie(object.getString("suoxie"));
					// Each district row also stores its group letter through setAbcd, which ties
					// it back to the header row above it.
					businessScope.setAbcd(keyName);
					businessScope.setPinyin(object.getString("pinyin"));
					
					businessScopeqList.add(businessScope);
				}
				
				Log.i(TAG, keyName + "  Length: " + keyObj.length());
			}
			
			result.setLetters(letters);
			result.setDistricts(businessScopeqList);
			Log.i(TAG, "Map size: " + businessScopeqList.size());
			}//if(retmsg == 1)
			
		}catch(JSONException e){
			e.printStackTrace();
			// A malformed or incomplete response gives null rather than a partly filled result, so
			// callers must check for null before reading retmsg.
			return null;
		}
		return result;
		
	}
}
