/* Part of the stand-in server (stubs/server): the older hotel search (hotel.search.php over
 * hotels.json), keyword suggestions, districts, business districts (CBD), subway lines and
 * stations, traffic hubs and hotel brands. Per-city data: data/oldsearch-city.json. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class OldSearchApi {

	/** Hotels per page: small, so that the few hotels of hotels.json span pages. */
	static final int PAGE_SIZE = 2;
	/** Radius around a landmark (mapbarid) in metres. */
	static final int LANDMARK_RADIUS = 3000;

	static void register(StubServer server) {
		server.route("hotel.search.php", OldSearchApi::search);
		server.route("suggestion.php", OldSearchApi::suggestion);
		server.route("getArea.php", OldSearchApi::areas);
		server.route("abcd.e_cbd.php", OldSearchApi::cbds);
		server.route("abcd.liansuo.php", OldSearchApi::brands);
		server.route("getSubwayLine.php", OldSearchApi::subwayLines);
		server.route("getSubwayStation", OldSearchApi::subwayStations);
		server.route("traffic.php", OldSearchApi::traffic);
	}

	static JsonObject cities() {
		return Data.read("oldsearch-city.json").getAsJsonObject();
	}

	static JsonObject city(String cid) {
		JsonElement c = cid == null ? null : cities().get(cid);
		return c == null || !c.isJsonObject() ? null : c.getAsJsonObject();
	}

	static List<JsonObject> hotelsOf(String cid) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : Data.hotels()) {
			if (e.getAsJsonObject().get("cityid").getAsString().equals(cid)) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/** The field as a string; "" where the object or the field is missing or null. */
	static String str(JsonObject o, String name) {
		JsonElement e = o == null ? null : o.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** The older API's reply: {retmsg, reqdata}. */
	static StubServer.Reply envelope(int retmsg, JsonElement reqdata) {
		JsonObject o = new JsonObject();
		o.addProperty("retmsg", retmsg);
		if (reqdata != null) {
			o.add("reqdata", reqdata);
		}
		return StubServer.Reply.json(o.toString());
	}

	// ---- hotel search ----

	static StubServer.Reply search(StubServer.Request req) throws ParseException {
		double lat = parseDouble(req.param("lat")), lng = parseDouble(req.param("lng"));
		boolean nearby = lat != 0 || lng != 0;
		// no distance (or 0) asks for the default radius
		int radius = req.intParam("juli", 0) > 0 ? req.intParam("juli", 0) : 5000;
		String tm1 = req.param("tm1"), tm2 = req.param("tm2");
		boolean datesOk = true;
		if (tm1 != null && tm2 != null && !tm1.isEmpty() && !tm2.isEmpty()) {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			datesOk = !f.parse(tm2).before(f.parse(tm1));
		}
		int minPrice = req.intParam("minprice", 0), maxPrice = req.intParam("maxprice", Integer.MAX_VALUE);
		String rank = req.param("rank", "0");
		String key = req.param("key"), hid = req.param("hid"), eareaid = req.param("eareaid");
		String esdid = req.param("esdid"), lsid = req.param("lsid"), mapbarid = req.param("mapbarid");
		JsonObject landmark = mapbarid == null ? null : landmark(mapbarid);

		List<JsonObject> found = new ArrayList<JsonObject>();
		Map<JsonObject, Integer> distance = new java.util.HashMap<JsonObject, Integer>();
		for (JsonElement e : Data.hotels()) {
			JsonObject h = e.getAsJsonObject();
			if (!datesOk) {
				break;
			}
			if (nearby) {
				int d = metres(lat, lng, h.get("lat").getAsDouble(), h.get("lng").getAsDouble());
				if (d > radius) {
					continue;
				}
				distance.put(h, d);
			} else if (!str(h, "cityid").equals(req.param("cityid", ""))) {
				continue;
			}
			int price = h.get("price").getAsInt();
			if (price < minPrice || price > maxPrice || !rankMatches(rank, h.get("xingji").getAsInt())) {
				continue;
			}
			if (key != null && !key.isEmpty() && !matchesKey(h, key)
					|| hid != null && !hid.equals(str(h, "id"))
					|| eareaid != null && !eareaid.equals(str(h, "areaid"))
					|| esdid != null && !esdid.equals(str(h, "cbdid"))
					|| lsid != null && !lsid.equals(str(h, "liansuoid"))
					|| mapbarid != null && (landmark == null || metres(landmark.get("lat").getAsDouble(),
							landmark.get("lng").getAsDouble(), h.get("lat").getAsDouble(),
							h.get("lng").getAsDouble()) > LANDMARK_RADIUS)) {
				continue;
			}
			found.add(h);
		}
		sort(found, req.intParam("px", -1), nearby, distance);

		int total = found.size();
		int pages = (total + PAGE_SIZE - 1) / PAGE_SIZE;
		int pg = Math.max(1, req.intParam("pg", 1));
		JsonArray rows = new JsonArray();
		for (int i = (pg - 1) * PAGE_SIZE; i < Math.min(total, pg * PAGE_SIZE); i++) {
			rows.add(row(found.get(i), nearby ? String.valueOf(distance.get(found.get(i))) : ""));
		}
		JsonObject o = new JsonObject();
		o.addProperty("totalput", String.valueOf(total));
		o.addProperty("totalpg", total == 0 ? "null" : String.valueOf(pages));
		o.add("reqdata", rows);
		return StubServer.Reply.json(o.toString());
	}

	/** rank 5/4/3 = five/four/three stars (xingji 1-2, 3-4, 5-6), 2 = below three stars, 0 = any. */
	static boolean rankMatches(String rank, int xingji) {
		switch (rank) {
		case "5":
			return xingji == 1 || xingji == 2;
		case "4":
			return xingji == 3 || xingji == 4;
		case "3":
			return xingji == 5 || xingji == 6;
		case "2":
			return xingji == 0 || xingji > 6;
		default:
			return true;
		}
	}

	static boolean matchesKey(JsonObject h, String key) {
		for (String field : new String[] { "name", "address", "cbd", "areaname", "liansuo", "traffic", "subway" }) {
			if (str(h, field).contains(key)) {
				return true;
			}
		}
		return false;
	}

	static void sort(List<JsonObject> list, int px, boolean nearby, Map<JsonObject, Integer> distance) {
		Comparator<JsonObject> c;
		switch (px) {
		case 0:
			c = Comparator.comparingInt((JsonObject h) -> -goodPercent(str(h, "df_haoping")));
			break;
		case 1:
			c = Comparator.comparingInt((JsonObject h) -> h.get("price").getAsInt());
			break;
		case 2:
			c = Comparator.comparingInt((JsonObject h) -> -h.get("price").getAsInt());
			break;
		case 3:
			JsonObject sales = cities().getAsJsonObject("sales");
			c = Comparator.comparingInt((JsonObject h) -> sales.has(str(h, "id")) ? -sales.get(str(h, "id")).getAsInt() : 0);
			break;
		case 4:
			c = Comparator.comparingInt((JsonObject h) -> -comments(str(h, "df_haoping")));
			break;
		default:
			c = nearby ? Comparator.comparingInt(distance::get) : Comparator.comparingInt((JsonObject h) -> h.get("id").getAsInt());
		}
		list.sort(c);
	}

	static int[] haoping(String s) {
		String[] p = s.split("\\$");
		if (p.length < 3) {
			return new int[] { 0, 0, 0 };
		}
		return new int[] { Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]) };
	}

	static int goodPercent(String s) {
		int[] p = haoping(s);
		int total = p[0] + p[1] + p[2];
		return total == 0 ? 0 : (p[0] + p[1]) * 100 / total;
	}

	static int comments(String s) {
		int[] p = haoping(s);
		return p[0] + p[1] + p[2];
	}

	static JsonObject row(JsonObject h, String juli) {
		double lat = h.get("lat").getAsDouble(), lng = h.get("lng").getAsDouble();
		JsonObject r = new JsonObject();
		r.addProperty("baidu_lat", String.valueOf(lat + 0.0060));
		r.addProperty("baidu_lng", String.valueOf(lng + 0.0065));
		r.addProperty("cbd", str(h, "cbd"));
		r.addProperty("cityname", str(h, "cityname"));
		r.addProperty("df_haoping", h.has("df_haoping") ? str(h, "df_haoping") : "0");
		r.addProperty("ecityid", str(h, "cityid"));
		r.addProperty("Address", str(h, "address"));
		r.addProperty("HotelName", str(h, "name"));
		r.addProperty("ID", h.get("id").getAsInt());
		r.addProperty("lat", String.valueOf(lat));
		r.addProperty("lng", String.valueOf(lng));
		r.addProperty("liansuo", str(h, "liansuo"));
		r.addProperty("min_jiage", h.get("price").getAsInt());
		r.addProperty("Picture", str(h, "picture"));
		r.addProperty("x", String.valueOf(lng));
		r.addProperty("xingji", h.get("xingji").getAsInt());
		r.addProperty("y", String.valueOf(lat));
		r.addProperty("eareaname", str(h, "areaname"));
		r.addProperty("fanxian", h.has("fanxian") ? str(h, "fanxian") : "null");
		r.addProperty("juli", juli);
		return r;
	}

	static double parseDouble(String s) {
		try {
			return s == null ? 0 : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static int metres(double lat1, double lng1, double lat2, double lng2) {
		return (int) Math.round(MapApi.metres(lat1, lng1, lat2, lng2));
	}

	/** A landmark (suggestion type "point") is a traffic hub of any city. */
	static JsonObject landmark(String id) {
		for (Map.Entry<String, JsonElement> c : cities().entrySet()) {
			if (c.getValue().isJsonObject() && c.getValue().getAsJsonObject().has("traffic")) {
				for (JsonElement t : c.getValue().getAsJsonObject().getAsJsonArray("traffic")) {
					if (str(t.getAsJsonObject(), "id").equals(id)) {
						return t.getAsJsonObject();
					}
				}
			}
		}
		return null;
	}

	// ---- suggestions ----

	static StubServer.Reply suggestion(StubServer.Request req) {
		String s = req.param("s", "").trim().toLowerCase();
		String cid = req.param("ecityid", "");
		JsonArray info = new JsonArray();
		JsonObject city = city(cid);
		if (!s.isEmpty()) {
			for (JsonObject h : hotelsOf(cid)) {
				addIfMatches(info, s, "hotel", str(h, "id"), str(h, "name"));
			}
			if (city != null) {
				for (JsonElement t : city.getAsJsonArray("traffic")) {
					addIfMatches(info, s, "point", str(t.getAsJsonObject(), "id"), str(t.getAsJsonObject(), "name"));
				}
				for (JsonElement b : city.getAsJsonArray("cbds")) {
					addIfMatches(info, s, "cbd", str(b.getAsJsonObject(), "sid"), str(b.getAsJsonObject(), "cbdName"));
				}
			}
		}
		JsonObject o = new JsonObject();
		o.add("info", info);
		return StubServer.Reply.json(o.toString());
	}

	static void addIfMatches(JsonArray into, String s, String type, String id, String value) {
		if (value.contains(s) || pinyin(value).startsWith(s) || suoxie(value).startsWith(s)) {
			JsonObject o = new JsonObject();
			o.addProperty("type", type);
			o.addProperty("id", id);
			o.addProperty("value", value);
			into.add(o);
		}
	}

	static String pinyin(String name) {
		HanyuPinyinOutputFormat f = new HanyuPinyinOutputFormat();
		f.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		f.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char ch : name.toCharArray()) {
			try {
				String[] p = PinyinHelper.toHanyuPinyinStringArray(ch, f);
				sb.append(p == null || p.length == 0 ? String.valueOf(ch).toLowerCase() : p[0]);
			} catch (Exception e) {
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	static String suoxie(String name) {
		StringBuilder sb = new StringBuilder();
		for (char ch : name.toCharArray()) {
			String p = pinyin(String.valueOf(ch));
			sb.append(p.isEmpty() ? "" : p.substring(0, 1));
		}
		return sb.toString();
	}

	/** Groups rows by the upper-case first letter of their pinyin: {"letters":[..],"districts":{..}}. */
	static JsonObject byLetter(List<JsonObject> rows, Function<JsonObject, String> name) {
		TreeMap<String, JsonArray> groups = new TreeMap<String, JsonArray>();
		for (JsonObject r : rows) {
			String p = pinyin(name.apply(r));
			r.addProperty("pinyin", p);
			r.addProperty("suoxie", suoxie(name.apply(r)));
			groups.computeIfAbsent(p.substring(0, 1).toUpperCase(), k -> new JsonArray()).add(r);
		}
		JsonArray letters = new JsonArray();
		JsonObject districts = new JsonObject();
		for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
			letters.add(g.getKey());
			districts.add(g.getKey(), g.getValue());
		}
		JsonObject o = new JsonObject();
		o.add("letters", letters);
		o.add("districts", districts);
		return o;
	}

	// ---- districts, CBDs, brands ----

	static StubServer.Reply areas(StubServer.Request req) {
		String cid = req.param("cityid");
		JsonObject city = city(cid);
		if (city == null) {
			return envelope(0, null);
		}
		JsonArray rows = new JsonArray();
		for (JsonElement e : city.getAsJsonArray("areas")) {
			JsonObject a = e.getAsJsonObject();
			JsonObject r = new JsonObject();
			r.addProperty("areaid", str(a, "areaid"));
			r.addProperty("areaname", str(a, "areaname"));
			r.addProperty("cityid", cid);
			r.addProperty("hotelNum", count(cid, "areaid", str(a, "areaid")));
			rows.add(r);
		}
		return envelope(1, rows);
	}

	static int count(String cid, String field, String value) {
		int n = 0;
		for (JsonObject h : hotelsOf(cid)) {
			if (str(h, field).equals(value)) {
				n++;
			}
		}
		return n;
	}

	static StubServer.Reply cbds(StubServer.Request req) {
		String cid = req.param("cityid");
		JsonObject city = city(cid);
		if (city == null) {
			return envelope(0, null);
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : city.getAsJsonArray("cbds")) {
			JsonObject b = e.getAsJsonObject();
			JsonObject r = new JsonObject();
			r.addProperty("sid", str(b, "sid"));
			r.addProperty("cid", cid);
			r.addProperty("cbdName", str(b, "cbdName"));
			r.addProperty("hotelnum", count(cid, "cbdid", str(b, "sid")));
			rows.add(r);
		}
		return envelope(1, byLetter(rows, r -> str(r, "cbdName")));
	}

	static StubServer.Reply brands(StubServer.Request req) {
		String cid = req.param("cityid");
		List<JsonObject> hotels = hotelsOf(cid);
		if (hotels.isEmpty()) {
			return envelope(0, null);
		}
		Map<String, JsonObject> byId = new TreeMap<String, JsonObject>();
		for (JsonObject h : hotels) {
			JsonObject r = byId.get(str(h, "liansuoid"));
			if (r == null) {
				r = new JsonObject();
				r.addProperty("id", h.get("liansuoid").getAsInt());
				r.addProperty("lsname", str(h, "liansuo"));
				r.addProperty("liansuo", str(h, "liansuo"));
				r.addProperty("tupian", "/brand/" + str(h, "liansuoid") + ".png");
				r.addProperty("hotelnum", 0);
				r.addProperty("ls", suoxie(str(h, "liansuo")).substring(0, 1));
				byId.put(str(h, "liansuoid"), r);
			}
			r.addProperty("hotelnum", r.get("hotelnum").getAsInt() + 1);
		}
		return envelope(1, byLetter(new ArrayList<JsonObject>(byId.values()), r -> str(r, "lsname")));
	}

	// ---- subway, traffic ----

	static StubServer.Reply subwayLines(StubServer.Request req) {
		String cid = req.param("cityid");
		JsonObject city = city(cid);
		if (city == null) {
			return envelope(0, null);
		}
		JsonArray rows = new JsonArray();
		int paixu = 1;
		for (JsonElement e : city.getAsJsonArray("subway")) {
			JsonObject l = e.getAsJsonObject();
			JsonObject r = new JsonObject();
			r.addProperty("zhuantiid", l.get("zhuantiid").getAsInt());
			r.addProperty("cityname", hotelsOf(cid).isEmpty() ? "" : str(hotelsOf(cid).get(0), "cityname"));
			r.addProperty("ecityid", cid);
			r.addProperty("ecityname", str(r, "cityname"));
			r.addProperty("paixu", paixu++);
			r.addProperty("title", str(l, "title"));
			r.addProperty("typename", "地铁");
			rows.add(r);
		}
		return envelope(1, rows);
	}

	static StubServer.Reply subwayStations(StubServer.Request req) {
		String lineid = req.param("lineid", "");
		for (Map.Entry<String, JsonElement> c : cities().entrySet()) {
			if (!c.getValue().isJsonObject() || !c.getValue().getAsJsonObject().has("subway")) {
				continue;
			}
			for (JsonElement e : c.getValue().getAsJsonObject().getAsJsonArray("subway")) {
				JsonObject l = e.getAsJsonObject();
				if (!str(l, "zhuantiid").equals(lineid)) {
					continue;
				}
				JsonArray rows = new JsonArray();
				int i = 1;
				for (JsonElement s : l.getAsJsonArray("stations")) {
					int id = l.get("zhuantiid").getAsInt() * 100 + i;
					JsonObject r = new JsonObject();
					r.addProperty("id", id);
					r.addProperty("ditietitle", str(l, "title"));
					r.addProperty("mapid", (long) id);
					r.addProperty("paixu", i++);
					r.addProperty("title", s.getAsString());
					rows.add(r);
				}
				return envelope(1, rows);
			}
		}
		return envelope(0, null);
	}

	/** traffic.php is asked with the city's areaid, not its cid. */
	static StubServer.Reply traffic(StubServer.Request req) {
		String areaid = req.param("cityid", "");
		for (Map.Entry<String, JsonElement> c : cities().entrySet()) {
			if (c.getValue().isJsonObject() && str(c.getValue().getAsJsonObject(), "areaid").equals(areaid)) {
				JsonArray rows = new JsonArray();
				for (JsonElement e : c.getValue().getAsJsonObject().getAsJsonArray("traffic")) {
					JsonObject t = e.getAsJsonObject();
					JsonObject r = new JsonObject();
					r.addProperty("name", str(t, "name"));
					r.addProperty("id", t.get("id").getAsLong());
					r.addProperty("classname", str(t, "classname"));
					r.addProperty("baidu_lat", String.valueOf(t.get("lat").getAsDouble() + 0.0060));
					r.addProperty("baidu_lng", String.valueOf(t.get("lng").getAsDouble() + 0.0065));
					rows.add(r);
				}
				return envelope(1, rows);
			}
		}
		return envelope(0, null);
	}
}
