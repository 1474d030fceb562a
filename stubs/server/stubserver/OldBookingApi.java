/* Part of the stand-in server (stubs/server): older booking API. Takes an order (validated, stored
 * in memory), lists a user's orders by months, shows one order, cancels it, and keeps each user's
 * saved guests. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OldBookingApi {

	/** Orders by formid, oldest first. */
	public static final Map<String, JsonObject> ORDERS = new LinkedHashMap<String, JsonObject>();
	/** Saved guests by uid. */
	public static final Map<String, List<JsonObject>> GUESTS = new ConcurrentHashMap<String, List<JsonObject>>();
	/** Order states a guest may still cancel. */
	static final List<Integer> CANCELLABLE = Arrays.asList(1, 2, 3, 5, 9, 10);
	private static int seq;

	static void register(StubServer server) {
		for (JsonElement e : Data.read("oldbooking-orders.json").getAsJsonArray()) {
			JsonObject o = e.getAsJsonObject();
			Calendar in = Calendar.getInstance();
			in.add(Calendar.DAY_OF_MONTH, -o.get("daysAgo").getAsInt());
			Calendar out = (Calendar) in.clone();
			out.add(Calendar.DAY_OF_MONTH, o.get("nights").getAsInt());
			String hid = o.get("hid").getAsString();
			int rid = o.get("rid").getAsInt();
			store(o.get("uid").getAsString(), Data.hotel(hid), room(hid, rid), plan(hid, rid, o.get("pid").getAsInt()), o.get("rm").getAsInt(),
					in, out, o.get("guest").getAsString(), o.get("mobile").getAsString(), o.get("status").getAsInt(), in.getTime());
		}
		server.route("postBook_app2.php", OldBookingApi::book);
		server.route("u.myOrder.php", OldBookingApi::myOrders);
		server.route("u.myOrderInfo.php", OldBookingApi::orderInfo);
		server.route("a.CancelOrder.php", OldBookingApi::cancel);
		server.route("user.common.guest.php", OldBookingApi::guests);
		server.route("u.myCommonGuestAdd.php", OldBookingApi::addGuest);
		server.route("u.myCommonGuestDel.php", OldBookingApi::delGuest);
	}

	/**
	 * postBook_app2.php (form POST): checks the hotel, room plan (olddetail-hotels.json), dates,
	 * rooms, guest, mobile and, where the plan asks for one, the guarantee card; stores the order.
	 */
	public static StubServer.Reply book(StubServer.Request req) throws Exception {
		String hid = req.param("hid", "");
		JsonObject hotel = Data.hotel(hid);
		int rid = req.intParam("rid", 0), rm = req.intParam("rm", 0);
		JsonObject room = room(hid, rid), plan = plan(hid, rid, req.intParam("pid", 0));
		Calendar in = day(req.param("tm1")), out = day(req.param("tm2")), today = day(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		String error = "";
		if (hotel == null) {
			error = "酒店不存在";
		} else if (plan == null) {
			error = "房型不存在";
		} else if (in == null || out == null || in.before(today) || !out.after(in)) {
			error = "入住日期有误";
		} else if (rm < 1 || rm > 6) {
			error = "房间数有误";
		} else if (full(plan, in, out)) {
			error = "该房型已满房，请选择其他房型";
		} else if (req.param("guest", "").trim().isEmpty()) {
			error = "请填写入住人姓名";
		} else if (!req.param("mobile", "").matches("1\\d{10}")) {
			error = "手机号码有误";
		} else if (req.param("agentid", "").isEmpty()) {
			error = "缺少渠道号";
		} else if (req.params.containsKey("pucardno")) {
			error = cardError(req, today);
		} else if (needsCard(plan, rm, req.param("latetime", ""))) {
			error = "该订单需要信用卡担保";
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("error", error);
		reply.addProperty("agent_id", req.param("agentid", ""));
		if (!error.isEmpty()) {
			reply.addProperty("orderid", "");
			reply.addProperty("rules", "");
			reply.addProperty("post_info", "");
			reply.addProperty("key", "");
			return StubServer.Reply.json(reply.toString());
		}
		JsonObject order = store(req.param("uid", ""), hotel, room, plan, rm, in, out, req.param("guest").trim(), req.param("mobile"),
				req.params.containsKey("pucardno") ? 5 : 1, new Date());
		reply.addProperty("orderid", order.get("formid").getAsString());
		reply.addProperty("rules", "入住当天18:00前可免费取消");
		reply.addProperty("post_info", rm + "间 " + req.param("tm1") + " 至 " + req.param("tm2"));
		reply.addProperty("key", order.get("key").getAsString());
		return StubServer.Reply.json(reply.toString());
	}

	static JsonObject room(String hid, int rid) {
		JsonElement d = Data.read("olddetail-hotels.json").getAsJsonObject().get(hid);
		if (d != null) {
			for (JsonElement r : d.getAsJsonObject().getAsJsonArray("rooms")) {
				if (r.getAsJsonObject().get("rid").getAsInt() == rid) {
					return r.getAsJsonObject();
				}
			}
		}
		return null;
	}

	static JsonObject plan(String hid, int rid, int pid) {
		JsonObject room = room(hid, rid);
		if (room != null) {
			for (JsonElement p : room.getAsJsonArray("plans")) {
				if (p.getAsJsonObject().get("planid").getAsInt() == pid) {
					return p.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** Friday and Saturday nights at the weekend price, as json_app.php prices them. */
	static int nightly(JsonObject plan, Calendar night) {
		int wd = night.get(Calendar.DAY_OF_WEEK) - 1;
		return plan.get(wd == 5 || wd == 6 ? "weekend" : "price").getAsInt();
	}

	static boolean full(JsonObject plan, Calendar in, Calendar out) {
		for (Calendar c = (Calendar) in.clone(); c.before(out); c.add(Calendar.DAY_OF_MONTH, 1)) {
			for (JsonElement w : plan.getAsJsonArray("full")) {
				if (w.getAsInt() % 7 == c.get(Calendar.DAY_OF_WEEK) - 1) {
					return true;
				}
			}
		}
		return false;
	}

	/** The plan's rule: always, from its room count on, or (late plans) arriving after 18:00. */
	static boolean needsCard(JsonObject plan, int rm, String latetime) {
		int rooms = Integer.parseInt(plan.get("romms").getAsString());
		return plan.get("norule").getAsInt() == 1 || rooms != 0 && rm >= rooms
				|| plan.get("late").getAsBoolean() && !latetime.equals("18:00");
	}

	/** The guarantee card: number, expiry (this month or later), CVV2, holder, ID. "" when valid. */
	static String cardError(StubServer.Request req, Calendar today) {
		int year = req.intParam("puyear", 0), month = req.intParam("pumonth", 0);
		int now = today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH) + 1;
		if (!req.param("pucardno", "").matches("\\d{13,19}")) {
			return "信用卡号有误";
		} else if (month < 1 || month > 12 || year * 12 + month < now) {
			return "信用卡有效期有误";
		} else if (!req.param("pucode", "").matches("\\d{3}")) {
			return "CVV2码有误";
		} else if (req.param("puname", "").trim().isEmpty()) {
			return "请填写持卡人";
		} else if (req.intParam("puidtype", -1) < 0 || req.intParam("puidtype", -1) > 2 || req.param("puidno", "").trim().isEmpty()) {
			return "证件信息有误";
		}
		return "";
	}

	static synchronized JsonObject store(String uid, JsonObject hotel, JsonObject room, JsonObject plan, int rm, Calendar in, Calendar out,
			String guest, String mobile, int status, Date uptime) {
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		int total = 0, nights = 0;
		StringBuilder daily = new StringBuilder();
		for (Calendar c = (Calendar) in.clone(); c.before(out); c.add(Calendar.DAY_OF_MONTH, 1), nights++) {
			total += nightly(plan, c);
			daily.append(daily.length() == 0 ? "" : "$").append(d.format(c.getTime())).append(':').append(nightly(plan, c));
		}
		String formid = new SimpleDateFormat("yyyyMMdd").format(uptime) + String.format("%04d", ++seq);
		JsonObject o = new JsonObject();
		o.addProperty("uid", uid);
		o.addProperty("address", hotel.get("address").getAsString());
		o.addProperty("confirmtype", "短信确认");
		o.addProperty("daily_price", daily.toString());
		o.addProperty("formid", formid);
		o.addProperty("hotelid", hotel.get("id").getAsInt());
		o.addProperty("hotelname", hotel.get("name").getAsString());
		o.addProperty("id", seq);
		o.addProperty("isdp", 0);
		o.addProperty("istel", 0);
		o.addProperty("jiangjin", plan.get("jiangjin").getAsInt() * nights * rm);
		o.addProperty("key", md5("order" + formid).substring(0, 16));
		o.addProperty("lat", hotel.get("lat").getAsDouble());
		o.addProperty("lng", hotel.get("lng").getAsDouble());
		o.addProperty("notes", "");
		setStatus(o, status);
		o.addProperty("roomid", room.get("rid").getAsInt());
		o.addProperty("rooms", rm);
		o.addProperty("rzmobile", mobile);
		o.addProperty("rzname", guest);
		o.addProperty("rztm1", d.format(in.getTime()));
		o.addProperty("rztm2", d.format(out.getTime()));
		o.addProperty("telphone", hotel.get("phone").getAsString());
		o.addProperty("uploadpic", 0);
		o.addProperty("uptime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(uptime));
		o.addProperty("xinghao", room.get("title").getAsString());
		o.addProperty("yuanyin", "");
		o.addProperty("z_price", total * rm);
		ORDERS.put(formid, o);
		return o;
	}

	static void setStatus(JsonObject o, int status) {
		String[] names = { "", "新订单", "已确认", "已修改", "已取消", "担保待确认", "已入住", "未入住", "已完成", "", "待确认" };
		o.addProperty("orderstatus", names[status]);
		o.addProperty("orderstatus_num", status);
	}

	static synchronized StubServer.Reply myOrders(StubServer.Request req) {
		String uid = req.param("uid", "");
		JsonArray list = new JsonArray();
		boolean ok = HomeApi.validToken(uid, req.param("key", ""));
		Calendar since = Calendar.getInstance();
		since.add(Calendar.MONTH, -req.intParam("month", 6));
		String from = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(since.getTime());
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject o : ORDERS.values()) {
			if (ok && o.get("uid").getAsString().equals(uid) && o.get("uptime").getAsString().compareTo(from) >= 0) {
				mine.add(o);
			}
		}
		mine.sort((a, b) -> b.get("uptime").getAsString().compareTo(a.get("uptime").getAsString()));
		mine.forEach(list::add);
		return OldSearchApi.envelope(ok ? 1 : 0, list);
	}

	static synchronized StubServer.Reply orderInfo(StubServer.Request req) {
		JsonObject o = ORDERS.get(req.param("fid", ""));
		boolean ok = o != null && o.get("key").getAsString().equals(req.param("key"));
		return OldSearchApi.envelope(ok ? 1 : 0, ok ? o : new JsonObject());
	}

	static synchronized StubServer.Reply cancel(StubServer.Request req) {
		String fid = req.param("fid", "");
		JsonObject o = ORDERS.get(fid);
		String code = "0", message = "取消成功";
		if (!md5("LC@" + fid).equals(req.param("key"))) {
			code = "1";
			message = "校验失败";
		} else if (o == null) {
			code = "2";
			message = "订单不存在";
		} else if (!CANCELLABLE.contains(o.get("orderstatus_num").getAsInt())) {
			code = "3";
			message = "该订单当前状态不能取消";
		} else {
			setStatus(o, 4);
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("fid", fid);
		reply.addProperty("ResultCode", code);
		reply.addProperty("ResultMessage", message);
		reply.addProperty("TimeStamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return StubServer.Reply.json(reply.toString());
	}

	static StubServer.Reply guests(StubServer.Request req) {
		String uid = req.param("uid", "");
		JsonObject reply = new JsonObject();
		JsonArray data = new JsonArray();
		boolean ok = HomeApi.validToken(uid, req.param("key", ""));
		if (ok && GUESTS.containsKey(uid)) {
			for (JsonObject g : GUESTS.get(uid)) {
				data.add(g);
			}
		}
		reply.addProperty("status", ok ? 1 : 0);
		reply.add("data", data);
		return StubServer.Reply.json(reply.toString());
	}

	static StubServer.Reply addGuest(StubServer.Request req) {
		String uid = req.param("uid", ""), name = req.param("name", "").trim(), tel = req.param("tel", "").trim();
		String error = "";
		List<JsonObject> list = GUESTS.computeIfAbsent(uid, k -> new ArrayList<JsonObject>());
		synchronized (list) {
			if (!HomeApi.validToken(uid, req.param("key", ""))) {
				error = "请先登录";
			} else if (name.isEmpty()) {
				error = "请填写入住人姓名";
			} else if (!tel.isEmpty() && !tel.matches("1\\d{10}")) {
				error = "手机号码有误";
			} else {
				for (JsonObject g : list) {
					if (g.get("guestname").getAsString().equals(name)) {
						error = "该常住客人已存在";
					}
				}
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("isok", error.isEmpty() ? 1 : 0);
			reply.addProperty("error", error);
			if (error.isEmpty()) {
				JsonObject g = new JsonObject();
				g.addProperty("guestname", name);
				g.addProperty("mobile", tel);
				list.add(g);
				JsonObject data = new JsonObject();
				data.addProperty("uid", Integer.parseInt(uid));
				data.addProperty("name", name);
				data.addProperty("tel", tel);
				data.addProperty("email", "");
				reply.addProperty("data", data.toString());
			} else {
				reply.addProperty("data", "");
			}
			return StubServer.Reply.json(reply.toString());
		}
	}

	static StubServer.Reply delGuest(StubServer.Request req) {
		String uid = req.param("uid", ""), name = req.param("name", ""), tel = req.param("tel", "");
		boolean removed = false;
		List<JsonObject> list = GUESTS.get(uid);
		if (list != null && HomeApi.validToken(uid, req.param("key", ""))) {
			synchronized (list) {
				removed = list.removeIf(g -> g.get("guestname").getAsString().equals(name) && g.get("mobile").getAsString().equals(tel));
			}
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("isok", removed ? "1" : "0");
		reply.addProperty("error", removed ? "" : "该常住客人不存在");
		JsonObject data = new JsonObject();
		data.addProperty("uid", uid);
		data.addProperty("name", name);
		data.addProperty("tel", tel);
		reply.add("data", data);
		return StubServer.Reply.json(reply.toString());
	}

	static Calendar day(String s) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			f.setLenient(false);
			Calendar c = Calendar.getInstance();
			c.setTime(f.parse(s));
			return c;
		} catch (Exception e) {
			return null;
		}
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
