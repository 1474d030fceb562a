/* Stand-in for the map SDK's route plan (stubs/sdk): one plan holding its routes. */
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKRoutePlan {
	private final List<MKRoute> routes = new ArrayList<MKRoute>();

	void addRoute(MKRoute route) {
		routes.add(route);
	}

	public int getNumRoutes() {
		return routes.size();
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}

	public int getDistance() {
		return routes.isEmpty() ? 0 : routes.get(0).getDistance();
	}
}
