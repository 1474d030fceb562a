/*
 * A business district entry, either a letter-group header or a district with sid, cid and cbdName;
 * it shares its grouping fields with LianSuoHotelResult through LetterGroupEntry.
 */
package cn.elritia.hotel.domain;

/**
 * 商圈；只有 letter 的一条是分组头
 */
public class CbdResult extends LetterGroupEntry {
	private static final long serialVersionUID = 1L;
	private String sid;
	private String cid;
	private String cbdName;

	/**
	 * Regular entry: letter stays null, which is what tells it apart from a header.
	 */
	public CbdResult() {
	}

	/** 分组头 */
	public CbdResult(String letter) {
		super(letter);
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCbdName() {
		return cbdName;
	}

	public void setCbdName(String cbdName) {
		this.cbdName = cbdName;
	}
}
