/*
 * Reads a cancel-order reply, a flat JSON object with fid, ResultCode, ResultMessage and
 * TimeStamp, into one CancleOrderBackParams. It returns that object in a one-element list so that
 * it fits the NetUtil.Parser contract.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.CancleOrderBackParams;
import cn.elritia.hotel.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CancleOrderBackParamsParser implements NetUtil.Parser<CancleOrderBackParams>{

	// 首先定义一个CancleOrderBackParams类的List集合，用于保存解析后的数据
		List<CancleOrderBackParams> cancleOrderBackParamsList  = new ArrayList<CancleOrderBackParams>();
		CancleOrderBackParams cancleOrderBackParams = null;
	@Override
	public List<CancleOrderBackParams> parseJSON(String jsonstr) {
		
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
	 
			// No status field is checked. Any of the four keys missing makes getString throw, and
			// the method then falls through to return null.
			cancleOrderBackParams = new CancleOrderBackParams();
			cancleOrderBackParams.setFid(jsonObject.getString("fid"));
			cancleOrderBackParams.setResultCode(jsonObject.getString("ResultCode"));
			cancleOrderBackParams.setResultMessage(jsonObject.getString("ResultMessage"));
			cancleOrderBackParams.setTimeStamp(jsonObject.getString("TimeStamp"));
			
			// The list that the field initializer built is replaced on each call, so every call
			// returns its own one-element list.
			cancleOrderBackParamsList = new ArrayList<CancleOrderBackParams>();
			cancleOrderBackParamsList.add(cancleOrderBackParams);
			System.out.println("cancleOrderBackParams="+cancleOrderBackParams.toString());
			return cancleOrderBackParamsList;			 
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	

	}

}
