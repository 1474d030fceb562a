/*
 * Models one price plan under a room: flat string attributes, a Description, a list of
 * GaranteeDetails, a list of DataInfo per-day entries and a Cardrule. The four nested types are
 * inner classes, not static, so each instance belongs to an enclosing HouseTypePlans and must be
 * created from outside as plans.new DataInfo(). Nothing here computes or checks values; amounts
 * and flags are all held as text except countGarantee.
 */
package cn.solrira.bean;

import java.util.ArrayList;

/**
 * 介绍：房型下的价格
 */
public class HouseTypePlans {

	private String jiangjin;
	private String priceCode;
	private String totalprice;

	private String planid;

	private String menshi;

	private String iscard;

	private String carddesc;

	/**
	 * 其他信息，包含：1、促销信息；2、担保规则; 3、最新点评
	 */
	private Description description;

	/**
	 * 担保信息
	 */
	private ArrayList<GaranteeDetails> Garantee_Details;

	/**
	 * 价格
	 */
	private ArrayList<DataInfo> date;

	/**
	 * 天降房型的规则
	 */
	private Cardrule cardrule;

	private String planname;

	private String status;

	public String getCarddesc() {
		return carddesc;
	}

	public Cardrule getCardrule() {
		return cardrule;
	}

	/**
	 * Each element is a DataInfo with its own day, week and price strings, so one plan can hold a
	 * separate price for each day; the stored list itself is returned, not a copy.
	 */
	public ArrayList<DataInfo> getDate() {
		return date;
	}

	public Description getDescription() {
		return description;
	}

	/**
	 * The underscore and capital G belong to the field name itself, so anything that binds by
	 * field name rather than by accessor must use Garantee_Details exactly.
	 */
	public ArrayList<GaranteeDetails> getGarantee_Details() {
		return Garantee_Details;
	}

	public String getIscard() {
		return iscard;
	}

	public String getJiangjin() {
		return jiangjin;
	}

	public String getMenshi() {
		return menshi;
	}

	public String getPlanid() {
		return planid;
	}

	public String getPlanname() {
		return planname;
	}

	public String getPriceCode() {
		return priceCode;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * The total is kept as text. For arithmetic, new BigDecimal("199.00") gives 199.00, while null
	 * throws NullPointerException and non-numeric text throws NumberFormatException.
	 */
	public String getTotalprice() {
		return totalprice;
	}

	public void setCarddesc(String carddesc) {
		this.carddesc = carddesc;
	}

	public void setCardrule(Cardrule cardrule) {
		this.cardrule = cardrule;
	}

	public void setDate(ArrayList<DataInfo> date) {
		this.date = date;
	}

	public void setDescription(Description description) {
		this.description = description;
	}

	public void setGarantee_Details(ArrayList<GaranteeDetails> garantee_Details) {
		Garantee_Details = garantee_Details;
	}

	public void setIscard(String iscard) {
		this.iscard = iscard;
	}

	public void setJiangjin(String jiangjin) {
		this.jiangjin = jiangjin;
	}

	public void setMenshi(String menshi) {
		this.menshi = menshi;
	}

	public void setPlanid(String planid) {
		this.planid = planid;
	}

	public void setPlanname(String planname) {
		this.planname = planname;
	}

	public void setPriceCode(String priceCode) {
		this.priceCode = priceCode;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	/**
	 * 天降房型的规则
	 */
	public class Cardrule {
		/**
		 * As an inner class, a Cardrule can only exist alongside a HouseTypePlans instance,
		 * although it reads none of its outer state. All five values are plain strings, so
		 * stattime and endtime hold no parsed time.
		 */
		private String status;
		private String norule;
		private String stattime;
		private String endtime;
		private String romms;

		public String getEndtime() {
			return endtime;
		}

		public String getNorule() {
			return norule;
		}

		public String getRomms() {
			return romms;
		}

		public String getStattime() {
			return stattime;
		}

		public String getStatus() {
			return status;
		}

		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}

		public void setNorule(String norule) {
			this.norule = norule;
		}

		public void setRomms(String romms) {
			this.romms = romms;
		}

		public void setStattime(String stattime) {
			this.stattime = stattime;
		}

		public void setStatus(String status) {
			this.status = status;
		}

	}

	/**
	 * 其他信息，包含：1、促销信息；2、担保规则; 3、最新点评
	 */
	public class Description {
		/**
		 * Promotion keeps a capital P as in HouseType, while the accessors drop it, so the bean
		 * properties are promotion, garanteeRule and addValues.
		 */
		private String Promotion;
		private String GaranteeRule; // 担保信息
		private String AddValues; // 最新点评

		public String getAddValues() {
			return AddValues;
		}

		public String getGaranteeRule() {
			return GaranteeRule;
		}

		public String getPromotion() {
			return Promotion;
		}

		public void setAddValues(String addValues) {
			AddValues = addValues;
		}

		public void setGaranteeRule(String garanteeRule) {
			GaranteeRule = garanteeRule;
		}

		public void setPromotion(String promotion) {
			Promotion = promotion;
		}

	}

	/**
	 * 各种价格
	 */
	public class DataInfo {
		/**
		 * One entry of the plan's date list. Its jiangjin and menshi share names with plan-level
		 * fields but are separate per-day values, not linked to the plan's own.
		 */
		private String jiangjin;
		private String price;
		private String day;
		private String week;
		private String menshi;

		public String getDay() {
			return day;
		}

		public String getJiangjin() {
			return jiangjin;
		}

		public String getMenshi() {
			return menshi;
		}

		public String getPrice() {
			return price;
		}

		public String getWeek() {
			return week;
		}

		public void setDay(String day) {
			this.day = day;
		}

		public void setJiangjin(String jiangjin) {
			this.jiangjin = jiangjin;
		}

		public void setMenshi(String menshi) {
			this.menshi = menshi;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setWeek(String week) {
			this.week = week;
		}

	}

	/**
	 * 担保信息
	 */
	public class GaranteeDetails {
		private String money_rule;
		/**
		 * This is the only primitive in the nested types, so it reads 0, not null, when never set;
		 * a 0 can therefore mean either unset or a real zero.
		 */
		private int countGarantee;
		private String value;
		private String money;
		private String key;
		private String garantee;

		public int getCountGarantee() {
			return countGarantee;
		}

		public String getGarantee() {
			return garantee;
		}

		public String getKey() {
			return key;
		}

		public String getMoney() {
			return money;
		}

		public String getMoney_rule() {
			return money_rule;
		}

		public String getValue() {
			return value;
		}

		public void setCountGarantee(int countGarantee) {
			this.countGarantee = countGarantee;
		}

		public void setGarantee(String garantee) {
			this.garantee = garantee;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public void setMoney_rule(String money_rule) {
			this.money_rule = money_rule;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}

}
