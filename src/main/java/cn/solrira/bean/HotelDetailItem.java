/*
 * Holds one hotel's detail record as eighteen String fields with matching getters and setters, and
 * is the type HotelDetailBean stores in its result. Fields default to null, setters store whatever
 * they are given, and getters return it unchanged. A field that was never set therefore reads back
 * as null, not as an empty string.
 */
package cn.solrira.bean;

public class HotelDetailItem {
	private String address;
	private String canyin;
	private String card;
	private String cbd;
	private String content;
	private String diandan;
	private String hotelname;
	private String kaiye;
	private String liansuo;
	private String picture;
	/**
	 * Unlike the underscore names elsewhere, plCount is camel-case, and getPlCount/setPlCount
	 * expose it as the property plCount. It is still text, so using it as a count means parsing it
	 * first.
	 */
	private String plCount;
	private String service;
	private String source;
	private String style;
	private String teshe;
	private String traffic;
	/**
	 * traffic and traffic_zhinan are independent fields, and setting one never touches the other.
	 */
	private String traffic_zhinan;
	private String yulejianshen;
	
	
	/**
	 * Each getter hands back the stored String or null, so code that displays these values should
	 * expect null for any field that was never set.
	 */
	public String getAddress() {
		return address;
	}
	public String getCanyin() {
		return canyin;
	}
	public String getCard() {
		return card;
	}
	public String getCbd() {
		return cbd;
	}
	public String getContent() {
		return content;
	}
	public String getDiandan() {
		return diandan;
	}
	public String getHotelname() {
		return hotelname;
	}
	public String getKaiye() {
		return kaiye;
	}
	public String getLiansuo() {
		return liansuo;
	}
	public String getPicture() {
		return picture;
	}
	public String getPlCount() {
		return plCount;
	}
	public String getService() {
		return service;
	}
	public String getSource() {
		return source;
	}
	public String getStyle() {
		return style;
	}
	public String getTeshe() {
		return teshe;
	}
	public String getTraffic() {
		return traffic;
	}
	public String getTraffic_zhinan() {
		return traffic_zhinan;
	}
	public String getYulejianshen() {
		return yulejianshen;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCanyin(String canyin) {
		this.canyin = canyin;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public void setCbd(String cbd) {
		this.cbd = cbd;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDiandan(String diandan) {
		this.diandan = diandan;
	}
	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}
	public void setKaiye(String kaiye) {
		this.kaiye = kaiye;
	}
	public void setLiansuo(String liansuo) {
		this.liansuo = liansuo;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public void setPlCount(String plCount) {
		this.plCount = plCount;
	}
	public void setService(String service) {
		this.service = service;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public void setTeshe(String teshe) {
		this.teshe = teshe;
	}
	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}
	public void setTraffic_zhinan(String traffic_zhinan) {
		this.traffic_zhinan = traffic_zhinan;
	}
	public void setYulejianshen(String yulejianshen) {
		this.yulejianshen = yulejianshen;
	}
	
}
