/*
 * Parses a station-list JSON response into City entries and returns them as a header-grouped list
 * for display. parseJSON builds each City and calls converterEname to spell the station name in
 * pinyin; that call also records the name's first letter in the shared buffer. sortList then reads
 * the collected letters through getCaseArray. For each letter it emits a header City followed by
 * the matching stations. Because buffer is filled during the loop, getCaseArray has every letter
 * only after parseJSON has converted every name.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.City;
import cn.elritia.hotel.util.NetUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the station JSON into a grouped list. It starts with a "热门" header and up to the first ten
 * stations, then one header per pinyin initial followed by its stations. buffer keeps initials
 * across calls, so reusing an instance carries letters from earlier parses.
 */
public class TrainStationParser implements NetUtil.Parser<City> {
	List<City> trainStationList = null;
	City city = null;
	private StringBuffer buffer = new StringBuffer();

	@Override
	public List<City> parseJSON(String json) {
		// A fresh list is made on each call, but trainStationList and city are fields, so the last
		// parse's results stay on the instance.
		trainStationList = new ArrayList<City>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// When IsError is true nothing is parsed and the method falls through to return null,
			// the same result as malformed JSON.
			boolean IsError = jsonObject.getBoolean("IsError");
			if (!IsError) {
				JSONArray jsonArray = jsonObject.getJSONArray("CityInfies");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject stationObject = (JSONObject) jsonArray.get(i);
					city = new City();
					String cName = stationObject.getString("StationName");
					String cNamePinyin = converterEname(cName);
					city.setPinyin(cNamePinyin);
					// abcd holds the capitalised first letter of the pinyin, e.g. "Beijing" gives
					// "B"; sortList groups stations by this value.
					city.setAbcd(String.valueOf(cNamePinyin.charAt(0)));
					city.setcName(stationObject.getString("StationName"));
					city.setSuoxie(stationObject.getString("StationShortBy"));
					// The array index serves as both ids, so ids are unique only within one
					// response.
					city.setAreaid(i + "");
					city.setCid(i + "");
					trainStationList.add(city);
				}
				return sortList(trainStationList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String[] getCaseArray() {
		// Splitting on the empty pattern yields one string per character of buffer, that is, one
		// per distinct initial.
		String s[] = buffer.toString().split("");
		int length = s.length;
		// Collator.getInstance() orders by the default locale's rules; e.g. buffer "BSA" sorts to
		// A, B, S, and the method returns ["热门", "A", "B", "S"].
		Arrays.sort(s, Collator.getInstance());
		String[] l = new String[length + 1];
		l[0] = "热门";
		for (int i = 0; i < length; i++) {
			l[i + 1] = s[i];
		}
		return l;
	}

	private String converterEname(String name) {
		try {
			StringBuilder succeedPinyin = new StringBuilder();
			HanyuPinyinOutputFormat pin = new HanyuPinyinOutputFormat();
			pin.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
			pin.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			char[] ar = name.toCharArray();
			for (int i = 0; i < ar.length; i++) {
				pin.setCaseType(HanyuPinyinCaseType.LOWERCASE);
				String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(
						ar[i], pin);
				// pinyin4j returns every reading of a character and index 0 is taken, so a
				// polyphonic character gets its first listed reading. A null result, as for digits
				// or Latin letters, keeps the character unchanged.
				if (pinyinArray != null) {
					succeedPinyin.append(pinyinArray[0]);
				} else {
					succeedPinyin.append(ar[i]);
				}

			}
			String result = toUpCase(succeedPinyin.toString());
			getABCArray(result);
			System.out.println("result=" + result);
			return result;
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return null;
	}

	private String toUpCase(String pinyin) {
		String s = "";
		if (pinyin != null && pinyin.length() > 0) {
			Character c = pinyin.charAt(0);
			char upperCaseChar = Character.toUpperCase(c);
			s = String.valueOf(upperCaseChar).concat(pinyin.substring(1));
		}
		return s;
	}

	private void getABCArray(String firstLetter) {
		// The initial is appended only if it is not already in buffer, so buffer holds distinct
		// letters in order of first appearance.
		char c = firstLetter.charAt(0);
		if (buffer != null && !buffer.toString().contains(String.valueOf(c))) {
			buffer.append(c);
		}
	}

	private List<City> sortList(List<City> list) {

		String[] letters = this.getCaseArray();

		List<City> mCityList = new ArrayList<City>();
		mCityList.add(new City("热门"));
		// Up to ten stations. These appear again under their letter below.
		for (int i = 0; i < Math.min(10, list.size()); i++) {
			mCityList.add(list.get(i));
		}
		// Starts at 1 to skip the "热门" entry that getCaseArray puts at index 0. Each letter
		// rescans the whole list, so stations keep their input order within a letter.
		for (int i = 1; i < letters.length; i++) {
			mCityList.add(new City(letters[i]));
			for (int j = 0; j < list.size(); j++) {
				String shortBy = list.get(j).getAbcd();
				// abcd is a single character, so this acts as an equality test on the initial.
				if (shortBy.startsWith(letters[i], 0)) {
					mCityList.add(list.get(j));
				}
			}
		}

		return mCityList;
	}
}
