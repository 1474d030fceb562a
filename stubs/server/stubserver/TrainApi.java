/* Part of the stand-in server (stubs/server): the train timetable (m=train.*) over a small
 * timetable in data/train.json, filtered and sorted as each request asks. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class TrainApi {

	private static final String[] SEATS = {"HardSeat", "SoftSeat", "HardSleep", "SoftSleep", "SeatA", "SeatB", "SeatSuper", "GJRW"};

	static void register(StubServer server) {
		server.route("union.api.galletra.cn/index.php", TrainApi::handle);
	}

	static StubServer.Reply handle(StubServer.Request req) {
		JsonObject data = Data.read("train.json").getAsJsonObject();
		JsonObject reply = new JsonObject();
		reply.addProperty("IsError", false);
		String m = req.param("m", "");
		if (m.equals("train.GetTrainHotCityInfo")) {
			JsonArray cities = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("hot")) {
				JsonObject c = new JsonObject();
				c.addProperty("StationName", e.getAsJsonArray().get(0).getAsString());
				c.addProperty("StationShortBy", e.getAsJsonArray().get(1).getAsString());
				cities.add(c);
			}
			reply.add("CityInfies", cities);
		} else if (m.equals("train.GetStopTimes")) {
			JsonArray stops = new JsonArray();
			for (JsonElement t : data.getAsJsonArray("trains")) {
				JsonObject train = t.getAsJsonObject();
				if (train.get("name").getAsString().equalsIgnoreCase(req.param("trainname", ""))) {
					JsonArray s = train.getAsJsonArray("stops");
					for (int i = 0; i < s.size(); i++) {
						JsonArray stop = s.get(i).getAsJsonArray();
						JsonObject row = new JsonObject();
						row.addProperty("TrainName", train.get("name").getAsString());
						row.addProperty("TrainCode", train.get("type").getAsString());
						row.addProperty("StationNo", String.valueOf(i + 1));
						row.addProperty("StationName", stop.get(0).getAsString());
						row.addProperty("ArriveTime", dash(stop.get(1).getAsString()));
						row.addProperty("StartTime", dash(stop.get(2).getAsString()));
						row.addProperty("CostDays", stop.get(4).getAsString());
						row.addProperty("Distance", stop.get(3).getAsString());
						row.addProperty("Lat", "0");
						row.addProperty("Lng", "0");
						stops.add(row);
					}
				}
			}
			reply.add("StopTimeList", page(stops, req));
		} else if (m.startsWith("train.Select")) {
			return StubServer.Reply.json(select(m, data.getAsJsonArray("trains"), req, reply).toString());
		} else {
			reply.addProperty("IsError", true);
			reply.addProperty("ErrorMessage", "未知的查询");
		}
		return StubServer.Reply.json(reply.toString());
	}

	private static JsonObject select(String m, JsonArray trains, StubServer.Request req, JsonObject reply) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		String station = req.param("stationname", "");
		for (JsonElement t : trains) {
			JsonObject train = t.getAsJsonObject();
			JsonArray stops = train.getAsJsonArray("stops");
			int from = 0, to = stops.size() - 1;
			if (m.equals("train.SelectTrainInfoByStartEnd")) {
				from = indexOf(stops, req.param("startstation", ""));
				to = indexOf(stops, req.param("endstation", ""));
				if (from < 0 || to <= from || !inWindow(stops.get(from).getAsJsonArray().get(2).getAsString(), req.param("starttime", ""))
						|| !inWindow(stops.get(to).getAsJsonArray().get(1).getAsString(), req.param("endtime", ""))) {
					continue;
				}
			} else if (m.equals("train.SelectTrainBasicInfo")) {
				if (!train.get("name").getAsString().toUpperCase().contains(req.param("trainname", "").toUpperCase())) {
					continue;
				}
			} else if (indexOf(stops, station) < 0) {
				continue;
			}
			if (!typeAllowed(train.get("type").getAsInt(), Objects.toString(req.param("traintype"), "0"))) {
				continue;
			}
			JsonObject row = basic(train, from, to);
			if (m.equals("train.SelectTrainInfoByStation")) {
				JsonArray stop = stops.get(indexOf(stops, station)).getAsJsonArray();
				row.addProperty("SearchStation", station);
				row.addProperty("SearchStationArriveTime", dash(stop.get(1).getAsString()));
				row.addProperty("SearchStationStartTime", dash(stop.get(2).getAsString()));
			}
			rows.add(row);
		}
		sort(rows, req.param("SortBy", ""), "1".equals(req.param("sortdirection", "0")), station);
		JsonArray list = new JsonArray();
		for (JsonObject row : rows) {
			list.add(row);
		}
		reply.add(m.equals("train.SelectTrainInfoByStation") ? "TrainInfoStations" : "TrainBacicInfoList", page(list, req));
		return reply;
	}

	/** A train's row between two of its stops; seat prices follow the share of the distance. */
	private static JsonObject basic(JsonObject train, int from, int to) {
		JsonArray stops = train.getAsJsonArray("stops");
		JsonArray a = stops.get(from).getAsJsonArray(), b = stops.get(to).getAsJsonArray();
		int total = stops.get(stops.size() - 1).getAsJsonArray().get(3).getAsInt();
		int distance = b.get(3).getAsInt() - a.get(3).getAsInt();
		double share = total == 0 ? 1 : (double) distance / total;
		JsonObject row = new JsonObject();
		row.addProperty("TrainName", train.get("name").getAsString());
		row.addProperty("StartStation", a.get(0).getAsString());
		row.addProperty("StartTime", a.get(2).getAsString());
		row.addProperty("EndStation", b.get(0).getAsString());
		row.addProperty("EndTime", b.get(1).getAsString());
		int low = Integer.MAX_VALUE;
		JsonObject seats = train.getAsJsonObject("seats");
		for (String seat : SEATS) {
			if (!seats.has(seat)) {
				row.addProperty(seat, "--");
				continue;
			}
			String[] parts = seats.get(seat).getAsString().split("/");
			for (int i = 0; i < parts.length; i++) {
				int price = (int) Math.round(Integer.parseInt(parts[i]) * share);
				low = Math.min(low, price);
				parts[i] = String.valueOf(price);
			}
			row.addProperty(seat, String.join("/", parts));
		}
		row.addProperty("LowPriceInfo", low == Integer.MAX_VALUE ? "--" : String.valueOf(low));
		row.addProperty("Distance", String.valueOf(distance));
		int minutes = minutes(b.get(1).getAsString()) + 1440 * b.get(4).getAsInt() - minutes(a.get(2).getAsString()) - 1440 * a.get(4).getAsInt();
		row.addProperty("CostTime", minutes / 60 + ":" + String.format("%02d", minutes % 60));
		return row;
	}

	private static void sort(List<JsonObject> rows, String by, boolean descending, String station) {
		Comparator<JsonObject> order;
		if (by.equals("StartTime")) {
			order = Comparator.comparingInt(r -> minutes(r.get("StartTime").getAsString()));
		} else if (by.equals("CostTime")) {
			order = Comparator.comparingInt(r -> minutes(r.get("CostTime").getAsString()));
		} else if (by.equals("StartStation") || by.equals("EndStation")) {
			// Trains that start (or end) at the searched station come first.
			order = Comparator.comparingInt(r -> r.get(by).getAsString().equals(station) ? 0 : 1);
			descending = false;
		} else {
			return;
		}
		rows.sort(descending ? order.reversed() : order);
	}

	/** traintype is 0 (or missing) for all, or a comma list of type codes (empty: none). */
	private static boolean typeAllowed(int type, String traintype) {
		return traintype.equals("0") || Arrays.asList(traintype.split(",")).contains(String.valueOf(type));
	}

	/** A window such as 06:00-12:00; 18:00-06:00 runs over midnight; empty means any time. */
	private static boolean inWindow(String time, String window) {
		if (window.isEmpty() || time.isEmpty()) {
			return true;
		}
		String[] w = window.split("-");
		int t = minutes(time), a = minutes(w[0]), b = minutes(w[1]);
		return a <= b ? t >= a && t < b : t >= a || t < b;
	}

	private static int indexOf(JsonArray stops, String name) {
		for (int i = 0; i < stops.size(); i++) {
			if (stops.get(i).getAsJsonArray().get(0).getAsString().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	private static int minutes(String hhmm) {
		String[] p = hhmm.split(":");
		return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
	}

	private static String dash(String time) {
		return time.isEmpty() ? "----" : time;
	}

	private static JsonArray page(JsonArray all, StubServer.Request req) {
		int size = req.intParam("pagesize", 50), index = req.intParam("pageindex", 1);
		JsonArray out = new JsonArray();
		for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
			out.add(all.get(i));
		}
		return out;
	}
}
