/* Stand-in for the map SDK's location data (stubs/sdk): the fix a MyLocationOverlay shows. */
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
