/* Part of the stand-in server (stubs/server): places around a position by service category. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MapApi {
	/** Places farther than this from the position asked about are not around it. */
	static final double RADIUS_METRES = 3000;
	static final int MAX_PLACES = 20;

	static void register(StubServer server) {
		server.route("aroundservice.php", req -> StubServer.Reply.json(around(req).toString()));
	}

	/** key = category, lat/lng = the centre (decimal degrees); nearest first, within the radius. */
	static JsonObject around(StubServer.Request req) {
		JsonObject reply = new JsonObject();
		double lat, lng;
		try {
			lat = Double.parseDouble(req.param("lat"));
			lng = Double.parseDouble(req.param("lng"));
		} catch (RuntimeException e) {
			reply.addProperty("isok", "0");
			reply.addProperty("msg", "位置参数错误");
			return reply;
		}
		String key = req.param("key", "");
		List<Object[]> found = new ArrayList<Object[]>();
		for (JsonElement e : Data.read("maps-pois.json").getAsJsonArray()) {
			JsonObject p = e.getAsJsonObject();
			double d = metres(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
			if (p.get("category").getAsString().equals(key) && d <= RADIUS_METRES) {
				JsonObject item = new JsonObject();
				item.addProperty("name", p.get("name").getAsString());
				item.addProperty("telephone", p.get("telephone").getAsString());
				item.addProperty("lat", p.get("lat").getAsString());
				item.addProperty("lng", p.get("lng").getAsString());
				found.add(new Object[] {d, item});
			}
		}
		found.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
		JsonArray result = new JsonArray();
		for (Object[] f : found.subList(0, Math.min(MAX_PLACES, found.size()))) {
			result.add((JsonObject) f[1]);
		}
		reply.addProperty("isok", "1");
		reply.addProperty("msg", result.size() == 0 ? "附近没有" + key : "");
		reply.add("result", result);
		return reply;
	}

	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.toRadians(lat2 - lat1), b = Math.toRadians(lng2 - lng1);
		double h = Math.sin(a / 2) * Math.sin(a / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(b / 2) * Math.sin(b / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
