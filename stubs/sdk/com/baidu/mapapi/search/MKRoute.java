/* Stand-in for the map SDK's route (stubs/sdk): its steps, ends and length in metres. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MKRoute {
	public static final int ROUTE_TYPE_DRIVING = 1;
	private final List<MKStep> steps = new ArrayList<MKStep>();
	private final GeoPoint start;
	private final GeoPoint end;
	private int distance;

	MKRoute(GeoPoint start, GeoPoint end) {
		this.start = start;
		this.end = end;
	}

	void addStep(MKStep step, int metres) {
		steps.add(step);
		distance += metres;
	}

	public int getNumSteps() {
		return steps.size();
	}

	public MKStep getStep(int index) {
		return steps.get(index);
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}

	public int getDistance() {
		return distance;
	}

	/**
	 * Fixed to driving in this stub, while the SDK reports each route's actual type, such as
	 * walking or transit.
	 */
	public int getRouteType() {
		return ROUTE_TYPE_DRIVING;
	}
}
