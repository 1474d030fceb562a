/*
 * Four strings describing one picture; HouseTypeItem keeps a list of these. No field has a
 * default, so each reads null until set.
 */
package cn.solrira.bean;

/**
 * 介绍：房型图片信息
 */
public class HouseTypeImage {

	/**
	 * 图片url
	 */
	private String imgurl;

	/**
	 * 图片子url
	 */
	private String spic;

	/**
	 * 图片说明
	 */
	private String title;

	private String type;

	public String getImgurl() {
		return imgurl;
	}

	public String getSpic() {
		return spic;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setSpic(String spic) {
		this.spic = spic;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

}
