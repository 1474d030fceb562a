/*
 * One hotel picture with a title and large and small image addresses. Only bigPicture has a
 * getter, so it is the one value read back through this class.
 */
package cn.elritia.hotel.domain;

/**
 * 酒店图片（分类图片列表中的一张）
 */
public class HotelPicture {
	private String title;
	private String bigPicture;
	private String smallPicture;

	public void setTitle(String title) { this.title = title; }
	public String getBigPicture() { return bigPicture; }
	public void setBigPicture(String bigPicture) { this.bigPicture = bigPicture; }
	public void setSmallPicture(String smallPicture) { this.smallPicture = smallPicture; }
}
