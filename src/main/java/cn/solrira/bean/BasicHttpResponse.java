/*
 * Base of the response beans: it gives each subclass the isok and msg strings, and the subclasses
 * add their own payload. isok is text, not a boolean.
 */
package cn.solrira.bean;

public class BasicHttpResponse {

	private String isok;
	private String msg;
	public String getIsok() {
		return isok;
	}
	public String getMsg() {
		return msg;
	}
	public void setIsok(String isok) {
		this.isok = isok;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	
}
