/*
 * Handles the result of a driving-route search. It takes the first route of the first plan and
 * draws it as the only route overlay on the activity's map. It then marks the route as ready and
 * shows the previous and next step buttons. All of this state is written straight into fields of
 * RouteMapActivity.
 */
package cn.elritia.hotel;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKSearchListener;

import java.util.Iterator;

/**
 * 驾车路线结果：画出第一条路线（替换旧路线），显示上一步/下一步
 */
public class RouteSearchListener implements MKSearchListener {
	private final RouteMapActivity activity;

	public RouteSearchListener(RouteMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		// A non-zero error code, a null result or a missing map view all end with the same toast,
		// and any route already drawn stays on screen.
		if (error != 0 || result == null || activity.mapView == null) {
			Toast.makeText(activity, "抱歉，未找到路线", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.route = result.getPlan(0).getRoute(0);
		activity.routeOverlay = new RouteOverlay(activity, activity.mapView);
		activity.routeOverlay.setData(activity.route);
		// Removes every earlier route overlay so that only the new one is drawn. Removal goes
		// through the iterator, so the list is changed without a ConcurrentModificationException.
		for (Iterator<Overlay> it = activity.mapView.getOverlays().iterator(); it.hasNext();) {
			if (it.next() instanceof RouteOverlay) {
				it.remove();
			}
		}
		activity.mapView.getOverlays().add(activity.routeOverlay);
		activity.mapView.refresh();
		// The step type goes back to 0 whenever a new route is drawn, before the step buttons are
		// shown.
		activity.routeType = 0;
		activity.routeReady = true;
		activity.findViewById(R.id.pre).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.next).setVisibility(View.VISIBLE);
	}
}
