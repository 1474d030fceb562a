/* Stand-in for the map SDK's map view listener (stubs/sdk): the map has moved or zoomed. */
package com.baidu.mapapi.map;

public interface MKMapViewListener {
	void onMapMoveFinish();

	void onMapAnimationFinish();
}
