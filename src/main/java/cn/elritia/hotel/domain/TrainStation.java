/*
 * Describes a train station by name, code and short form. When built with the one-argument
 * constructor, it instead stands only for a first letter used as a label. firstLetter has no
 * setter, so it is fixed at construction; the empty and three-argument constructors leave it null.
 */
package cn.elritia.hotel.domain;

import java.io.Serializable;

public class TrainStation implements Serializable {

	private String firstLetter;//用于标签
	private String StationName;
	private String StationCode;
	private String StationShortBy;

	/**
	 * Leaves StationName, StationCode and StationShortBy null, since a label entry carries no
	 * station.
	 */
	public TrainStation(String firstLetter) {
		super();
		this.firstLetter = firstLetter;
	}

	public TrainStation() {
	}

	public TrainStation(String StationName, String StationCode,
			String StationShortBy) {
		super();
		this.StationName = StationName;
		this.StationCode = StationCode;
		this.StationShortBy = StationShortBy;
	}

	public final String getFirstLetter() {
		return firstLetter;
	}

	public String getStationName() {
		return StationName;
	}

	public void setStationName(String stationName) {
		StationName = stationName;
	}

	public String getStationCode() {
		return StationCode;
	}

	public void setStationCode(String stationCode) {
		StationCode = stationCode;
	}

	public String getStationShortBy() {
		return StationShortBy;
	}

	public void setStationShortBy(String stationShortBy) {
		StationShortBy = stationShortBy;
	}

	/**
	 * firstLetter is left out, so a label-only instance prints all three station fields as null.
	 */
	@Override
	public String toString() {
		return "TrainStation [StationName=" + StationName + ", StationCode="
				+ StationCode + ", StationShortBy=" + StationShortBy + "]";
	}

}
