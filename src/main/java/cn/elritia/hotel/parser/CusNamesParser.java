/*
 * Turns a saved-guest response into CustomersInfo entries, each holding a name taken from
 * guestname and a telephone taken from mobile.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.CustomersInfo;
import cn.elritia.hotel.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CusNamesParser implements NetUtil.Parser<CustomersInfo>{

	List<CustomersInfo> customersInfoList = null;
	CustomersInfo customersInfo = null;
	@Override
	public List<CustomersInfo> parseJSON(String jsonstr) {
		customersInfoList  = new ArrayList<CustomersInfo>();
		try {
				JSONObject jsonObject = new JSONObject(jsonstr);
		 
				// A status other than 1 gives an empty list, not null. Null is returned only when
				// parsing throws, for example when an element lacks guestname or mobile.
				if (jsonObject.getInt("status")==1){
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for(int i = 0;i<jsonArray.length();i++)
					{
						customersInfo = new CustomersInfo();
						JSONObject obj = (JSONObject) jsonArray.get(i);
						customersInfo.setName(obj.getString("guestname"));
						customersInfo.setTelephone(obj.getString("mobile"));
						customersInfoList.add(customersInfo);
						customersInfo = null;
					}
				}

				return customersInfoList;
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}


}
