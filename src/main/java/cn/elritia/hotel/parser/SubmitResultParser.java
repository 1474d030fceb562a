/*
 * Parses the reply to an order submission into a SubmitResult, reading error, orderid, rules,
 * agent_id, post_info and key in that order.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.SubmitResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：提交订单数据解析
 */
public class SubmitResultParser {

	/**
	 * Never returns null. On a JSONException the fields read before the failing key stay set, so
	 * with rules missing only error and orderid are filled.
	 */
	public static SubmitResult getSubmitResult(String json){
		
		System.out.println("提交订单json=" + json);
		
		System.out.println("json=" + json);
		SubmitResult submitResult = new SubmitResult();
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			submitResult.setError(jsonObject.getString("error"));
			submitResult.setOrderid(jsonObject.getString("orderid"));
			submitResult.setRules(jsonObject.getString("rules"));
			submitResult.setAgent_id(jsonObject.getString("agent_id"));
			submitResult.setPost_info(jsonObject.getString("post_info"));
			submitResult.setKey(jsonObject.getString("key"));
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return submitResult;

	}
	
}
