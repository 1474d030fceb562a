/*
 * Parses the reply to adding a frequent contact. When isok is 1 it returns a one-element list
 * holding the new contact. Otherwise it returns an empty list and keeps the error text, which
 * getIsok and getError expose after the call.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.NewNameBack;
import cn.elritia.hotel.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：添加常用联系人数据解析器
 */
public class NewNameBackParser implements NetUtil.Parser<NewNameBack>{

	/**
	 * Replaced at the start of each call, so earlier results are not accumulated.
	 */
	List<NewNameBack> newNameBackList = new ArrayList<NewNameBack>();
	NewNameBack newNameBack = null;
	private int isok;
	private String error;
	
	@Override
	public List<NewNameBack> parseJSON(String json) {
		
		newNameBackList = new ArrayList<NewNameBack>();
		try {
			
			JSONObject jsonObject = new JSONObject(json);
			isok = jsonObject.getInt("isok");
			
			if(isok == 1){
				
				String dataStr = jsonObject.getString("data");
				// data is read as text and then parsed again as its own JSON object.
				JSONObject dataObject = new JSONObject(dataStr);
				newNameBack = new NewNameBack();
				newNameBack.setUid(dataObject.getInt("uid"));
				newNameBack.setName(dataObject.getString("name"));
				newNameBack.setTel(dataObject.getString("tel"));
				newNameBack.setEmail(dataObject.getString("email"));
				
				//添加到集合
				newNameBackList.add(newNameBack);
				
			}else{
				
				error = jsonObject.getString("error");
				
			}
			
		 } catch (JSONException e) {
			 
			 e.printStackTrace();
			 return null;
			 
		 }
		
		return newNameBackList;
	}
	
	/**
	 * Values reflect the last parseJSON call; an exception before isok is read leaves the previous
	 * value in place.
	 */
	public int getIsok(){
		return isok;
	}
	
	public String getError(){
		return error;
	}

}
