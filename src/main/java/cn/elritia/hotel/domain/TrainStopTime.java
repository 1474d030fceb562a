/*
 * One stop of a train: train name and code, stop number, station, arrival and departure times,
 * elapsed time and days, distance and coordinates, all held as Strings. Only the display fields
 * have getters, and toString joins every field into one line.
 */
package cn.elritia.hotel.domain;

import java.io.Serializable;

/**
 * 列车经停站
 */
public class TrainStopTime implements Serializable {
	private static final long serialVersionUID = 1L;
	private String trainName;
	private String trainCode;
	private String stationNo;
	private String stationName;
	private String arriveTime;
	private String startTime;
	private String costTime;
	private String costDays;
	private String distance;
	private String lat;
	private String lng;

	public void setTrainName(String trainName) { this.trainName = trainName; }
	public void setTrainCode(String trainCode) { this.trainCode = trainCode; }
	public void setStationNo(String stationNo) { this.stationNo = stationNo; }
	public String getStationName() { return stationName; }
	public void setStationName(String stationName) { this.stationName = stationName; }
	public String getArriveTime() { return arriveTime; }
	public void setArriveTime(String arriveTime) { this.arriveTime = arriveTime; }
	public String getStartTime() { return startTime; }
	public void setStartTime(String startTime) { this.startTime = startTime; }
	public String getCostTime() { return costTime; }
	public void setCostTime(String costTime) { this.costTime = costTime; }
	public void setCostDays(String costDays) { this.costDays = costDays; }
	public String getDistance() { return distance; }
	public void setDistance(String distance) { this.distance = distance; }
	public void setLat(String lat) { this.lat = lat; }
	public void setLng(String lng) { this.lng = lng; }

	@Override
	public String toString() {
		// Gives, for example, "T1(C1) 3 A 10:02-10:04 0d 300km @31.2,121.4", and any unset field
		// prints as "null". "d" and "km" are literal text added to costDays and distance.
		return trainName + "(" + trainCode + ") " + stationNo + " " + stationName + " " + arriveTime + "-" + startTime
				+ " " + costDays + "d " + distance + "km @" + lat + "," + lng;
	}
}
