/* Part of the stand-in server (stubs/server): the newer screens' hotel pages, photos, photo upload
 * and reviews. Hotel introductions, grades and photo lists come from hotels.json and
 * data/photos-hotels.json; each user's stays, reviews and uploads start from data/photos-users.json
 * and are then kept in memory. Images are small PNGs made on request (uploads: the bytes sent). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public class PhotoApi {

	static final String HOST = "app.api.galletra.cn/utf-8/";
	static final String PIC_URL = "http://app.api.galletra.cn/utf-8/pic.php?f=";
	static final int REVIEW_PAGE = 5, PHOTO_PAGE = 6, WALL_PAGE = 3, COMMENT_PAGE = 4, MAX_PICS = 9;

	/** One user's stays, reviews and uploads. */
	static class User {
		final List<JsonObject> stays = new ArrayList<>();
		final Map<String, JsonObject> reviews = new LinkedHashMap<>();
		final List<JsonObject> uploads = new ArrayList<>();
	}

	static final Map<String, User> USERS = new HashMap<>();
	static final Map<String, byte[]> UPLOADED = new HashMap<>();
	static int nextPicId = 1;

	static void register(StubServer server) {
		server.route(HOST + "hotel.introduce.php", PhotoApi::introduce);
		server.route(HOST + "hotel.grade.php", PhotoApi::grade);
		server.route(HOST + "hotel.photo.list.php", PhotoApi::photoList);
		server.route(HOST + "pic.php", PhotoApi::picture);
		server.route(HOST + "u.photo.hotels.php", PhotoApi::wall);
		server.route(HOST + "u.photo.detail.php", PhotoApi::wallDetail);
		server.route(HOST + "u.upload.hotels.php", PhotoApi::uploadHotels);
		server.route(HOST + "u.photo.upload.php", PhotoApi::upload);
		server.route(HOST + "u.comment.list.php", PhotoApi::commentList);
		server.route(HOST + "u.comment.add.php", PhotoApi::commentAdd);
		server.route(HOST + "u.comment.view.php", PhotoApi::commentView);
	}

	// ---- replies ----

	static Reply ok(String msg, JsonElement result) {
		JsonObject o = new JsonObject();
		o.addProperty("isok", "1");
		o.addProperty("msg", msg);
		if (result != null) {
			o.add("result", result);
		}
		return Reply.json(o.toString());
	}

	static Reply fail(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("isok", "0");
		o.addProperty("msg", msg);
		JsonObject result = new JsonObject();
		result.addProperty("msg", msg);
		o.add("result", result);
		return Reply.json(o.toString());
	}

	/** A page of items with the paging fields as strings. */
	static JsonObject page(List<? extends JsonElement> all, int page, int size, String listKey) {
		JsonObject r = new JsonObject();
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) {
			list.add(all.get(i));
		}
		r.add(listKey, list);
		r.addProperty("curpage", String.valueOf(page));
		r.addProperty("pages", String.valueOf((all.size() + size - 1) / size));
		r.addProperty("total", String.valueOf(all.size()));
		return r;
	}

	static JsonObject hotelData(String hid) {
		JsonObject all = Data.read("photos-hotels.json").getAsJsonObject();
		return hid != null && all.has(hid) ? all.getAsJsonObject(hid) : null;
	}

	static String hotelName(String hid) {
		JsonObject h = Data.hotel(hid);
		return h == null ? "" : h.get("name").getAsString();
	}

	// ---- hotel pages ----

	static Reply introduce(Request req) {
		String hid = req.param("hid");
		JsonObject hotel = hid == null ? null : Data.hotel(hid);
		if (hotel == null) {
			return fail("酒店不存在");
		}
		JsonObject data = hotelData(hid);
		JsonObject info = new JsonObject();
		info.addProperty("content", hotel.get("content").getAsString());
		JsonArray services = new JsonArray();
		for (String s : hotel.get("service").getAsString().split(",")) {
			if (!s.trim().isEmpty()) {
				services.add(s.trim());
			}
		}
		info.add("services", services);
		info.add("traffics", data == null ? new JsonArray() : data.getAsJsonArray("traffics"));
		return ok("Success", info);
	}

	static Reply grade(Request req) {
		String hid = req.param("hid");
		if (hid == null || Data.hotel(hid) == null) {
			return fail("酒店不存在");
		}
		JsonObject data = hotelData(hid);
		JsonArray reviews = data == null ? new JsonArray() : data.getAsJsonArray("reviews");
		String[] keys = { "huanjing", "sheshi", "fuwu", "weisheng" };
		double[] sums = new double[4];
		List<JsonObject> items = new ArrayList<>();
		int n = 0;
		for (JsonElement e : reviews) {
			JsonObject r = e.getAsJsonObject();
			JsonObject item = new JsonObject();
			double total = 0;
			for (int k = 0; k < 4; k++) {
				double v = r.get(keys[k]).getAsDouble();
				sums[k] += v;
				total += v;
				item.addProperty(keys[k], fmt(v));
			}
			item.addProperty("zongfen", fmt(total / 4));
			item.addProperty("content", r.get("content").getAsString());
			item.addProperty("username", r.get("username").getAsString());
			item.addProperty("time", r.get("time").getAsString());
			item.addProperty("hotelid", hid);
			item.addProperty("formid", hid + "-" + (++n));
			item.add("pic", new JsonArray());
			items.add(item);
		}
		int page = Math.max(1, req.intParam("page", 1));
		JsonObject result = page(items, page, REVIEW_PAGE, "list");
		JsonObject info = new JsonObject();
		for (int k = 0; k < 4; k++) {
			info.addProperty(keys[k], fmt(items.isEmpty() ? 0 : sums[k] / items.size()));
		}
		info.add("list", result.get("list"));
		info.addProperty("nowPage", String.valueOf(page));
		info.addProperty("totalpage", result.get("pages").getAsString());
		return ok("Success", info);
	}

	static String fmt(double v) {
		return String.format("%.1f", v);
	}

	static Reply photoList(Request req) {
		String hid = req.param("hid");
		String type = req.param("type", "1");
		JsonObject data = hotelData(hid);
		if (data == null || !(type.equals("1") || type.equals("2"))) {
			return fail("参数错误");
		}
		List<JsonObject> items = new ArrayList<>();
		JsonArray photos = data.getAsJsonObject("photos").getAsJsonArray(type);
		for (int i = 0; i < photos.size(); i++) {
			String[] p = photos.get(i).getAsString().split("\\|", -1);
			String key = "h" + hid + "_" + type + "_" + (i + 1);
			JsonObject item = new JsonObject();
			item.addProperty("title", p[0]);
			item.addProperty("pstime", p.length > 1 ? p[1] : "");
			item.addProperty("picsmall", PIC_URL + key + "_s");
			item.addProperty("picbig", PIC_URL + key + "_b");
			items.add(item);
		}
		int page = Math.max(1, req.intParam("page", 1));
		JsonObject paged = page(items, page, PHOTO_PAGE, "list");
		JsonObject info = new JsonObject();
		info.add("list", paged.get("list"));
		info.addProperty("nowpage", page);
		info.addProperty("totalpage", paged.get("pages").getAsInt());
		return ok("Success", info);
	}

	/** pic.php?f=KEY: an uploaded photo's bytes, or a small PNG coloured by its key. */
	static Reply picture(Request req) throws IOException {
		String key = req.param("f", "");
		synchronized (PhotoApi.class) {
			if (UPLOADED.containsKey(key)) {
				return Reply.bytes("image/jpeg", UPLOADED.get(key));
			}
		}
		boolean big = key.endsWith("_b");
		return Reply.png(big ? 320 : 96, big ? 240 : 72, key.hashCode() & 0xffffff);
	}

	// ---- users ----

	/** The signed-in user of a request (userid and its login key), created from the seed. */
	static synchronized User user(Request req) {
		String uid = req.param("userid");
		if (!HomeApi.validToken(uid, req.param("key"))) {
			return null;
		}
		User u = USERS.get(uid);
		if (u == null) {
			u = new User();
			JsonObject seed = Data.read("photos-users.json").getAsJsonObject();
			for (JsonElement e : seed.getAsJsonArray("stays")) {
				u.stays.add(e.getAsJsonObject());
			}
			for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("reviewed").entrySet()) {
				u.reviews.put(e.getKey(), e.getValue().getAsJsonObject());
			}
			for (JsonElement e : seed.getAsJsonArray("uploads")) {
				JsonObject up = e.getAsJsonObject().deepCopy();
				up.addProperty("picid", "s" + uid + "_" + (u.uploads.size() + 1));
				u.uploads.add(up);
			}
			USERS.put(uid, u);
		}
		return u;
	}

	/** Answers for the signed-in user of the request, one request at a time; "请先登录" without one. */
	static Reply forUser(Request req, Function<User, Reply> answer) {
		synchronized (PhotoApi.class) {
			User u = user(req);
			if (u == null) {
				return fail("请先登录");
			}
			return answer.apply(u);
		}
	}

	static JsonObject stay(User u, String orderid) {
		for (JsonObject s : u.stays) {
			if (s.get("orderid").getAsString().equals(orderid)) {
				return s;
			}
		}
		return null;
	}

	static String str(JsonObject o, String k) {
		return o.get(k).getAsString();
	}

	// ---- photo wall and uploads ----

	static JsonObject picJson(JsonObject up) {
		JsonObject p = new JsonObject();
		String id = str(up, "picid");
		p.addProperty("pic", PIC_URL + id + (UPLOADED.containsKey(id) ? "" : "_s"));
		p.addProperty("bigpic", PIC_URL + id + (UPLOADED.containsKey(id) ? "" : "_b"));
		p.addProperty("shenhe", str(up, "shenhe"));
		p.addProperty("type", String.valueOf(up.get("type").getAsInt()));
		p.addProperty("yuanyin", str(up, "yuanyin"));
		return p;
	}

	static Reply wall(Request req) {
		return forUser(req, u -> {
			Map<String, JsonObject> byHotel = new LinkedHashMap<>();
			for (JsonObject up : u.uploads) {
				String hid = str(stay(u, str(up, "orderid")), "hid");
				JsonObject h = byHotel.get(hid);
				if (h == null) {
					h = new JsonObject();
					h.addProperty("hid", hid);
					h.addProperty("hotelname", hotelName(hid));
					h.addProperty("nums", "0");
					h.addProperty("picture", picJson(up).get("pic").getAsString());
					h.addProperty("uptime", "");
					byHotel.put(hid, h);
				}
				h.addProperty("nums", String.valueOf(Integer.parseInt(str(h, "nums")) + 1));
				if (str(up, "uptime").compareTo(str(h, "uptime")) > 0) {
					h.addProperty("uptime", str(up, "uptime"));
				}
			}
			List<JsonObject> hotels = new ArrayList<>(byHotel.values());
			hotels.sort((a, b) -> str(b, "uptime").compareTo(str(a, "uptime")));
			return ok("Success", page(hotels, Math.max(1, req.intParam("page", 1)), WALL_PAGE, "hotels"));
		});
	}

	static Reply wallDetail(Request req) {
		return forUser(req, u -> {
			String hid = req.param("hid", "");
			List<JsonObject> orders = new ArrayList<>();
			for (JsonObject s : u.stays) {
				if (!str(s, "hid").equals(hid)) {
					continue;
				}
				JsonArray pics = new JsonArray();
				for (JsonObject up : u.uploads) {
					if (str(up, "orderid").equals(str(s, "orderid"))) {
						pics.add(picJson(up));
					}
				}
				if (pics.size() > 0) {
					JsonObject o = new JsonObject();
					o.addProperty("orderid", str(s, "orderid"));
					o.addProperty("rztm", str(s, "rztm"));
					o.addProperty("xinghao", str(s, "xinghao"));
					o.add("pics", pics);
					orders.add(o);
				}
			}
			return ok("Success", page(orders, 1, Math.max(1, orders.size()), "orders"));
		});
	}

	static int uploadedCount(User u, String orderid) {
		int n = 0;
		for (JsonObject up : u.uploads) {
			if (str(up, "orderid").equals(orderid)) {
				n++;
			}
		}
		return n;
	}

	static Reply uploadHotels(Request req) {
		return forUser(req, u -> {
			List<JsonObject> hotels = new ArrayList<>();
			for (JsonObject s : u.stays) {
				int left = MAX_PICS - uploadedCount(u, str(s, "orderid"));
				if (left > 0) {
					JsonObject h = new JsonObject();
					h.addProperty("hotelname", hotelName(str(s, "hid")));
					h.addProperty("orderid", str(s, "orderid"));
					h.addProperty("picnums", String.valueOf(left));
					h.addProperty("roomid", str(s, "roomid"));
					h.addProperty("rztm", str(s, "rztm"));
					h.addProperty("xinghao", str(s, "xinghao"));
					hotels.add(h);
				}
			}
			return ok("Success", page(hotels, 1, Math.max(1, hotels.size()), "hotels"));
		});
	}

	/** multipart/form-data: userid, key, orderid, type and the image part "pic". */
	static Reply upload(Request req) {
		String type = req.headers.getOrDefault("content-type", "");
		int b = type.indexOf("boundary=");
		if (!type.startsWith("multipart/form-data") || b < 0) {
			return fail("上传格式错误");
		}
		Map<String, String> fields = new HashMap<>();
		byte[] file = null;
		String body = new String(req.body, StandardCharsets.ISO_8859_1);
		String boundary = "--" + type.substring(b + 9).replace("\"", "");
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String content = part.substring(split + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			if (!m.find()) {
				continue;
			}
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (head.contains("filename=")) {
				file = bytes;
			} else {
				fields.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
			}
		}
		req.params.putAll(fields);
		byte[] pic = file;
		return forUser(req, u -> {
			String orderid = fields.getOrDefault("orderid", "");
			if (stay(u, orderid) == null) {
				return fail("没有这次入住记录");
			}
			int picType = req.intParam("type", 0);
			if (picType < 1 || picType > 7) {
				return fail("请选择图片类型");
			}
			if (pic == null || pic.length == 0) {
				return fail("图片为空");
			}
			if (uploadedCount(u, orderid) >= MAX_PICS) {
				return fail("这次入住已上传" + MAX_PICS + "张照片");
			}
			String picid = "u" + (nextPicId++);
			UPLOADED.put(picid, pic);
			JsonObject up = new JsonObject();
			up.addProperty("orderid", orderid);
			up.addProperty("type", picType);
			up.addProperty("shenhe", "0");
			up.addProperty("yuanyin", "");
			up.addProperty("uptime", LocalDate.now().toString());
			up.addProperty("picid", picid);
			u.uploads.add(up);
			JsonObject result = new JsonObject();
			result.addProperty("msg", "上传成功");
			result.addProperty("picid", picid);
			return ok("上传成功", result);
		});
	}

	// ---- reviews ----

	static Reply commentList(Request req) {
		return forUser(req, u -> {
			boolean reviewed = "off".equals(req.param("status"));
			String keyword = req.param("keyword", "");
			List<JsonObject> lists = new ArrayList<>();
			for (JsonObject s : u.stays) {
				String orderid = str(s, "orderid");
				JsonObject review = u.reviews.get(orderid);
				String name = hotelName(str(s, "hid"));
				if ((review != null) != reviewed || !name.contains(keyword)) {
					continue;
				}
				JsonObject item = new JsonObject();
				item.addProperty("hotelname", name);
				item.addProperty("jiangjin", str(s, "jiangjin"));
				item.addProperty("orderid", orderid);
				if (reviewed) {
					item.addProperty("haoping", str(review, "haoping"));
					item.addProperty("shenhe", str(review, "shenhe"));
					item.addProperty("time", str(review, "time"));
					item.addProperty("yuanyin", str(review, "yuanyin"));
				} else {
					item.addProperty("rztm1", str(s, "rztm"));
				}
				lists.add(item);
			}
			if (reviewed) {
				lists.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
			}
			return ok("Success", page(lists, Math.max(1, req.intParam("page", 1)), COMMENT_PAGE, "lists"));
		});
	}

	static Reply commentAdd(Request req) {
		return forUser(req, u -> {
			String orderid = req.param("orderid", "");
			JsonObject s = stay(u, orderid);
			if (s == null) {
				return fail("没有这次入住记录");
			}
			if (u.reviews.containsKey(orderid)) {
				return fail("这次入住已点评");
			}
			String tm2 = req.param("tm2", "");
			if (tm2.isEmpty() || tm2.compareTo(str(s, "rztm")) < 0) {
				return fail("离店时间有误");
			}
			String haoping = req.param("haoping", "");
			if (!haoping.equals("1") && !haoping.equals("0") && !haoping.equals("-1")) {
				return fail("请选择总体评价");
			}
			JsonObject review = new JsonObject();
			for (String k : new String[] { "price", "facilities", "location", "health" }) {
				int v = req.intParam(k, 0);
				if (v < 1 || v > 5) {
					return fail("请为各项评分");
				}
				review.addProperty(k, String.valueOf(v));
			}
			String content = req.param("content", "").trim();
			if (content.length() <= 8) {
				return fail("点评内容需多于8个字");
			}
			review.addProperty("haoping", haoping);
			review.addProperty("tm2", tm2);
			review.addProperty("time", LocalDate.now().toString());
			review.addProperty("content", content);
			review.addProperty("shenhe", "0");
			review.addProperty("yuanyin", "");
			u.reviews.put(orderid, review);
			return ok("点评成功", null);
		});
	}

	static Reply commentView(Request req) {
		return forUser(req, u -> {
			String orderid = req.param("orderid", "");
			JsonObject review = u.reviews.get(orderid);
			if (review == null) {
				return fail("没有这条点评");
			}
			JsonObject s = stay(u, orderid);
			JsonObject r = new JsonObject();
			r.addProperty("hotelname", hotelName(str(s, "hid")));
			r.addProperty("tm1", str(s, "rztm"));
			for (String k : new String[] { "tm2", "facilities", "health", "price", "location", "haoping", "content" }) {
				r.addProperty(k, str(review, k));
			}
			return ok("Success", r);
		});
	}
}
