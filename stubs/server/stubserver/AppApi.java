/* Part of the stand-in server (stubs/server): version check, recommended apps with icons and
 * package downloads, and feedback. */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class AppApi {

	/** The newest version the server offers; a run may publish a newer one. */
	static String latestVersion;
	static String updateNote;
	/** Feedback received, in order. */
	public static final List<JsonObject> FEEDBACK = new ArrayList<JsonObject>();

	static void register(StubServer server) {
		JsonObject version = Data.read("app.json").getAsJsonObject().getAsJsonObject("version");
		latestVersion = version.get("latest").getAsString();
		updateNote = version.get("note").getAsString();
		server.route("mobile.check.version.php", AppApi::checkVersion);
		server.route("app.list.php", req -> {
			JsonObject reply = new JsonObject();
			reply.addProperty("status", "1");
			reply.addProperty("message", "ok");
			reply.add("data", Data.read("app.json").getAsJsonObject().getAsJsonArray("apps"));
			return StubServer.Reply.json(reply.toString());
		});
		server.route("public.api.galletra.cn/uploadfiles", req -> icon(req.path.hashCode()));
		server.route("app.api.galletra.cn/download", AppApi::download);
		server.route("feedback.php", AppApi::feedback);
	}

	/** Publishes a newer version with its note (the error text the app shows). */
	public static void publish(String version, String note) {
		latestVersion = version;
		updateNote = note;
	}

	static StubServer.Reply checkVersion(StubServer.Request req) throws Exception {
		String ver = req.param("ver", "0");
		boolean isNew = compare(latestVersion, ver) > 0;
		JsonObject message = new JsonObject();
		message.addProperty("isnew", isNew ? "1" : "0");
		message.addProperty("ismustbe", "0");
		message.addProperty("down_url", isNew ? "http://app.api.galletra.cn/download/hotel-" + latestVersion + ".apk" : "");
		message.addProperty("error", isNew ? updateNote : "");
		JsonObject reply = new JsonObject();
		reply.addProperty("status", "1");
		reply.add("message", message);
		return StubServer.Reply.json(reply.toString());
	}

	/** Compares dotted version numbers part by part. */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static int parse(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static StubServer.Reply download(StubServer.Request req) throws Exception {
		Path file = Data.dir().resolve("apk").resolve(req.path.substring(req.path.lastIndexOf('/') + 1));
		if (!Files.isRegularFile(file)) {
			return StubServer.Reply.notFound();
		}
		return StubServer.Reply.bytes("application/vnd.android.package-archive", Files.readAllBytes(file));
	}

	static StubServer.Reply feedback(StubServer.Request req) {
		String mobile = req.param("mobile", "");
		String content = req.param("content", "");
		JsonObject reply = new JsonObject();
		if (!mobile.matches("1\\d{10}") || content.isEmpty()) {
			reply.addProperty("retmsg", 0);
			reply.addProperty("error", "参数错误");
			reply.addProperty("reqdata", "提交失败：手机号码或内容有误");
		} else {
			JsonObject entry = new JsonObject();
			for (String k : new String[] {"lx", "mobile", "content", "email"}) {
				entry.addProperty(k, req.param(k, ""));
			}
			synchronized (FEEDBACK) {
				FEEDBACK.add(entry);
			}
			reply.addProperty("retmsg", 1);
			reply.addProperty("error", "");
			reply.addProperty("reqdata", "感谢您的反馈，我们会尽快处理！");
		}
		return StubServer.Reply.json(reply.toString());
	}

	/** A small solid icon whose colour follows the seed. */
	static StubServer.Reply icon(int seed) throws Exception {
		return StubServer.Reply.png(48, 48, 0x404040 | (seed & 0xBFBFBF));
	}
}
