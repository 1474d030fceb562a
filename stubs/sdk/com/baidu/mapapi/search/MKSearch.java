/* Stand-in for the map SDK's route service (stubs/sdk). There is no road data here: a driving
 * route between the two points it is given runs first along the meridian of the start, then
 * along the parallel of the end, and its steps say which way to drive and how far. The answer
 * comes back on the main thread, as the service's would. */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	/** The start or the end could not be placed. */
	public static final int ERROR_ROUTE_ADDR = 4;
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		if (listener == null) {
			return -1;
		}
		final MKSearchListener l = listener;
		final MKDrivingRouteResult result = drive(start, end);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				l.onGetDrivingRouteResult(result, result == null ? ERROR_ROUTE_ADDR : 0);
			}
		});
		return 0;
	}

	static MKDrivingRouteResult drive(MKPlanNode start, MKPlanNode end) {
		if (start == null || end == null || start.pt == null || end.pt == null) {
			return null;
		}
		GeoPoint s = start.pt, e = end.pt;
		GeoPoint corner = new GeoPoint(e.getLatitudeE6(), s.getLongitudeE6());
		int northSouth = metres(s, corner);
		int eastWest = metres(corner, e);
		boolean north = e.getLatitudeE6() > s.getLatitudeE6();
		boolean east = e.getLongitudeE6() > s.getLongitudeE6();
		MKRoute route = new MKRoute(s, e);
		String from = "从" + name(start, "起点") + "出发，";
		if (northSouth > 0) {
			route.addStep(new MKStep(s, from + "向" + (north ? "北" : "南") + "行驶" + length(northSouth)), northSouth);
			if (eastWest > 0) {
				String turn = north == east ? "右转" : "左转";
				route.addStep(new MKStep(corner, turn + "，向" + (east ? "东" : "西") + "行驶" + length(eastWest)), eastWest);
			}
		} else if (eastWest > 0) {
			route.addStep(new MKStep(s, from + "向" + (east ? "东" : "西") + "行驶" + length(eastWest)), eastWest);
		}
		route.addStep(new MKStep(e, "到达" + name(end, "终点")), 0);
		MKRoutePlan plan = new MKRoutePlan();
		plan.addRoute(route);
		MKDrivingRouteResult result = new MKDrivingRouteResult(start, end);
		result.addPlan(plan);
		return result;
	}

	private static String name(MKPlanNode node, String fallback) {
		return node.name == null ? fallback : node.name;
	}

	private static String length(int metres) {
		return metres < 1000 ? metres + "米" : String.format(java.util.Locale.US, "%.1f公里", metres / 1000.0);
	}

	/** Great-circle distance in whole metres. */
	private static int metres(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1e6), lat2 = Math.toRadians(b.getLatitudeE6() / 1e6);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}
}
