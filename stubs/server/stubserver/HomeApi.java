/* Part of the stand-in server (stubs/server): the newer home's routes — version check and users
 * (register, login with a token, user info, auth code, password reset; kept in memory) on
 * app.api.galletra.cn, campaign banner pictures on img.example, the guide web pages on
 * m.hotelsite.example. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public class HomeApi {

	private static final String HOST = "app.api.galletra.cn/utf-8/";
	private static final String GUIDE = "m.hotelsite.example/topic/";

	/** A registered user. */
	static class User {
		String uid;
		String phone;
		String password;
		String money;
		String key;
	}

	private static final Map<String, User> users = new HashMap<String, User>();
	private static final Map<String, String> authCodes = new HashMap<String, String>();
	private static final Random random = new Random();
	private static int nextUid = 10001;

	static void register(StubServer server) {
		for (JsonElement e : Data.read("newhome-users.json").getAsJsonArray()) {
			JsonObject o = e.getAsJsonObject();
			addUser(o.get("phone").getAsString(), o.get("password").getAsString(), o.get("money").getAsString());
		}
		server.route("img.example/activity", HomeApi::banner);
		server.route(HOST + "mobile.check.version.php", HomeApi::version);
		server.route(HOST + "user.register.php", HomeApi::registerUser);
		server.route(HOST + "user.login.php", HomeApi::login);
		server.route(HOST + "user.info.php", HomeApi::info);
		server.route(HOST + "user.authcode.php", HomeApi::authCode);
		server.route(HOST + "user.resetpwd.php", HomeApi::reset);
		server.route(GUIDE + "index_bak.php", HomeApi::guideIndex);
		server.route(GUIDE + "getMicroGuideCity_bak.php", HomeApi::guideCities);
		server.route(GUIDE + "guide.php", HomeApi::guideCity);
	}

	// ---- users ----

	private static synchronized User addUser(String phone, String password, String money) {
		User u = new User();
		u.uid = String.valueOf(nextUid++);
		u.phone = phone;
		u.password = password;
		u.money = money;
		users.put(phone, u);
		return u;
	}

	/** The user whose login token is key, for the other areas' routes that take uid and key. */
	public static synchronized boolean validToken(String uid, String key) {
		for (User u : users.values()) {
			if (u.uid.equals(uid) && u.key != null && u.key.equals(key)) {
				return true;
			}
		}
		return false;
	}

	/** The last auth code sent to phone (what the SMS would carry). */
	public static synchronized String authCodeFor(String phone) {
		return authCodes.get(phone);
	}

	private static Reply fail(String msg) {
		return NewOrderApi.fail(msg);
	}

	private static Reply ok(String msg, JsonObject result) {
		return NewOrderApi.reply("1", msg, result);
	}

	private static JsonObject userJson(User u) {
		JsonObject o = new JsonObject();
		o.addProperty("uid", u.uid);
		o.addProperty("key", u.key);
		o.addProperty("username", u.phone);
		o.addProperty("money", u.money);
		return o;
	}

	private static String newToken() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
	}

	private static String checkPasswords(String pwd, String pwd2) {
		if (pwd.length() < 6 || pwd.length() > 16) {
			return "密码长度应为6-16位";
		}
		return pwd.equals(pwd2) ? null : "两次输入的密码不一致";
	}

	private static synchronized Reply registerUser(Request req) {
		String phone = req.param("phone", "");
		if (!phone.matches("1\\d{10}")) {
			return fail("手机号码格式不正确");
		}
		if (users.containsKey(phone)) {
			return fail("该手机号已注册");
		}
		String error = checkPasswords(req.param("password", ""), req.param("repassword", ""));
		if (error != null) {
			return fail(error);
		}
		User u = addUser(phone, req.param("password"), "0");
		u.key = newToken();
		return ok("注册成功", userJson(u));
	}

	private static synchronized Reply login(Request req) {
		User u = users.get(req.param("phone", ""));
		if (u == null) {
			return fail("该手机号未注册");
		}
		if (!u.password.equals(req.param("password", ""))) {
			return fail("密码错误");
		}
		u.key = newToken();
		return ok("登录成功", userJson(u));
	}

	private static synchronized Reply info(Request req) {
		for (User u : users.values()) {
			if (u.uid.equals(req.param("uid")) && u.key != null && u.key.equals(req.param("key"))) {
				return ok("", userJson(u));
			}
		}
		return fail("登录已失效，请重新登录");
	}

	private static synchronized Reply authCode(Request req) {
		String phone = req.param("phone", "");
		if (!users.containsKey(phone)) {
			return fail("该手机号未注册");
		}
		authCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
		return ok("验证码已发送", null);
	}

	private static synchronized Reply reset(Request req) {
		String phone = req.param("phone", "");
		User u = users.get(phone);
		if (u == null) {
			return fail("该手机号未注册");
		}
		String code = authCodes.get(phone);
		if (code == null || !code.equals(req.param("code"))) {
			return fail("验证码错误");
		}
		String error = checkPasswords(req.param("password", ""), req.param("repassword", ""));
		if (error != null) {
			return fail(error);
		}
		u.password = req.param("password");
		u.key = null;
		authCodes.remove(phone);
		return ok("密码修改成功", null);
	}

	// ---- campaigns ----

	/** The banner picture of a campaign (img.example/activity/<id>.jpg): a solid image of its own colour. */
	private static Reply banner(Request req) throws Exception {
		String id = req.path.substring(req.path.lastIndexOf('/') + 1).replaceAll("\\..*", "");
		if (!id.matches("\\d+")) {
			return Reply.notFound();
		}
		BufferedImage image = new BufferedImage(480, 180, BufferedImage.TYPE_INT_RGB);
		int rgb = 0x808080 | (id.hashCode() * 0x2F6B1D & 0x7F7F7F);
		for (int y = 0; y < 180; y++) {
			for (int x = 0; x < 480; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return Reply.bytes("image/png", out.toByteArray());
	}

	// ---- version (the newer shape of the version AppApi publishes) ----

	private static Reply version(Request req) {
		String ver = req.param("ver", "");
		if (!ver.matches("\\d+(\\.\\d+)*")) {
			return fail("版本号不正确");
		}
		String latest = AppApi.latestVersion;
		boolean isNew = AppApi.compare(latest, ver) > 0;
		JsonObject r = new JsonObject();
		r.addProperty("isnew", isNew ? "1" : "0");
		r.addProperty("ismustbe", "0");
		r.addProperty("ver", latest);
		r.addProperty("msg", isNew ? AppApi.updateNote : "已是最新版本");
		r.addProperty("down_url", isNew ? "http://app.api.galletra.cn/download/hotel-" + latest + ".apk" : "");
		r.addProperty("error", "");
		return ok("", r);
	}

	// ---- guide web pages ----

	private static Reply html(String title, StringBuilder body) {
		return Reply.bytes("text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
				+ "<h3>" + title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private static StringBuilder cityLinks() {
		StringBuilder b = new StringBuilder();
		java.util.Set<String> seen = new java.util.HashSet<String>();
		for (JsonElement e : Data.hotels()) {
			JsonObject h = e.getAsJsonObject();
			if (seen.add(h.get("cityid").getAsString())) {
				b.append("<p><a href=\"http://" + GUIDE + "guide.php?cityid=" + h.get("cityid").getAsString() + "\">"
						+ h.get("cityname").getAsString() + "</a></p>");
			}
		}
		return b;
	}

	private static Reply guideIndex(Request req) {
		StringBuilder b = cityLinks();
		b.append("<p><a href=\"http://" + GUIDE + "getMicroGuideCity_bak.php?os=0\">更多城市</a></p>");
		return html("微导游", b);
	}

	private static Reply guideCities(Request req) {
		return html("选择城市", cityLinks());
	}

	private static Reply guideCity(Request req) {
		StringBuilder b = new StringBuilder();
		String city = null;
		for (JsonElement e : Data.hotels()) {
			JsonObject h = e.getAsJsonObject();
			if (h.get("cityid").getAsString().equals(req.param("cityid"))) {
				city = h.get("cityname").getAsString();
				b.append("<p><a href=\"http://" + GUIDE + "hotel.php?id=" + h.get("id").getAsString() + "&hotelname="
						+ java.net.URLEncoder.encode(h.get("name").getAsString(), StandardCharsets.UTF_8) + "\">"
						+ h.get("name").getAsString() + "</a> " + h.get("traffic").getAsString() + "</p>");
			}
		}
		return city == null ? Reply.notFound() : html(city + "微导游", b);
	}
}
