/*
 * Describes a hotel's content text, a list of service Strings and a list of HotelTraffic entries.
 * It also declares HotelServer, a set of facility String fields. The list accessors are named
 * getServer/setServer and getTraffic/setTraffic, so JavaBeans tools see the properties server and
 * traffic rather than the fields services and traffics. Both nested classes are non-static inner
 * classes, so creating one needs an enclosing HotelInfo instance, as in info.new HotelTraffic().
 */
package cn.solrira.bean;

import java.util.ArrayList;

public class HotelInfo {
	private String content;
	/**
	 * The element type is String, so a HotelServer object cannot be placed in this list.
	 */
	private ArrayList<String> services;
	private ArrayList<HotelTraffic> traffics;
	public String getContent() {
		return content;
	}
	/**
	 * Returns the services list itself, not a copy, so a caller that adds to it changes this
	 * object.
	 */
	public ArrayList<String> getServer() {
		return services;
	}
	public ArrayList<HotelTraffic> getTraffic() {
		return traffics;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setServer(ArrayList<String> services) {
		this.services = services;
	}
	public void setTraffic(ArrayList<HotelTraffic> traffics) {
		this.traffics = traffics;
	}
	
	/**
	 * Each facility field is an independent String, and the class applies no rule to its value.
	 * Whatever meaning the text carries, including for single, two and three, lives in the code
	 * that reads it.
	 */
	public class HotelServer {
		private String adsl;//宽带
		private String airbus;//机场接送
		private String breakfast;//早餐
		private String carpark;//停车场
		private String fitness;//健身房
		private String hotSpring;//温泉
		private String meeting;//会议室
		private String pickUp;//代为接送
		private String shangwu;//商务中心
		private String single;
		private String spa;//桑拿
		private String suite;//套房
		private String swim;//泳池
		private String three;
		private String two;
		private String wifi;//wifi
		private String zuche;//租车服务
		public String getAdsl() {
			return adsl;
		}
		public String getAirbus() {
			return airbus;
		}
		public String getBreakfast() {
			return breakfast;
		}
		public String getCarpark() {
			return carpark;
		}
		public String getFitness() {
			return fitness;
		}
		public String getHotSpring() {
			return hotSpring;
		}
		public String getMeeting() {
			return meeting;
		}
		public String getPickUp() {
			return pickUp;
		}
		public String getShangwu() {
			return shangwu;
		}
		public String getSingle() {
			return single;
		}
		public String getSpa() {
			return spa;
		}
		public String getSuite() {
			return suite;
		}
		public String getSwim() {
			return swim;
		}
		public String getThree() {
			return three;
		}
		public String getTwo() {
			return two;
		}
		public String getWifi() {
			return wifi;
		}
		public String getZuche() {
			return zuche;
		}
		public void setAdsl(String adsl) {
			this.adsl = adsl;
		}
		public void setAirbus(String airbus) {
			this.airbus = airbus;
		}
		public void setBreakfast(String breakfast) {
			this.breakfast = breakfast;
		}
		public void setCarpark(String carpark) {
			this.carpark = carpark;
		}
		public void setFitness(String fitness) {
			this.fitness = fitness;
		}
		public void setHotSpring(String hotSpring) {
			this.hotSpring = hotSpring;
		}
		public void setMeeting(String meeting) {
			this.meeting = meeting;
		}
		public void setPickUp(String pickUp) {
			this.pickUp = pickUp;
		}
		public void setShangwu(String shangwu) {
			this.shangwu = shangwu;
		}
		public void setSingle(String single) {
			this.single = single;
		}
		public void setSpa(String spa) {
			this.spa = spa;
		}
		public void setSuite(String suite) {
			this.suite = suite;
		}
		public void setSwim(String swim) {
			this.swim = swim;
		}
		public void setThree(String three) {
			this.three = three;
		}
		public void setTwo(String two) {
			this.two = two;
		}
		public void setWifi(String wifi) {
			this.wifi = wifi;
		}
		public void setZuche(String zuche) {
			this.zuche = zuche;
		}
		
	}
	
	/**
	 * The suffixed names are not enforced by type: each value is a String. A distance_km of "1.5"
	 * needs Double.parseDouble before arithmetic, and that call throws NumberFormatException on
	 * text like "1.5km".
	 */
	public class HotelTraffic {
		private String dayPrice_yuan;
		private String distance_km;
		private String time_minute;
		private String traffic_name;
		public String getDayPrice_yuan() {
			return dayPrice_yuan;
		}
		public String getDistance_km() {
			return distance_km;
		}
		public String getTime_minute() {
			return time_minute;
		}
		public String getTraffic_name() {
			return traffic_name;
		}
		public void setDayPrice_yuan(String dayPrice_yuan) {
			this.dayPrice_yuan = dayPrice_yuan;
		}
		public void setDistance_km(String distance_km) {
			this.distance_km = distance_km;
		}
		public void setTime_minute(String time_minute) {
			this.time_minute = time_minute;
		}
		public void setTraffic_name(String traffic_name) {
			this.traffic_name = traffic_name;
		}
	}
	
}
