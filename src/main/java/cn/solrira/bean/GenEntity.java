/*
 * Generic wrapper pairing a status string and an int success flag with a payload of type T.
 * message is public, so callers may read it directly or through getMessage. It does not extend
 * BasicHttpResponse.
 */
package cn.solrira.bean;

public class GenEntity<T> {
	private String status;
	public T message;
	private int success;
	public T getMessage() {
		return message;
	}
	public String getStatus() {
		return status;
	}
	public int getSuccess() {
		return success;
	}
	public void setMessage(T message) {
		this.message = message;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	
	
}
