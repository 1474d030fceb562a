/*
 * A chain entry in the letter-grouped list. It is either a header made by the one-argument
 * constructor, or an entry with id, lsname, liansuo, tupian and ls.
 */
package cn.elritia.hotel.domain;

/**
 * 连锁品牌；只有 letter 的一条是分组头
 */
public class LianSuoHotelResult extends LetterGroupEntry {
	private static final long serialVersionUID = 1L;
	private int id;
	private String lsname;
	private String liansuo;
	private String tupian;
	private String ls;

	/**
	 * Regular entry: letter stays null, so getLetter() marks it as not being a header.
	 */
	public LianSuoHotelResult() {
	}

	/** 分组头 */
	public LianSuoHotelResult(String letter) {
		super(letter);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLsname() {
		return lsname;
	}

	public void setLsname(String lsname) {
		this.lsname = lsname;
	}

	public void setLiansuo(String liansuo) {
		this.liansuo = liansuo;
	}

	public void setTupian(String tupian) {
		this.tupian = tupian;
	}

	public void setLs(String ls) {
		this.ls = ls;
	}
}
