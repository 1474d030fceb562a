/* Stand-in for the map SDK's search listener (stubs/sdk): the app asks only for driving routes. */
package com.baidu.mapapi.search;

public interface MKSearchListener {
	/** result is null when error is not 0. */
	void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);
}
