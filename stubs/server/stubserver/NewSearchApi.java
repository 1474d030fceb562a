/* Part of the stand-in server (stubs/server): the newer search area. Hot keywords and typed-text
 * suggestions, sift types and details (brands, landmarks) and the hotel search with city, keyword,
 * sift, nearby radius, sort and paging, all computed from hotels.json and newsearch-sift.json. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewSearchApi {

	/** Hotels a page: small, so the few hotels of a city span more than one page. */
	static final int PAGE_SIZE = 2;

	static void register(StubServer server) {
		server.route("hotKeywords.php", NewSearchApi::hotKeywords);
		server.route("keywordSuggest.php", NewSearchApi::suggest);
		server.route("siftTypes.php", NewSearchApi::siftTypes);
		server.route("siftDetails.php", NewSearchApi::siftDetails);
		server.route("searchHotel.php", NewSearchApi::searchHotel);
	}

	static JsonObject sift() {
		return Data.read("newsearch-sift.json").getAsJsonObject();
	}

	static List<JsonObject> cityHotels(String cityId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : Data.hotels()) {
			if (cityId == null || cityId.equals(e.getAsJsonObject().get("cityid").getAsString())) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	static StubServer.Reply ok(JsonElement result) {
		return NewOrderApi.reply("1", "Success", result);
	}

	static StubServer.Reply fail(String msg) {
		return NewOrderApi.fail(msg);
	}

	static JsonObject hotInfo(String tab, String id, String name, String paramKey) {
		JsonObject o = new JsonObject();
		o.addProperty("tab", tab);
		o.addProperty("id", id);
		o.addProperty("name", name);
		o.addProperty("paramKey", paramKey);
		return o;
	}

	/** Distinct (id, name) of a landmark type among the hotels, in hotel order. */
	static Map<String, String> landmarks(List<JsonObject> hotels, JsonObject type) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (JsonObject h : hotels) {
			map.put(h.get(type.get("id").getAsString()).getAsString(), h.get(type.get("label").getAsString()).getAsString());
		}
		return map;
	}

	/** Distinct brands (liansuoid, liansuo) among the hotels, optionally only those of a brand type. */
	static Map<String, String> brands(List<JsonObject> hotels, JsonObject brandType) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (JsonObject h : hotels) {
			String id = h.get("liansuoid").getAsString();
			if (brandType == null || contains(brandType.getAsJsonArray("brands"), id)) {
				map.put(id, h.get("liansuo").getAsString());
			}
		}
		return map;
	}

	static boolean contains(JsonArray array, String value) {
		for (JsonElement e : array) {
			if (e.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}

	static JsonObject group(String key, String name, JsonArray list) {
		JsonObject o = new JsonObject();
		o.addProperty("key", key);
		o.addProperty("name", name);
		o.add("list", list);
		return o;
	}

	static StubServer.Reply hotKeywords(StubServer.Request req) {
		String cityId = req.param("cityid");
		if (cityId == null || cityId.isEmpty()) {
			return fail("缺少城市");
		}
		List<JsonObject> hotels = cityHotels(cityId);
		JsonArray location = new JsonArray();
		for (JsonElement t : sift().getAsJsonArray("landmarkTypes")) {
			JsonObject type = t.getAsJsonObject();
			JsonArray list = new JsonArray();
			for (Map.Entry<String, String> e : landmarks(hotels, type).entrySet()) {
				list.add(hotInfo("1", e.getKey(), e.getValue(), type.get("key").getAsString()));
			}
			location.add(group(type.get("key").getAsString(), type.get("name").getAsString(), list));
		}
		JsonArray brandList = new JsonArray();
		for (Map.Entry<String, String> e : brands(hotels, null).entrySet()) {
			brandList.add(hotInfo("2", e.getKey(), e.getValue(), "lsid"));
		}
		JsonArray hotelList = new JsonArray();
		for (JsonObject h : hotels) {
			hotelList.add(hotInfo("2", h.get("id").getAsString(), h.get("name").getAsString(), "hid"));
		}
		JsonArray byName = new JsonArray();
		byName.add(group("lsid", "品牌", brandList));
		byName.add(group("hid", "热门酒店", hotelList));
		JsonObject result = new JsonObject();
		result.add("hotels", byName);
		result.add("location", location);
		return ok(result);
	}

	static StubServer.Reply suggest(StubServer.Request req) {
		String cityId = req.param("cityid");
		String s = req.param("s", "").trim();
		JsonArray result = new JsonArray();
		if (cityId == null || s.isEmpty()) {
			return ok(result);
		}
		List<JsonObject> hotels = cityHotels(cityId);
		for (JsonObject h : hotels) {
			if (h.get("name").getAsString().contains(s)) {
				result.add(hotInfo("2", h.get("id").getAsString(), h.get("name").getAsString(), "hid"));
			}
		}
		for (Map.Entry<String, String> e : brands(hotels, null).entrySet()) {
			if (e.getValue().contains(s)) {
				result.add(hotInfo("2", e.getKey(), e.getValue(), "lsid"));
			}
		}
		for (JsonElement t : sift().getAsJsonArray("landmarkTypes")) {
			JsonObject type = t.getAsJsonObject();
			for (Map.Entry<String, String> e : landmarks(hotels, type).entrySet()) {
				if (e.getValue().contains(s)) {
					result.add(hotInfo("1", e.getKey(), e.getValue(), type.get("key").getAsString()));
				}
			}
		}
		return ok(result);
	}

	static JsonObject kindType(String kind, String key) {
		for (JsonElement t : sift().getAsJsonArray("brand".equals(kind) ? "brandTypes" : "landmarkTypes")) {
			if (t.getAsJsonObject().get("key").getAsString().equals(key)) {
				return t.getAsJsonObject();
			}
		}
		return null;
	}

	static StubServer.Reply siftTypes(StubServer.Request req) {
		String cityId = req.param("cityid");
		String kind = req.param("kind", "");
		if (cityId == null || cityId.isEmpty() || !(kind.equals("brand") || kind.equals("landmark"))) {
			return fail("参数错误");
		}
		List<JsonObject> hotels = cityHotels(cityId);
		JsonArray result = new JsonArray();
		for (JsonElement t : sift().getAsJsonArray(kind.equals("brand") ? "brandTypes" : "landmarkTypes")) {
			JsonObject type = t.getAsJsonObject();
			boolean any = kind.equals("brand") ? !brands(hotels, type).isEmpty() : !hotels.isEmpty();
			if (any) {
				JsonObject item = new JsonObject();
				item.addProperty("key", type.get("key").getAsString());
				item.addProperty("name", type.get("name").getAsString());
				result.add(item);
			}
		}
		return ok(result);
	}

	static StubServer.Reply siftDetails(StubServer.Request req) {
		String cityId = req.param("cityid");
		String kind = req.param("kind", "");
		JsonObject type = kindType(kind, req.param("key", ""));
		if (cityId == null || cityId.isEmpty() || type == null) {
			return fail("参数错误");
		}
		List<JsonObject> hotels = cityHotels(cityId);
		Map<String, String> details = kind.equals("brand") ? brands(hotels, type) : landmarks(hotels, type);
		JsonArray result = new JsonArray();
		for (Map.Entry<String, String> e : details.entrySet()) {
			JsonObject item = new JsonObject();
			item.addProperty("id", e.getKey());
			item.addProperty("name", e.getValue());
			result.add(item);
		}
		return ok(result);
	}

	/** Metres between two points (haversine). */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	/** Star level the app filters by, from the hotel's xingji code: 1–2 five, 3–4 four, 5–6 three, else economy (2). */
	static int starLevel(int xingji) {
		return xingji >= 1 && xingji <= 2 ? 5 : xingji >= 3 && xingji <= 4 ? 4 : xingji >= 5 && xingji <= 6 ? 3 : 2;
	}

	/** Share of good reviews in df_haoping ("good$mid$bad"), as a whole percent. */
	static int goodRate(JsonObject h) {
		String[] p = h.get("df_haoping").getAsString().split("\\$");
		int good = Integer.parseInt(p[0]), all = 0;
		for (String x : p) {
			all += Integer.parseInt(x);
		}
		return all == 0 ? 0 : Math.round(good * 100f / all);
	}

	static int commentCount(JsonObject h) {
		int all = 0;
		for (String x : h.get("df_haoping").getAsString().split("\\$")) {
			all += Integer.parseInt(x);
		}
		return all;
	}

	static boolean oneOf(String list, String value) {
		return list == null || Arrays.asList(list.split(",")).contains(value);
	}

	static boolean has(JsonObject h, String field, String text) {
		return h.get(field).getAsString().contains(text);
	}

	static StubServer.Reply searchHotel(StubServer.Request req) {
		String cityId = req.param("cityid");
		boolean around = req.param("lat") != null && req.param("lng") != null && req.param("radius") != null;
		if ((cityId == null || cityId.isEmpty()) && !around) {
			return fail("缺少城市或位置");
		}
		double lat = around ? Double.parseDouble(req.param("lat")) : 0, lng = around ? Double.parseDouble(req.param("lng")) : 0;
		int radius = req.intParam("radius", 3000);
		int minPrice = req.intParam("minprice", 0), maxPrice = req.intParam("maxprice", Integer.MAX_VALUE);
		int star = req.intParam("star", 0);
		JsonObject sift = sift();
		List<JsonObject> found = new ArrayList<JsonObject>();
		final Map<JsonObject, Double> juli = new LinkedHashMap<JsonObject, Double>();
		for (JsonObject h : cityHotels(cityId == null || cityId.isEmpty() ? null : cityId)) {
			String id = h.get("id").getAsString();
			double d = around ? distance(lat, lng, h.get("lat").getAsDouble(), h.get("lng").getAsDouble()) : 0;
			if (around && d > radius) {
				continue;
			}
			if (req.param("key") != null && !(has(h, "name", req.param("key")) || has(h, "address", req.param("key"))
					|| has(h, "cbd", req.param("key")) || has(h, "areaname", req.param("key")))) {
				continue;
			}
			if (req.param("hotelname") != null && !(has(h, "name", req.param("hotelname")) || has(h, "liansuo", req.param("hotelname")))) {
				continue;
			}
			if (!oneOf(req.param("hid"), id) || !oneOf(req.param("lsid"), h.get("liansuoid").getAsString())
					|| !oneOf(req.param("cbdid"), h.get("cbdid").getAsString()) || !oneOf(req.param("areaid"), h.get("areaid").getAsString())
					|| !oneOf(req.param("subway"), h.get("subway").getAsString())) {
				continue;
			}
			int price = h.get("price").getAsInt();
			if (price < minPrice || price > maxPrice || (star > 0 && starLevel(h.get("xingji").getAsInt()) != star)) {
				continue;
			}
			boolean skip = false;
			for (String other : req.param("other", "").split(",")) {
				if (other.equals("fanxian")) {
					skip |= h.get("fanxian").getAsInt() <= 0;
				} else if (sift.getAsJsonObject("other").has(other)) {
					skip |= !has(h, "service", sift.getAsJsonObject("other").get(other).getAsString());
				}
			}
			if (skip || ("1".equals(req.param("nofull")) && contains(sift.getAsJsonArray("full"), id))) {
				continue;
			}
			found.add(h);
			juli.put(h, d);
		}
		int sort = req.intParam("sort", 5);
		Comparator<JsonObject> order = sort == 1 ? Comparator.comparingInt((JsonObject h) -> h.get("price").getAsInt())
				: sort == 2 ? Comparator.comparingInt((JsonObject h) -> -h.get("price").getAsInt())
				: sort == 3 ? Comparator.comparingInt((JsonObject h) -> -goodRate(h))
				: around ? Comparator.comparingDouble((JsonObject h) -> juli.get(h))
				: Comparator.comparingInt((JsonObject h) -> h.get("id").getAsInt());
		found.sort(order);
		int pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		int page = Math.max(1, req.intParam("page", 1));
		JsonArray hotels = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
			hotels.add(item(found.get(i), around ? juli.get(found.get(i)) : 0, sift));
		}
		JsonObject result = new JsonObject();
		result.addProperty("curpage", String.valueOf(page));
		result.addProperty("pages", String.valueOf(pages));
		result.addProperty("total", String.valueOf(found.size()));
		result.addProperty("keyname", req.param("key", req.param("hotelname", "")));
		result.add("hotels", hotels);
		return ok(result);
	}

	static JsonObject item(JsonObject h, double juli, JsonObject sift) {
		String name = h.get("name").getAsString(), city = h.get("cityname").getAsString();
		JsonObject o = new JsonObject();
		o.addProperty("id", h.get("id").getAsString());
		o.addProperty("hotelname", name);
		o.addProperty("shortname", name.startsWith(city) ? name.substring(city.length()) : name);
		o.addProperty("address", h.get("address").getAsString());
		o.addProperty("lat", h.get("lat").getAsString());
		o.addProperty("lng", h.get("lng").getAsString());
		o.addProperty("baidu_lat", h.get("lat").getAsString());
		o.addProperty("baidu_lng", h.get("lng").getAsString());
		o.addProperty("cityname", city);
		o.addProperty("ecityid", h.get("cityid").getAsString());
		o.addProperty("eareaname", h.get("areaname").getAsString());
		o.addProperty("esdname", h.get("cbd").getAsString());
		o.addProperty("comment_count", String.valueOf(commentCount(h)));
		o.addProperty("comment_scores", String.valueOf(goodRate(h)));
		o.addProperty("fanxian", h.get("fanxian").getAsString());
		o.addProperty("min_jiage", h.get("price").getAsString());
		o.addProperty("xingji", h.get("xingji").getAsString());
		o.addProperty("zhuangxiu", h.get("zhuangxiu").getAsString());
		o.addProperty("picture", h.get("picture").getAsString());
		o.addProperty("pic153", h.get("picture").getAsString());
		o.addProperty("juli", String.valueOf(Math.round(juli)));
		o.addProperty("wifi", has(h, "service", sift.getAsJsonObject("other").get("wifi").getAsString()) ? "1" : "0");
		o.addProperty("carpark", has(h, "service", sift.getAsJsonObject("other").get("carpark").getAsString()) ? "1" : "0");
		o.addProperty("isfull", contains(sift.getAsJsonArray("full"), h.get("id").getAsString()) ? "1" : "0");
		return o;
	}
}
