/*
 * Two lists of the same element type, SearchByHot, split into hotels and location. Either list is
 * null until its setter runs.
 */
package cn.solrira.bean;

import java.util.ArrayList;

public class HotKeyWordSearByLocationOrName {
	private ArrayList<SearchByHot> hotels;
	private ArrayList<SearchByHot> location;
	public ArrayList<SearchByHot> getHotels() {
		return hotels;
	}
	public ArrayList<SearchByHot> getLocation() {
		return location;
	}
	public void setHotels(ArrayList<SearchByHot> hotels) {
		this.hotels = hotels;
	}
	public void setLocation(ArrayList<SearchByHot> location) {
		this.location = location;
	}
	
	
}
