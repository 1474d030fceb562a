/*
 * Shared base for letter-grouped list entries, holding letter, hotelnum, suoxie, abcd and pinyin
 * for CbdResult and LianSuoHotelResult.
 */
package cn.elritia.hotel.domain;

import java.io.Serializable;

/**
 * 按拼音首字母分组的列表条目（商圈、连锁品牌）；只有 letter 的一条是分组头
 */
public abstract class LetterGroupEntry implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Only the header constructor assigns letter, so a non-null getLetter() marks a header and
	 * regular entries keep it null.
	 */
	private String letter;
	private int hotelnum;
	private String suoxie;
	private String abcd;
	private String pinyin;

	protected LetterGroupEntry() {
	}

	/** 分组头：letter 与 abcd 同值 */
	protected LetterGroupEntry(String letter) {
		this.letter = letter;
		this.abcd = letter;
	}

	public String getLetter() {
		return letter;
	}

	public void setHotelnum(int hotelnum) {
		this.hotelnum = hotelnum;
	}

	public void setSuoxie(String suoxie) {
		this.suoxie = suoxie;
	}

	public String getAbcd() {
		return abcd;
	}

	public void setAbcd(String abcd) {
		this.abcd = abcd;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
