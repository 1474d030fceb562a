/*
 * Holds one order's photo group: orderid, rztm, xinghao and a list of HotelPic entries. HotelPic
 * is a static nested Serializable class, so it can be created without a HotelPhotoItem. The outer
 * class itself does not implement Serializable.
 */
package cn.solrira.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelPhotoItem {
	private String orderid;
	private ArrayList<HotelPic> pics;
	private String rztm;
	private String xinghao;

	public String getOrderid() {
		return orderid;
	}

	public ArrayList<HotelPic> getPics() {
		return pics;
	}

	public String getRztm() {
		return rztm;
	}

	public String getXinghao() {
		return xinghao;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setPics(ArrayList<HotelPic> pics) {
		this.pics = pics;
	}

	public void setRztm(String rztm) {
		this.rztm = rztm;
	}

	public void setXinghao(String xinghao) {
		this.xinghao = xinghao;
	}

	/**
	 * This class shares its simple name with HotelPicBean.HotelPic but is a different type, so
	 * code that uses both must qualify one of them.
	 */
	public static class HotelPic implements Serializable{
		/**
		 * With the UID fixed at 1L, Java serialization still accepts streams written before a
		 * field is added or removed. Added fields then read back as null, and removed ones are
		 * ignored.
		 */
		private static final long serialVersionUID = 1L;
		private String bigpic;
		private String pic;
		private String shenhe;
		private String type;
		private String yuanyin;

		public String getBigpic() {
			return bigpic;
		}

		public String getPic() {
			return pic;
		}

		public String getShenhe() {
			return shenhe;
		}

		public String getType() {
			return type;
		}

		public String getYuanyin() {
			return yuanyin;
		}

		public void setBigpic(String bigpic) {
			this.bigpic = bigpic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public void setShenhe(String shenhe) {
			this.shenhe = shenhe;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setYuanyin(String yuanyin) {
			this.yuanyin = yuanyin;
		}
	}
}
