/* Part of the stand-in server (stubs/server): campaign list, recommended apps, feedback and the
 * campaign photo upload of the newer account screens. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public class AccountApi {

	/** Feedback received, in order. */
	public static final List<Map<String, String>> feedbacks = new ArrayList<Map<String, String>>();
	/** Campaign uploads received: the text fields plus "filename" and "size" of the picture. */
	public static final List<Map<String, String>> uploads = new ArrayList<Map<String, String>>();

	static void register(StubServer server) {
		server.route("activity.list.php", AccountApi::activityList);
		server.route("app.api.galletra.cn/utf-8/app.list.php", AccountApi::appList);
		server.route("app.api.galletra.cn/utf-8/feedback.php", AccountApi::feedback);
		server.route("xiaomi.upload.php", AccountApi::upload);
	}

	static JsonObject result(boolean ok, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("isok", ok ? "1" : "0");
		o.addProperty("msg", msg);
		return o;
	}

	static boolean isPhone(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	/** Campaigns still running (end date not passed), newest start first. */
	public static Reply activityList(Request req) {
		String today = LocalDate.now().toString();
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : Data.read("account-activities.json").getAsJsonArray()) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("activity_endtime").getAsString().compareTo(today) >= 0) {
				list.add(a);
			}
		}
		list.sort((a, b) -> b.get("activity_starttime").getAsString().compareTo(a.get("activity_starttime").getAsString()));
		JsonArray result = new JsonArray();
		list.forEach(result::add);
		JsonObject o = result(true, "");
		o.add("result", result);
		return Reply.json(o.toString());
	}

	/** The apps of app.json (the older app.list.php's data) for the asked system: 2 = Android packages. */
	public static Reply appList(Request req) {
		boolean android = req.param("app_os", "2").equals("2");
		JsonArray result = new JsonArray();
		for (JsonElement e : Data.read("app.json").getAsJsonObject().getAsJsonArray("apps")) {
			if (android == e.getAsJsonObject().get("app_downurl").getAsString().endsWith(".apk")) {
				result.add(e);
			}
		}
		JsonObject o = result(true, "");
		o.add("result", result);
		return Reply.json(o.toString());
	}

	static Reply feedback(Request req) {
		String content = req.param("content", "").trim();
		if (content.isEmpty() || content.length() > 200) {
			return Reply.json(result(false, "反馈内容应为1-200字").toString());
		}
		if (!isPhone(req.param("mobile"))) {
			return Reply.json(result(false, "手机号码不正确").toString());
		}
		synchronized (feedbacks) {
			feedbacks.add(new LinkedHashMap<String, String>(req.params));
			return Reply.json(result(true, "感谢您的反馈，编号" + feedbacks.size()).toString());
		}
	}

	/** multipart/form-data: phone, nickname, picture_time, picture (file). */
	static Reply upload(Request req) throws Exception {
		String type = req.headers.get("content-type");
		if (type == null || !type.contains("boundary=")) {
			return Reply.json(result(false, "请上传照片").toString());
		}
		Map<String, String> fields = new LinkedHashMap<String, String>();
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		String body = new String(req.body, StandardCharsets.ISO_8859_1);
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd < 0) {
				continue;
			}
			String head = part.substring(0, headEnd);
			String value = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (!name.find()) {
				continue;
			}
			if (file.find()) {
				fields.put("filename", file.group(1));
				fields.put("size", String.valueOf(value.length()));
			} else {
				fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		if (!isPhone(fields.get("phone"))) {
			return Reply.json(result(false, "手机号码不正确").toString());
		}
		if (fields.get("nickname") == null || fields.get("nickname").isEmpty()) {
			return Reply.json(result(false, "请填写昵称").toString());
		}
		if (fields.get("size") == null || fields.get("size").equals("0")) {
			return Reply.json(result(false, "请上传照片").toString());
		}
		synchronized (uploads) {
			uploads.add(fields);
			return Reply.json(result(true, "上传成功，您的作品编号为" + uploads.size()).toString());
		}
	}
}
