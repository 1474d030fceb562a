/*
 * Holds the fields of a version-update answer, all as plain strings with matching getters and
 * setters and no checks or conversion.
 */
package cn.solrira.bean;

public class VersionUpdateItem{
	private String down_url;
	
	private String error;
	
	/**
	 * These flags are kept as raw text; nothing here turns them into booleans, so callers must
	 * interpret the values.
	 */
	private String ismustbe;
	
	private String isnew;
	
	private String msg;
	
	private String ver;

	public String getDown_url() {
		return down_url;
	}

	public String getError() {
		return error;
	}

	public String getIsmustbe() {
		return ismustbe;
	}

	public String getIsnew() {
		return isnew;
	}

	public String getMsg() {
		return msg;
	}

	public String getVer() {
		return ver;
	}

	public void setDown_url(String down_url) {
		this.down_url = down_url;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setIsmustbe(String ismustbe) {
		this.ismustbe = ismustbe;
	}

	public void setIsnew(String isnew) {
		this.isnew = isnew;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}	
	
}
