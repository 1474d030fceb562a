/* Part of the stand-in server (stubs/server): the newer booking API on app.api.galletra.cn —
 * takes an order (validated, stored in memory, a card guarantee checked and the card kept when
 * asked), shows and cancels an order, lists a user's running and stopped orders by page, the
 * hotels a user books most, the user's saved guests (list, add, rename, delete) and saved cards.
 * Orders of the older booking API (OldBookingApi) are read too, so one user sees all orders. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public class NewOrderApi {

	private static final String HOST = "app.api.galletra.cn/utf-8/";
	private static final String[] STATUS = { "", "新订单", "已确认", "已修改", "已取消", "担保待确认", "已入住", "未入住", "已完成", "", "待确认" };
	private static final int PAGE_SIZE = 5;

	/** Orders by order id, oldest first. */
	static final Map<String, JsonObject> ORDERS = new LinkedHashMap<String, JsonObject>();
	/** Saved guests and saved cards by uid. */
	static final Map<String, List<JsonObject>> GUESTS = new HashMap<String, List<JsonObject>>();
	static final Map<String, List<JsonObject>> CARDS = new HashMap<String, List<JsonObject>>();
	private static int orderSeq = 50000;
	private static int guestSeq;

	static void register(StubServer server) {
		JsonObject data = Data.read("neworders-orders.json").getAsJsonObject();
		JsonArray seeds = data.getAsJsonArray("orders");
		for (int i = 0; i < seeds.size(); i++) {
			JsonObject o = seeds.get(i).getAsJsonObject();
			Calendar in = today();
			in.add(Calendar.DAY_OF_MONTH, o.get("inDays").getAsInt());
			Calendar out = (Calendar) in.clone();
			out.add(Calendar.DAY_OF_MONTH, o.get("nights").getAsInt());
			JsonObject order = store(o.get("uid").getAsString(), Data.hotel(o.get("hid").getAsString()), o.get("rid").getAsInt(), o.get("pid").getAsInt(), null,
					o.get("rooms").getAsInt(), in, out, o.get("guest").getAsString(), o.get("mobile").getAsString(),
					o.get("latetime").getAsString(), o.get("status").getAsInt());
			Calendar booked = Calendar.getInstance();
			booked.add(Calendar.DAY_OF_MONTH, i - seeds.size());
			order.addProperty("uptime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(booked.getTime()));
		}
		for (JsonElement e : data.getAsJsonArray("cards")) {
			JsonObject c = e.getAsJsonObject();
			saveCard(c.get("uid").getAsString(), c.get("bank").getAsString(), c.get("last_four_no").getAsString());
		}
		server.route(HOST + "postBook_app2.php", NewOrderApi::submit);
		server.route(HOST + "u.myOrderInfo.php", NewOrderApi::detail);
		server.route(HOST + "a.CancelOrder.php", NewOrderApi::cancel);
		server.route(HOST + "u.myOrder.php", NewOrderApi::userOrders);
		server.route(HOST + "u.often.hotels.php", NewOrderApi::oftenHotels);
		server.route(HOST + "user.common.guest.php", NewOrderApi::guests);
		server.route(HOST + "u.myCommonGuestAdd.php", NewOrderApi::addGuest);
		server.route(HOST + "u.myCommonGuestEdit.php", NewOrderApi::editGuest);
		server.route(HOST + "u.myCommonGuestDel.php", NewOrderApi::deleteGuest);
		server.route(HOST + "u.card.list.php", NewOrderApi::cards);
	}

	static Reply reply(String isok, String msg, JsonElement result) {
		JsonObject o = new JsonObject();
		o.addProperty("isok", isok);
		o.addProperty("msg", msg);
		if (result != null) {
			o.add("result", result);
		}
		return Reply.json(o.toString());
	}

	static Reply fail(String msg) {
		return reply("0", msg, null);
	}

	static boolean loggedIn(Request req) {
		return HomeApi.validToken(req.param("uid", ""), req.param("key", ""));
	}

	static Calendar today() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	static String day(Calendar c) {
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	// ---- orders ----

	static synchronized Reply submit(Request req) {
		JsonObject hotel = Data.hotel(req.param("hid", ""));
		Calendar in = OldBookingApi.day(req.param("tm1")), out = OldBookingApi.day(req.param("tm2"));
		int rooms = req.intParam("roomNum", 0);
		String uid = req.param("uid", ""), cardNo = req.param("pucardno", ""), lastFour = req.param("last_four", "");
		boolean card = !cardNo.isEmpty() || !lastFour.isEmpty();
		String error = null;
		if (hotel == null) {
			error = "酒店不存在";
		} else if (OldBookingApi.plan(req.param("hid"), req.intParam("rid", 0), req.intParam("pid", 0)) == null) {
			error = "房型不存在";
		} else if (req.param("agentid", "").isEmpty()) {
			error = "缺少渠道号";
		} else if (in == null || out == null || in.before(today()) || !out.after(in)) {
			error = "入住日期有误";
		} else if (rooms < 1 || rooms > 10) {
			error = "房间数有误";
		} else if (req.param("guestname", "").trim().isEmpty()) {
			error = "请填写入住人姓名";
		} else if (!req.param("mobile", "").matches("1\\d{10}")) {
			error = "手机号码有误";
		} else if (!uid.isEmpty() && !loggedIn(req)) {
			error = "请重新登录";
		} else if (req.intParam("totalGarantee", 0) > 0 && !card) {
			error = "该订单需要信用卡担保";
		} else if (card) {
			error = cardError(req, uid);
		}
		if (error != null) {
			return fail(error);
		}
		JsonObject order = store(uid, hotel, req.intParam("rid", 0), req.intParam("pid", 0), req.param("houseType"), rooms, in, out, req.param("guestname").trim(),
				req.param("mobile"), req.param("latetime", ""), card ? 5 : 1);
		order.addProperty("currencyType", req.param("currencyType", ""));
		if (!cardNo.isEmpty() && !uid.isEmpty() && "1".equals(req.param("ishold"))) {
			saveCard(uid, req.param("bank"), cardNo.substring(cardNo.length() - 4));
		}
		JsonObject result = new JsonObject();
		result.addProperty("order_id", order.get("orderid").getAsString());
		result.addProperty("key", order.get("key").getAsString());
		result.addProperty("hotelname", order.get("hotelname").getAsString());
		result.addProperty("xinghao", order.get("xinghao").getAsString());
		result.addProperty("rooms", order.get("rooms").getAsString());
		result.addProperty("roomCount", rooms);
		result.addProperty("z_price", order.get("z_price").getAsString());
		result.addProperty("Jiangjin", order.get("fanxian").getAsString());
		result.addProperty("orderstatus", order.get("orderstatus").getAsString());
		result.addProperty("payType", card ? "信用卡担保" : "到店付款");
		result.addProperty("payStatus", card ? "1" : "0");
		return reply("1", "Success", result);
	}

	/** A new card (number, expiry not past, CVV2, ID number, holder, bank) or a saved card of the user. */
	static String cardError(Request req, String uid) {
		int year = req.intParam("puyear", 0), month = req.intParam("pumonth", 0);
		Calendar now = today();
		if (req.param("bank", "").isEmpty()) {
			return "请选择发卡银行";
		} else if (month < 1 || month > 12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
			return "信用卡有效期有误";
		} else if (!req.param("pucode", "").matches("\\d{3}")) {
			return "CVV2码有误";
		}
		String lastFour = req.param("last_four", "");
		if (!lastFour.isEmpty()) {
			for (JsonObject c : CARDS.getOrDefault(uid, new ArrayList<JsonObject>())) {
				if (c.get("bank").getAsString().equals(req.param("bank")) && c.get("last_four_no").getAsString().equals(lastFour)) {
					return null;
				}
			}
			return "未找到该信用卡";
		}
		if (!req.param("pucardno", "").matches("\\d{13,19}")) {
			return "信用卡号有误";
		} else if (req.param("puidno", "").trim().isEmpty()) {
			return "请填写证件号码";
		} else if (req.param("puname", "").trim().isEmpty()) {
			return "请填写持卡人";
		}
		return null;
	}

	/** Priced from the booked plan for those dates as json_app.php prices it: its nights summed, times rooms. */
	static JsonObject store(String uid, JsonObject hotel, int rid, int pid, String houseType, int rooms, Calendar in, Calendar out,
			String guest, String mobile, String latetime, int status) {
		String hid = hotel.get("id").getAsString();
		JsonObject plan = OldBookingApi.plan(hid, rid, pid);
		int nights = 0, total = 0;
		for (Calendar c = (Calendar) in.clone(); c.before(out); c.add(Calendar.DAY_OF_MONTH, 1), nights++) {
			total += OldBookingApi.nightly(plan, c);
		}
		String id = String.valueOf(++orderSeq);
		JsonObject o = new JsonObject();
		o.addProperty("uid", uid);
		o.addProperty("key", OldBookingApi.md5("order" + id).substring(0, 16));
		o.addProperty("orderid", id);
		o.addProperty("id", hotel.get("id").getAsString());
		o.addProperty("hotelname", hotel.get("name").getAsString());
		o.addProperty("address", hotel.get("address").getAsString());
		o.addProperty("xinghao", houseType != null && !houseType.isEmpty() ? houseType : OldBookingApi.room(hid, rid).get("title").getAsString());
		o.addProperty("rooms", String.valueOf(rooms));
		o.addProperty("z_price", String.valueOf(total * rooms));
		o.addProperty("fanxian", String.valueOf(plan.get("jiangjin").getAsInt() * nights * rooms));
		o.addProperty("rzTm1", day(in));
		o.addProperty("rzTm2", day(out));
		o.addProperty("rzname", guest);
		o.addProperty("rzmobile", mobile);
		o.addProperty("arrivelatetime", latetime);
		o.addProperty("uptime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		o.addProperty("currencyType", "RMB");
		o.addProperty("baidu_lat", hotel.get("lat").getAsString());
		o.addProperty("baidu_lng", hotel.get("lng").getAsString());
		o.addProperty("lat", hotel.get("lat").getAsString());
		o.addProperty("lng", hotel.get("lng").getAsString());
		setStatus(o, status);
		ORDERS.put(id, o);
		return o;
	}

	static void setStatus(JsonObject o, int status) {
		o.addProperty("status", String.valueOf(status));
		o.addProperty("orderstatus", STATUS[status]);
	}

	/** An order of either API in this API's shape; an older order is converted. */
	static JsonObject find(String id) {
		JsonObject o = ORDERS.get(id);
		if (o != null) {
			return o;
		}
		JsonObject old = OldBookingApi.ORDERS.get(id);
		if (old == null) {
			return null;
		}
		JsonObject c = new JsonObject();
		c.addProperty("uid", old.get("uid").getAsString());
		c.addProperty("orderid", id);
		c.addProperty("id", old.get("hotelid").getAsString());
		for (String f : new String[] { "hotelname", "address", "xinghao", "rzname", "rzmobile", "uptime" }) {
			c.addProperty(f, old.get(f).getAsString());
		}
		c.addProperty("rooms", old.get("rooms").getAsString());
		c.addProperty("z_price", old.get("z_price").getAsString());
		c.addProperty("fanxian", old.get("jiangjin").getAsString());
		c.addProperty("rzTm1", old.get("rztm1").getAsString());
		c.addProperty("rzTm2", old.get("rztm2").getAsString());
		c.addProperty("arrivelatetime", "");
		c.addProperty("currencyType", "RMB");
		c.addProperty("baidu_lat", old.get("lat").getAsString());
		c.addProperty("baidu_lng", old.get("lng").getAsString());
		c.addProperty("status", old.get("orderstatus_num").getAsString());
		c.addProperty("orderstatus", old.get("orderstatus").getAsString());
		return c;
	}

	/** A user's own order needs that user's login; an order booked without login is reached by its id. */
	static boolean mayRead(JsonObject o, Request req) {
		String owner = o.get("uid").getAsString();
		return owner.isEmpty() || owner.equals(req.param("uid")) && loggedIn(req);
	}

	static JsonObject publicOrder(JsonObject o) {
		JsonObject c = o.deepCopy();
		c.remove("uid");
		c.remove("key");
		return c;
	}

	static synchronized Reply detail(Request req) {
		JsonObject o = find(req.param("fid", ""));
		if (o == null || !mayRead(o, req)) {
			return fail("订单不存在");
		}
		return reply("1", "Success", publicOrder(o));
	}

	static synchronized Reply cancel(Request req) {
		String fid = req.param("fid", "");
		JsonObject o = find(fid);
		if (o == null || !mayRead(o, req)) {
			return fail("订单不存在");
		}
		if (!OldBookingApi.CANCELLABLE.contains(o.get("status").getAsInt())) {
			return fail("该订单当前状态不能取消");
		}
		if (ORDERS.containsKey(fid)) {
			setStatus(o, 4);
		} else {
			OldBookingApi.setStatus(OldBookingApi.ORDERS.get(fid), 4);
		}
		JsonObject result = new JsonObject();
		result.addProperty("fid", fid);
		result.addProperty("orderstatus", STATUS[4]);
		return reply("1", "Success", result);
	}

	/** The user's orders of both APIs, newest first. */
	static List<JsonObject> ordersOf(String uid) {
		List<JsonObject> all = new ArrayList<JsonObject>(ORDERS.values());
		for (String id : OldBookingApi.ORDERS.keySet()) {
			all.add(find(id));
		}
		// later bookings first where the times are equal
		java.util.Collections.reverse(all);
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject o : all) {
			if (o.get("uid").getAsString().equals(uid)) {
				mine.add(o);
			}
		}
		mine.sort((a, b) -> b.get("uptime").getAsString().compareTo(a.get("uptime").getAsString()));
		return mine;
	}

	/** Running: a state that may still be cancelled, and the stay not over. */
	static boolean running(JsonObject o) {
		return OldBookingApi.CANCELLABLE.contains(o.get("status").getAsInt()) && o.get("rzTm2").getAsString().compareTo(day(today())) >= 0;
	}

	static synchronized Reply userOrders(Request req) {
		if (!loggedIn(req)) {
			return fail("请先登录");
		}
		boolean wantRunning = !"2".equals(req.param("type"));
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject o : ordersOf(req.param("uid"))) {
			if (running(o) == wantRunning) {
				list.add(o);
			}
		}
		int page = Math.max(1, req.intParam("page", 1));
		JsonArray orders = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
			orders.add(publicOrder(list.get(i)));
		}
		JsonObject result = new JsonObject();
		result.addProperty("curpage", String.valueOf(page));
		result.addProperty("pages", String.valueOf((list.size() + PAGE_SIZE - 1) / PAGE_SIZE));
		result.addProperty("total", String.valueOf(list.size()));
		result.add("orders", orders);
		return reply("1", "Success", result);
	}

	/** Hotels the user has booked, the most often booked first (the latest booking breaks ties). */
	static synchronized Reply oftenHotels(Request req) {
		if (!loggedIn(req)) {
			return fail("请先登录");
		}
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (JsonObject o : ordersOf(req.param("uid"))) {
			counts.merge(o.get("id").getAsString(), 1, Integer::sum);
		}
		List<String> ids = new ArrayList<String>(counts.keySet());
		ids.sort((a, b) -> counts.get(b) - counts.get(a));
		JsonObject sift = NewSearchApi.sift();
		JsonArray hotels = new JsonArray();
		for (String id : ids) {
			hotels.add(NewSearchApi.item(Data.hotel(id), 0, sift));
		}
		JsonObject result = new JsonObject();
		result.addProperty("curpage", "1");
		result.addProperty("pages", "1");
		result.addProperty("total", String.valueOf(ids.size()));
		result.add("hotels", hotels);
		return reply("1", "Success", result);
	}

	// ---- saved guests and cards ----

	static synchronized Reply guests(Request req) {
		if (!loggedIn(req)) {
			return fail("请先登录");
		}
		JsonArray list = new JsonArray();
		for (JsonObject g : GUESTS.getOrDefault(req.param("uid"), new ArrayList<JsonObject>())) {
			list.add(g);
		}
		return reply("1", "Success", list);
	}

	/** The name must be given and unique for the user; the phone may be empty, else a mobile number. */
	static String guestError(List<JsonObject> list, String id, String name, String phone) {
		if (name.isEmpty()) {
			return "请填写入住人姓名";
		} else if (!phone.isEmpty() && !phone.matches("1\\d{10}")) {
			return "手机号码有误";
		}
		for (JsonObject g : list) {
			if (g.get("name").getAsString().equals(name) && !g.get("id").getAsString().equals(id)) {
				return "该入住人已存在";
			}
		}
		return null;
	}

	static JsonObject guest(List<JsonObject> list, String id) {
		for (JsonObject g : list) {
			if (g.get("id").getAsString().equals(id)) {
				return g;
			}
		}
		return null;
	}

	static synchronized Reply addGuest(Request req) {
		if (!loggedIn(req)) {
			return fail("请先登录");
		}
		List<JsonObject> list = GUESTS.computeIfAbsent(req.param("uid"), k -> new ArrayList<JsonObject>());
		String name = req.param("name", "").trim(), phone = req.param("phone", "").trim();
		String error = guestError(list, null, name, phone);
		if (error != null) {
			return fail(error);
		}
		JsonObject g = new JsonObject();
		g.addProperty("id", String.valueOf(++guestSeq));
		g.addProperty("name", name);
		g.addProperty("phone", phone);
		list.add(g);
		JsonObject result = new JsonObject();
		result.addProperty("id", g.get("id").getAsString());
		return reply("1", "添加成功", result);
	}

	static synchronized Reply editGuest(Request req) {
		if (!loggedIn(req)) {
			return fail("请先登录");
		}
		List<JsonObject> list = GUESTS.getOrDefault(req.param("uid"), new ArrayList<JsonObject>());
		JsonObject g = guest(list, req.param("id", ""));
		String name = req.param("name", "").trim(), phone = req.param("phone", "").trim();
		String error = g == null ? "该入住人不存在" : guestError(list, req.param("id"), name, phone);
		if (error != null) {
			return fail(error);
		}
		g.addProperty("name", name);
		g.addProperty("phone", phone);
		return reply("1", "修改成功", null);
	}

	static synchronized Reply deleteGuest(Request req) {
		if (!loggedIn(req)) {
			return fail("请先登录");
		}
		List<JsonObject> list = GUESTS.getOrDefault(req.param("uid"), new ArrayList<JsonObject>());
		JsonObject g = guest(list, req.param("id", ""));
		if (g == null) {
			return fail("该入住人不存在");
		}
		list.remove(g);
		return reply("1", "删除成功", null);
	}

	static synchronized void saveCard(String uid, String bank, String lastFour) {
		List<JsonObject> list = CARDS.computeIfAbsent(uid, k -> new ArrayList<JsonObject>());
		for (JsonObject c : list) {
			if (c.get("bank").getAsString().equals(bank) && c.get("last_four_no").getAsString().equals(lastFour)) {
				return;
			}
		}
		JsonObject c = new JsonObject();
		c.addProperty("bank", bank);
		c.addProperty("last_four_no", lastFour);
		list.add(c);
	}

	/** UserCardResultInfo; the count is there only when the user is known. */
	static synchronized Reply cards(Request req) {
		if (!loggedIn(req)) {
			return fail("请先登录");
		}
		JsonArray list = new JsonArray();
		for (JsonObject c : CARDS.getOrDefault(req.param("uid"), new ArrayList<JsonObject>())) {
			list.add(c);
		}
		JsonObject o = new JsonObject();
		o.addProperty("isok", "1");
		o.addProperty("msg", "Success");
		o.addProperty("count", list.size());
		o.add("result", list);
		return Reply.json(o.toString());
	}
}
