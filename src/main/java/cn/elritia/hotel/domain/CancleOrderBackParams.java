/*
 * Holds a cancel-order result as four Strings: a result code, a message, a timestamp and fid. Each
 * is set and read through plain accessors, with no checks or conversion.
 */
package cn.elritia.hotel.domain;

public class CancleOrderBackParams {
	private String ResultCode;
	private String ResultMessage;
	private String TimeStamp;
	private String fid;
	public String getResultCode() {
		return ResultCode;
	}
	public void setResultCode(String resultCode) {
		ResultCode = resultCode;
	}
	public String getTimeStamp() {
		return TimeStamp;
	}
	public void setTimeStamp(String timeStamp) {
		TimeStamp = timeStamp;
	}
	public String getResultMessage() {
		return ResultMessage;
	}
	public void setResultMessage(String resultMessage) {
		ResultMessage = resultMessage;
	}
	
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	@Override
	public String toString() {
		return "CancleOrderBackParams [ResultCode=" + ResultCode + "]";
	}
	
	
	
	
}
