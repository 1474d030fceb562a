/*
 * Response wrapper adding a list of UserCardBean entries; the setter keeps the given list
 * reference.
 */
package cn.solrira.bean;

import java.util.List;

/**
 * 会员绑定银行卡信息
 */
public class UserCardResultInfo extends BasicHttpResponse {
	
	private List<UserCardBean> result;
	
	public List<UserCardBean> getResult() {
		return result;
	}

	public void setResult(List<UserCardBean> result) {
		this.result = result;
	}

	
}
