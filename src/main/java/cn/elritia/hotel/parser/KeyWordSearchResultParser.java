/*
 * Parses a keyword search reply whose info array holds suggestions, building a KeyWordSearchResult
 * that carries one KeyWordResult per entry with its type, id and value.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.KeyWordResult;
import cn.elritia.hotel.domain.KeyWordSearchResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function： 关键词搜索结果返回JSON解析类
 */
public class KeyWordSearchResultParser {

	/**
	 * Rebuilt on every call, so it holds only the latest parse.
	 */
	private KeyWordSearchResult keyWordSearchResult;

	/**
	 * 关键词搜索返回数组new
	 * 
	 * @param json
	 * @return
	 */
	public KeyWordSearchResult ParserObjectNew(String json) {

		try {

			keyWordSearchResult = new KeyWordSearchResult();
			JSONArray suggestionHotels = new JSONObject(json)
					.getJSONArray("info");
			int dataNum = suggestionHotels.length();

			// With an empty info array setInfo is never called, so the returned result keeps
			// whatever info its constructor leaves.
			if (dataNum > 0) {

				List<KeyWordResult> suggestionHotel = new ArrayList<KeyWordResult>();
				for (int i = 0; i < dataNum; i++) {

					JSONObject object = suggestionHotels.getJSONObject(i);
					KeyWordResult result = new KeyWordResult();

					result.setType(object.getString("type"));
					result.setId(object.getString("id"));
					result.setValue(object.getString("value"));

					suggestionHotel.add(result);

				}

				keyWordSearchResult.setInfo(suggestionHotel);

			}
			return keyWordSearchResult;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException, such as a missing info key.
		return null;
	}

}
