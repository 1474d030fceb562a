/*
 * Response wrapper adding a package-private list of SubwayStationInfo entries as its result.
 */
package cn.solrira.bean;

import java.util.List;

public class SubwayStationBean extends BasicHttpResponse {

	List<SubwayStationInfo> result;

	public List<SubwayStationInfo> getResult() {
		return result;
	}

	public void setResult(List<SubwayStationInfo> result) {
		this.result = result;
	}

}
