/*
 * Response type carrying one VersionUpdateItem as its result, read and replaced through plain
 * accessors.
 */
package cn.solrira.bean;

public class VersionUpdateBean extends BasicHttpResponse{
	
	private VersionUpdateItem result;

	public VersionUpdateItem getResult() {
		return result;
	}

	public void setResult(VersionUpdateItem result) {
		this.result = result;
	}	
}
