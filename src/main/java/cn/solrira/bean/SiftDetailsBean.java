/*
 * Response wrapper adding a list of SiftDetailItem entries as its result; the setter keeps the
 * given list reference.
 */
package cn.solrira.bean;

import java.util.ArrayList;

public class SiftDetailsBean extends BasicHttpResponse {
	private ArrayList<SiftDetailItem> result;

	public ArrayList<SiftDetailItem> getResult() {
		return result;
	}

	public void setResult(ArrayList<SiftDetailItem> result) {
		this.result = result;
	}
	
}
