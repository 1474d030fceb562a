/* Part of the stand-in server (stubs/server): the older detail screens' API — hotel info, room
 * plans and prices for the dates, comments, picture lists and categories, collecting a hotel —
 * over hotels.json and olddetail-hotels.json (per-hotel rooms, pictures, comments). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.OldSearchApi.envelope;
import static stubserver.OldSearchApi.str;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public class OldDetailApi {

	static final String IMG_HOST = "http://tp1.znimg.com";
	/** The two prefixes the app signs hotel_pic_lists.php with (detail screen, picture screen). */
	static final String[] PIC_SALTS = { "API_SECRET_PLACEHOLDER", "API_KEY_SALT" };
	static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	static final String[][] ARRIVE = { { "18:00之前", "18:00" }, { "20:00之前", "20:00" }, { "23:59之前", "23:59" },
			{ "次日06:00之前", "06:00" } };

	/** Hotels each user has collected (uid → hotel ids). */
	static final Map<Integer, Set<String>> collected = new HashMap<Integer, Set<String>>();

	static void register(StubServer server) {
		server.route("hotelinfo.php", OldDetailApi::hotelInfo);
		server.route("json_app.php", OldDetailApi::roomPlans);
		server.route("getHotelComment.php", OldDetailApi::comments);
		server.route("hotel_pic_lists.php", OldDetailApi::hotelPics);
		server.route("hotel.room.type.php", OldDetailApi::picCategories);
		server.route("hotel.picture.xinghao.php", OldDetailApi::categoryPics);
		server.route("u.addmyhotel.php", OldDetailApi::collect);
		for (Map.Entry<String, JsonElement> e : detail().entrySet()) {
			JsonObject d = e.getValue().getAsJsonObject();
			for (int i = 1; i <= d.get("hotelpics").getAsInt(); i++) {
				picture(server, picPath(e.getKey(), "hotel", i));
			}
			for (JsonElement c : d.getAsJsonArray("pics")) {
				for (int i = 1; i <= c.getAsJsonArray().get(1).getAsInt(); i++) {
					String cat = c.getAsJsonArray().get(0).getAsString();
					picture(server, picPath(e.getKey(), cat, i));
					picture(server, picPath(e.getKey(), cat, i).replace(".png", "_s.png"));
				}
			}
			for (JsonElement r : d.getAsJsonArray("rooms")) {
				picture(server, "/olddetail/" + e.getKey() + "/room_" + r.getAsJsonObject().get("rid").getAsString() + ".png");
			}
		}
	}

	static JsonObject detail() {
		return Data.read("olddetail-hotels.json").getAsJsonObject();
	}

	static JsonObject detail(String hid) {
		JsonElement d = hid == null ? null : detail().get(hid);
		return d == null ? null : d.getAsJsonObject();
	}

	static String picPath(String hid, String category, int n) {
		return "/olddetail/" + hid + "/" + Integer.toHexString(category.hashCode()) + "_" + n + ".png";
	}

	/** Serves a placeholder photo at IMG_HOST + path: one solid colour taken from the path. */
	static void picture(StubServer server, String path) {
		server.route("tp1.znimg.com" + path, req -> Reply.png(48, 36, new Color(path.hashCode() | 0x404040).getRGB()));
	}

	/** hotelinfo.php?hid= → {retmsg, reqdata{…}}; retmsg 0 for an unknown hotel. */
	static Reply hotelInfo(Request req) {
		String hid = req.param("hid", "");
		JsonObject h = Data.hotel(hid);
		if (h == null) {
			return envelope(0, new JsonArray());
		}
		JsonObject d = detail(hid);
		JsonObject r = new JsonObject();
		r.addProperty("id", h.get("id").getAsInt());
		r.addProperty("hotelname", str(h, "name"));
		r.addProperty("address", str(h, "address"));
		r.addProperty("content", str(h, "content"));
		r.addProperty("mapbz", str(d, "mapbz"));
		r.addProperty("service", str(h, "service"));
		r.addProperty("card", str(d, "card"));
		r.addProperty("canyin", str(d, "canyin"));
		r.addProperty("yulejianshen", str(d, "yulejianshen"));
		r.addProperty("kaiye", str(h, "kaiye"));
		r.addProperty("zhuangxiu", str(h, "zhuangxiu"));
		r.addProperty("traffic", str(h, "traffic"));
		r.addProperty("cityid", Integer.parseInt(str(h, "cityid")));
		r.addProperty("cid", Integer.parseInt(str(h, "cbdid")));
		r.addProperty("cbd", str(h, "cbd"));
		r.addProperty("traffic_zhinan", str(d, "traffic_zhinan"));
		r.addProperty("xingji", h.get("xingji").getAsInt());
		r.addProperty("df_scores", goodRate(str(h, "df_haoping")));
		r.addProperty("df_haoping", str(h, "df_haoping"));
		r.addProperty("liansuo", str(h, "liansuo"));
		r.addProperty("liansuoid", h.get("liansuoid").getAsInt());
		r.addProperty("picture", str(h, "picture"));
		r.addProperty("jianshu", str(d, "jianshu"));
		double lat = h.get("lat").getAsDouble(), lng = h.get("lng").getAsDouble();
		r.addProperty("x", Math.round(lng * 100000));
		r.addProperty("y", Math.round(lat * 100000));
		r.addProperty("lat", lat);
		r.addProperty("lng", lng);
		r.addProperty("baidu_lat", Math.round((lat + 0.006) * 1e6) / 1e6);
		r.addProperty("baidu_lng", Math.round((lng + 0.0065) * 1e6) / 1e6);
		r.addProperty("fanxian", h.get("fanxian").getAsInt());
		r.addProperty("teshe", str(d, "teshe"));
		r.addProperty("esdid", str(h, "cbdid"));
		r.addProperty("eareaid", str(h, "areaid"));
		r.addProperty("esdname", str(h, "cbd"));
		r.addProperty("eareaname", str(h, "areaname"));
		return envelope(1, r);
	}

	/** "good$middle$bad" → the share of good and middle reviews, in percent (100 with none). */
	static int goodRate(String haoping) {
		String[] p = haoping.split("\\$");
		if (p.length != 3) {
			return 100;
		}
		int g = Integer.parseInt(p[0]), m = Integer.parseInt(p[1]), total = g + m + Integer.parseInt(p[2]);
		return total == 0 ? 100 : (g + m) * 100 / total;
	}

	/**
	 * json_app.php?hid=&tm1=&tm2= → [hotel{rooms[{…, plans[…]}]}]: one plan per price plan, priced
	 * night by night for the stay (Friday and Saturday nights at the weekend price), full when any
	 * night falls on one of the plan's sold-out weekdays. [] for an unknown hotel or bad dates; no
	 * "rooms" key for a hotel that has none.
	 */
	static Reply roomPlans(Request req) throws ParseException {
		String hid = req.param("hid", "");
		JsonObject h = Data.hotel(hid);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		Calendar in = Calendar.getInstance(), out = Calendar.getInstance();
		try {
			in.setTime(f.parse(req.param("tm1", "")));
			out.setTime(f.parse(req.param("tm2", "")));
		} catch (ParseException e) {
			return Reply.json("[]");
		}
		if (h == null || !out.after(in)) {
			return Reply.json("[]");
		}
		JsonObject hotel = new JsonObject();
		hotel.addProperty("hid", h.get("id").getAsInt());
		hotel.addProperty("hotelname", str(h, "name"));
		JsonObject d = detail(hid);
		if (d != null) {
			JsonArray rooms = new JsonArray();
			for (JsonElement re : d.getAsJsonArray("rooms")) {
				JsonObject room = re.getAsJsonObject();
				JsonObject r = new JsonObject();
				for (String k : new String[] { "title", "adsl", "bed", "area", "floor" }) {
					r.addProperty(k, str(room, k));
				}
				r.addProperty("rid", room.get("rid").getAsInt());
				r.addProperty("img", room.get("img").getAsBoolean()
						? "[{\"imgurl\":\"/olddetail/" + hid + "/room_" + room.get("rid").getAsString() + ".png\"}]" : "null");
				JsonArray plans = new JsonArray();
				for (JsonElement pe : room.getAsJsonArray("plans")) {
					plans.add(plan(pe.getAsJsonObject(), in, out, f));
				}
				r.add("plans", plans);
				rooms.add(r);
			}
			hotel.add("rooms", rooms);
		}
		JsonArray reply = new JsonArray();
		reply.add(hotel);
		return Reply.json(reply.toString());
	}

	static JsonObject plan(JsonObject p, Calendar in, Calendar out, SimpleDateFormat f) {
		Set<Integer> full = new HashSet<Integer>();
		for (JsonElement w : p.getAsJsonArray("full")) {
			full.add(w.getAsInt() % 7);
		}
		JsonArray dates = new JsonArray();
		int total = 0, status = 0, first = -1;
		for (Calendar c = (Calendar) in.clone(); c.before(out); c.add(Calendar.DAY_OF_MONTH, 1)) {
			int wd = c.get(Calendar.DAY_OF_WEEK) - 1;
			int price = p.get(wd == 5 || wd == 6 ? "weekend" : "price").getAsInt();
			if (full.contains(wd)) {
				status = 1;
			}
			JsonObject day = new JsonObject();
			day.addProperty("day", f.format(c.getTime()));
			day.addProperty("week", WEEK[wd]);
			day.addProperty("price", String.valueOf(price));
			dates.add(day);
			total += price;
			first = first < 0 ? price : first;
		}
		boolean late = p.get("late").getAsBoolean();
		JsonObject rule = new JsonObject();
		rule.addProperty("romms", str(p, "romms"));
		rule.addProperty("norule", p.get("norule").getAsInt());
		rule.addProperty("stattime", late ? "18:00" : "");
		rule.addProperty("endtime", late ? "06:00" : "");
		JsonArray garantee = new JsonArray();
		for (int i = 0; i < ARRIVE.length; i++) {
			JsonObject g = new JsonObject();
			g.addProperty("key", ARRIVE[i][0]);
			g.addProperty("value", ARRIVE[i][1]);
			g.addProperty("garantee", late && i > 0 ? "1" : "0");
			g.addProperty("money", String.valueOf(first));
			g.addProperty("money_rule", str(p, "money_rule"));
			garantee.add(g);
		}
		JsonObject plan = new JsonObject();
		plan.addProperty("planid", p.get("planid").getAsInt());
		plan.addProperty("planname", str(p, "planname"));
		plan.addProperty("totalprice", total);
		plan.addProperty("priceCode", "￥");
		plan.addProperty("status", status);
		plan.addProperty("jiangjin", p.get("jiangjin").getAsInt());
		boolean card = late || p.get("norule").getAsInt() == 1;
		plan.addProperty("iscard", card ? 1 : 0);
		plan.addProperty("carddesc", p.get("norule").getAsInt() == 1 ? "该房型需信用卡担保首晚房费"
				: late ? "18:00之后到店需信用卡担保首晚房费" : "无需担保");
		plan.add("cardrule", rule);
		plan.add("date", dates);
		plan.add("Garantee_Details", garantee);
		return plan;
	}

	/** getHotelComment.php?hid=&agent_id=&agent_md= → {retmsg, reqdata[…]}, newest first; retmsg 0 when there are none. */
	static Reply comments(Request req) {
		String hid = req.param("hid", "");
		JsonObject h = Data.hotel(hid);
		JsonObject d = detail(hid);
		List<JsonObject> found = new ArrayList<JsonObject>();
		if (h != null && d != null && !req.param("agent_id", "").isEmpty() && !req.param("agent_md", "").isEmpty()) {
			for (JsonElement ce : d.getAsJsonArray("comments")) {
				JsonObject c = ce.getAsJsonObject().deepCopy();
				c.addProperty("cityid", Integer.parseInt(str(h, "cityid")));
				c.addProperty("hid", h.get("id").getAsInt());
				c.addProperty("hotelname", str(h, "name"));
				found.add(c);
			}
		}
		found.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
		JsonArray list = new JsonArray();
		found.forEach(list::add);
		return envelope(list.size() > 0 ? 1 : 0, list);
	}

	/** hotel_pic_lists.php?hid=&key=MD5(prefix+hid) → {isok, num, pics[{url}]} or {isok 0, msg}. */
	static Reply hotelPics(Request req) throws Exception {
		String hid = req.param("hid", "");
		JsonObject reply = new JsonObject();
		boolean signed = false;
		for (String salt : PIC_SALTS) {
			signed |= OldBookingApi.md5(salt + hid).equalsIgnoreCase(req.param("key", ""));
		}
		JsonObject d = detail(hid);
		if (!signed) {
			reply.addProperty("isok", 0);
			reply.addProperty("msg", "签名错误");
		} else if (d == null || d.get("hotelpics").getAsInt() == 0) {
			reply.addProperty("isok", 0);
			reply.addProperty("msg", "该酒店暂无图片");
		} else {
			JsonArray pics = new JsonArray();
			for (int i = 1; i <= d.get("hotelpics").getAsInt(); i++) {
				JsonObject p = new JsonObject();
				p.addProperty("url", IMG_HOST + picPath(hid, "hotel", i));
				pics.add(p);
			}
			reply.addProperty("isok", 1);
			reply.addProperty("num", pics.size());
			reply.add("pics", pics);
		}
		return Reply.json(reply.toString());
	}

	/** hotel.room.type.php?hid= → {status "1", data[category…]}; status "0" for an unknown hotel. */
	static Reply picCategories(Request req) {
		JsonObject d = detail(req.param("hid", ""));
		JsonObject reply = new JsonObject();
		JsonArray data = new JsonArray();
		if (d != null) {
			for (JsonElement c : d.getAsJsonArray("pics")) {
				data.add(c.getAsJsonArray().get(0).getAsString());
			}
		}
		reply.addProperty("status", d == null ? "0" : "1");
		reply.add("data", data);
		return Reply.json(reply.toString());
	}

	/** hotel.picture.xinghao.php?hid=&model= → {retmsg, reqdata[{title, bigpic, pic}]} for that category. */
	static Reply categoryPics(Request req) {
		String hid = req.param("hid", "");
		String model = req.param("model", "");
		JsonObject d = detail(hid);
		JsonArray list = new JsonArray();
		if (d != null) {
			for (JsonElement ce : d.getAsJsonArray("pics")) {
				JsonArray c = ce.getAsJsonArray();
				if (c.get(0).getAsString().equals(model)) {
					for (int i = 1; i <= c.get(1).getAsInt(); i++) {
						JsonObject p = new JsonObject();
						p.addProperty("title", model);
						p.addProperty("bigpic", IMG_HOST + picPath(hid, model, i));
						p.addProperty("pic", IMG_HOST + picPath(hid, model, i).replace(".png", "_s.png"));
						list.add(p);
					}
				}
			}
		}
		return envelope(list.size() > 0 ? 1 : 0, list);
	}

	/** u.addmyhotel.php?uid=&hid=&key= → {error, hid, isok, note, uid}: stores the hotel for that user. */
	static Reply collect(Request req) {
		int uid = req.intParam("uid", 0);
		String hid = req.param("hid", "");
		String key = req.param("key", "");
		JsonObject reply = new JsonObject();
		String error = "";
		if (!HomeApi.validToken(String.valueOf(uid), key)) {
			error = "请先登录";
		} else if (Data.hotel(hid) == null) {
			error = "酒店不存在";
		} else {
			synchronized (collected) {
				Set<String> mine = collected.get(uid);
				if (mine == null) {
					collected.put(uid, mine = new HashSet<String>());
				}
				if (!mine.add(hid)) {
					error = "您已收藏过该酒店";
				}
			}
		}
		reply.addProperty("error", error);
		reply.addProperty("hid", hid);
		reply.addProperty("isok", error.isEmpty() ? 1 : 0);
		reply.addProperty("note", error.isEmpty() ? "收藏成功" : "");
		reply.addProperty("uid", uid);
		return Reply.json(reply.toString());
	}

}
