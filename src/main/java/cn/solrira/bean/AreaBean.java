/*
 * Response wrapping a List of AreaInfo; its accessors are named getCbdinfos and setCbdinfos but
 * read and write the field result.
 */
package cn.solrira.bean;

import java.util.List;

public class AreaBean extends BasicHttpResponse {
	
	private List<AreaInfo> result;

	public List<AreaInfo> getCbdinfos() {
		return result;
	}

	public void setCbdinfos(List<AreaInfo> result) {
		this.result = result;
	}
}
