/*
 * Builds and updates a GeoPoint from decimal degrees, scaling by one million and truncating to
 * int.
 */
package cn.elritia.hotel.domain;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyGeoPoint extends GeoPoint {

	public MyGeoPoint() {
		super(0, 0);
	}
	public MyGeoPoint(double latitude, double longitude) {
		super( (int) (latitude*1E6),(int) (longitude*1E6));
	}
	
	/**
	 * The overload is chosen by argument type: setLatitudeE6(39.5) stores 39500000, but
	 * setLatitudeE6(39) picks the int overload and stores 39 unscaled.
	 */
	public void setLatitudeE6(double latitude){
		super.setLatitudeE6( (int) (latitude * 1E6) );
		
	}
	public void setLongitudeE6(double longitude){
		super.setLongitudeE6( (int) (longitude * 1E6) );
	}
	
	@Override
	public void setLatitudeE6(int latitudeE6) {
		super.setLatitudeE6(latitudeE6);
	}
	@Override
	public void setLongitudeE6(int longitudeE6) {
		super.setLongitudeE6(longitudeE6);
	}
	
}
