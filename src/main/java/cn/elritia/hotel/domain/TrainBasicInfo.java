/*
 * Carries one train's details and fares as a serializable bean whose values are all strings except
 * Type. Setters store what they are given, while every String getter passes its field through
 * RegularUtil.setNull2Empty instead of returning the raw value. What a getter returns can
 * therefore differ from what toString or direct package access shows. toString reads the fields
 * themselves and stops at LowPriceInfo, leaving out the three SearchStation values and
 * TrainListCnt.
 */
package cn.elritia.hotel.domain;

import cn.elritia.hotel.util.RegularUtil;

import java.io.Serializable;

/**
 * Fields have no access modifier, so any class in cn.elritia.hotel.domain can read or write them
 * directly and skip the getters.
 */
public class TrainBasicInfo implements Serializable {

	/**
	 * The setters assign these fields without "this." because each parameter name starts
	 * lower-case and so does not shadow its field; giving a parameter the field's exact name would
	 * turn the assignment into a self-assignment.
	 */
	String TrainName;
	String TrainCode;
	/**
	 * The only primitive field: its getter returns it directly, and an unset value reads 0.
	 */
	int Type;
	String StartStation;
	String EndStation;
	String StartTime;
	String EndTime;
	String CostTime;
	/**
	 * Time, day and distance figures are kept as strings, so a caller has to parse them before
	 * doing any arithmetic.
	 */
	String CostDays;
	String Distance;
	/**
	 * Fare fields keep whatever text the setter received; no number format is enforced here.
	 */
	String HardSeat;
	String SoftSeat;
	String HardSleep;
	String SoftSleep;
	String SeatA;
	String SeatB;
	String SeatSuper;
	String GJRW;// 高级软卧
	
	String LowPriceInfo;//最低票价
	String SearchStationArriveTime;//到达时间
	String SearchStation;//查找车站
	String SearchStationStartTime;//发车时间
	
	/**
	 * A count held as a String, so callers parse it before using it as a number.
	 */
	String TrainListCnt;//列车班次个数

	

	/** 列车标号 */
	public String getTrainName() {
		// Routed through RegularUtil.setNull2Empty; code in the same package that reads TrainName
		// directly gets the stored value instead.
		return RegularUtil.setNull2Empty(TrainName);
	}

	public void setTrainName(String trainName) {
		TrainName = trainName;
	}

	/** 列车标号 */
	public String getTrainCode() {
		return RegularUtil.setNull2Empty(TrainCode);
	}

	public void setTrainCode(String trainCode) {
		TrainCode = trainCode;
	}

	public int getType() {
		// Returned as is, since an int cannot be null.
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getStartStation() {
		return RegularUtil.setNull2Empty(StartStation);
	}

	public void setStartStation(String startStation) {
		StartStation = startStation;
	}

	public String getEndStation() {
		return RegularUtil.setNull2Empty(EndStation);
	}

	public void setEndStation(String endStation) {
		EndStation = endStation;
	}

	public String getStartTime() {
		return RegularUtil.setNull2Empty(StartTime);
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return RegularUtil.setNull2Empty(EndTime);
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	/** 行程时间 */
	public String getCostTime() {
		return RegularUtil.setNull2Empty(CostTime);
	}

	public void setCostTime(String costTime) {
		CostTime = costTime;
	}

	/** 运行天数 */
	public String getCostDays() {
		return RegularUtil.setNull2Empty(CostDays);
	}

	public void setCostDays(String costDays) {
		CostDays = costDays;
	}

	/** 行程里程 */
	public String getDistance() {
		return RegularUtil.setNull2Empty(Distance);
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	/** 硬座 */
	public String getHardSeat() {
		return RegularUtil.setNull2Empty(HardSeat);
	}

	public void setHardSeat(String hardSeat) {
		HardSeat = hardSeat;
	}

	/** 软座 */
	public String getSoftSeat() {
		return RegularUtil.setNull2Empty(SoftSeat);
	}

	public void setSoftSeat(String softSeat) {
		SoftSeat = softSeat;
	}

	/** 硬卧 */
	public String getHardSleep() {
		return RegularUtil.setNull2Empty(HardSleep);
	}

	public void setHardSleep(String hardSleep) {
		HardSleep = hardSleep;
	}

	/** 软卧 */
	public String getSoftSleep() {
		return RegularUtil.setNull2Empty(SoftSleep);
	}

	public void setSoftSleep(String softSleep) {
		SoftSleep = softSleep;
	}

	/** A座席 */
	public String getSeatA() {
		return RegularUtil.setNull2Empty(SeatA);
	}

	public void setSeatA(String seatA) {
		SeatA = seatA;
	}

	/** B座席 */
	public String getSeatB() {
		return RegularUtil.setNull2Empty(SeatB);
	}

	public void setSeatB(String seatB) {
		SeatB = seatB;
	}

	/** 超级座席 */
	public String getSeatSuper() {
		return RegularUtil.setNull2Empty(SeatSuper);
	}

	public void setSeatSuper(String seatSuper) {
		SeatSuper = seatSuper;
	}

	/** 高级软卧 */
	public String getGJRW() {
		return RegularUtil.setNull2Empty(GJRW);
	}

	public void setGJRW(String gJRW) {
		GJRW = gJRW;
	}
	/** 最低价格 */
	public String getLowPriceInfo() {
		return RegularUtil.setNull2Empty(LowPriceInfo);
	}

	public void setLowPriceInfo(String lowPriceInfo) {
		LowPriceInfo = lowPriceInfo;
	}
	
	/** 到达时间 */
	public String getSearchStationArriveTime() {
		return RegularUtil.setNull2Empty(SearchStationArriveTime);
	}

	public void setSearchStationArriveTime(String searchStationArriveTime) {
		SearchStationArriveTime = searchStationArriveTime;
	}
	
	/** 车站 */
	public String getSearchStation() {
		return RegularUtil.setNull2Empty(SearchStation);
	}

	public void setSearchStation(String searchStation) {
		SearchStation = searchStation;
	}
	
	/** 发车时间 */
	public String getSearchStationStartTime() {
		return RegularUtil.setNull2Empty(SearchStationStartTime);
	}

	public void setSearchStationStartTime(String searchStationStartTime) {
		SearchStationStartTime = searchStationStartTime;
	}

	/** 列车班次个数 */
	public String getTrainListCnt() {
		return RegularUtil.setNull2Empty(TrainListCnt);
	}

	public void setTrainListCnt(String trainListCnt) {
		TrainListCnt = trainListCnt;
	}

	/**
	 * Prints the raw fields, not the getter results, so a field that was never set shows as "null"
	 * here.
	 */
	@Override
	public String toString() {
		return "TrainBasicInfo [TrainName=" + TrainName + ", TrainCode="
				+ TrainCode + ", Type=" + Type + ", StartStation="
				+ StartStation + ", EndStation=" + EndStation + ", StartTime="
				+ StartTime + ", EndTime=" + EndTime + ", CostTime=" + CostTime
				+ ", CostDays=" + CostDays + ", Distance=" + Distance
				+ ", HardSeat=" + HardSeat + ", SoftSeat=" + SoftSeat
				+ ", HardSleep=" + HardSleep + ", SoftSleep=" + SoftSleep
				+ ", SeatA=" + SeatA + ", SeatB=" + SeatB + ", SeatSuper="
				+ SeatSuper + ", GJRW=" + GJRW + ", LowPriceInfo="
				+ LowPriceInfo + "]";
	}
	
}
