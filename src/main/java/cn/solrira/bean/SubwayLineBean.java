/*
 * Response wrapper adding a package-private list of SubwayLineInfo entries as its result.
 */
package cn.solrira.bean;

import java.util.List;

public class SubwayLineBean extends BasicHttpResponse {
	List<SubwayLineInfo> result;

	public List<SubwayLineInfo> getResult() {
		return result;
	}

	public void setResult(List<SubwayLineInfo> result) {
		this.result = result;
	}

}
