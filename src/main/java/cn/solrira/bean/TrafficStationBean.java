/*
 * Response wrapper whose list field is named result but is exposed as the trafficStationInfos
 * property through its accessors.
 */
package cn.solrira.bean;

import java.util.List;

public class TrafficStationBean extends BasicHttpResponse {
	List<TrafficStationInfo> result;

	public List<TrafficStationInfo> getTrafficStationInfos() {
		return result;
	}

	public void setTrafficStationInfos(List<TrafficStationInfo> result) {
		this.result = result;
	}

}
