/*
 * Turns a JSON array of hotels into a flat list of HouseType records, one per rate plan, reading
 * only the first hotel. For each room it walks that room's plans. It copies the plan fields, the
 * cardrule object, the date prices and the Garantee_Details list, then copies the room's own
 * fields and first image onto every plan's record. The instance fields are scratch slots
 * overwritten on every call, so concurrent calls on one parser share them.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.GaranteeDetails;
import cn.elritia.hotel.domain.HouseType;
import cn.elritia.hotel.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function：房型数据解析
 */
public class HouseTypeParser implements NetUtil.Parser<HouseType>{

	/**
	 * Result list, replaced with a fresh list at the start of each call.
	 */
	List<HouseType> houseTypeList = null;
	HouseType houseType = null;
	GaranteeDetails garanteeDetails = null;
	List<GaranteeDetails> garanteeDetailsList;
	private JSONObject roomObject;
	
	@Override
	public List<HouseType> parseJSON(String json) {
		houseTypeList = new ArrayList<HouseType>();
		
		try {
			JSONArray jsonData = new JSONArray(json);
			JSONObject hotelObject;
			boolean isPic = false;
			// 只解析第一个酒店，数组为空时返回null
			if(jsonData.length() > 0){
				hotelObject = (JSONObject) jsonData.get(0);
				
				// A hotel without a rooms key yields an empty list, not null.
				if(hotelObject.has("rooms")){
					JSONArray roomArray = hotelObject.getJSONArray("rooms");
					for(int j = 0; j< roomArray.length(); j++){
						// Reset per room, so a room with no img key, or an img of the text null,
						// reports no picture on every one of its plans.
						isPic = false;
						roomObject = (JSONObject) roomArray.get(j);
						JSONArray planArray = roomObject.getJSONArray("plans");
						for(int k = 0; k < planArray.length(); k++){
							// A fresh guarantee list per plan keeps one plan's guarantee entries
							// out of the next plan's record.
							garanteeDetailsList = new ArrayList<GaranteeDetails>();
							houseType = new HouseType();
							JSONObject planObject = (JSONObject) planArray.get(k);
							houseType.setPid(planObject.getInt("planid"));
							houseType.setPlanName(planObject.getString("planname"));
							houseType.setTotalprice(planObject.getInt("totalprice"));
							houseType.setPriceCode(planObject.getString("priceCode"));
							houseType.setStatus(planObject.getInt("status"));
							houseType.setJiangjin(planObject.getInt("jiangjin"));
							houseType.setIscard(planObject.getInt("iscard"));
							houseType.setCarddesc(planObject.getString("carddesc"));
							
							JSONObject cardruleObject = planObject.getJSONObject("cardrule");
							// The cardrule key is read as romms. A payload without that exact key
							// makes getString throw, and the whole call returns null.
							houseType.setRooms(cardruleObject.getString("romms"));
							houseType.setNorule(cardruleObject.getInt("norule"));
							houseType.setStattime(cardruleObject.getString("stattime"));
							houseType.setEndtime(cardruleObject.getString("endtime"));
							
							JSONArray dateArray = planObject.getJSONArray("date");
							
							// The first date entry's price is kept separately. An empty date array
							// makes get(0) throw, which ends the parse with null.
							houseType.setFirstDayPrice(((JSONObject)dateArray.get(0)).getString("price"));
							
							// Each pass overwrites day, week and price, so the record ends up
							// holding the last date's values: with entries for days 1 to 3 it
							// keeps day 3.
							for(int l = 0; l< dateArray.length(); l++){
								JSONObject dateObject = (JSONObject) dateArray.get(l);
								houseType.setDay(dateObject.getString("day"));
								houseType.setWeek(dateObject.getString("week"));
								houseType.setPrice(dateObject.getString("price"));
							}
							
							JSONArray garanteeArray = planObject.getJSONArray("Garantee_Details");
							
							for(int l = 0; l< garanteeArray.length(); l++){
								JSONObject garanteeObject = (JSONObject) garanteeArray.get(l);
								garanteeDetails = new GaranteeDetails();
								garanteeDetails.setKey(garanteeObject.getString("key"));
								garanteeDetails.setValue(garanteeObject.getString("value"));
								garanteeDetails.setGarantee(garanteeObject.getString("garantee"));
								garanteeDetails.setMoney(garanteeObject.getString("money"));
								garanteeDetails.setMoney_rule(garanteeObject.getString("money_rule"));
								garanteeDetailsList.add(garanteeDetails);
								garanteeDetails = null;
							}
							houseType.setGaranteeDetailsList(garanteeDetailsList);
							garanteeDetailsList = null;
							
							// Room-level fields are copied onto every plan record, so a room with
							// three plans yields three records repeating the same rid, title and
							// bed.
							houseType.setRid(roomObject.getInt("rid"));
							houseType.setTitle(roomObject.getString("title"));
							houseType.setAdsl(roomObject.getString("adsl"));
							houseType.setBed(roomObject.getString("bed"));
							houseType.setArea(roomObject.getString("area"));
							houseType.setFloor(roomObject.getString("floor"));
							
							if(roomObject.has("img")){
								String imgStr = roomObject.getString("img");
								// img arrives as a string. The literal text null means no picture;
								// otherwise the text is parsed as a JSON array and only the first
								// element's imgurl is kept.
								if(imgStr.equals("null")){
									isPic = false;
								}else{
									isPic = true;
									JSONArray imgArray = new JSONArray(imgStr);
									JSONObject picObject = (JSONObject) imgArray.get(0);
									houseType.setImgurl(picObject.getString("imgurl"));
								}
							}
							houseType.setPic(isPic);
							
							houseTypeList.add(houseType);
						}
						houseType = null;
					}
				}
				// Returned even when empty; null comes only from an empty top-level array or from
				// an exception.
				return houseTypeList;
			}
		} catch (Exception e) {
			// Any exception, including a missing key or a failed cast, discards the records built
			// so far.
			e.printStackTrace();
			return null;
		}
		return null;
	}

}
