/*
 * Sends user feedback as a form POST to feedback.php through ApiRequest, parses the reply as
 * IdeaReturn and maps it to the callback's success or failure.
 */
package cn.galletra.manager;

import java.util.HashMap;

import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.IdeaReturn;

public class AddressManager {

	protected final GalletraApplication application;

	public AddressManager(GalletraApplication application) {
		this.application = application;
	}

	/** 旧接口 feedback.php，此主机按 IdeaReturn 的形式回答 */
	static final String FEEDBACK_URL = "http://app.api.galletra.cn/utf-8/feedback.php";

	/** 提交意见反馈，isok 不为 "1" 时以 0 失败 */
	public void sendFeedback(String content, String appVersion, String appName, String resolution,
			String model, String os, String phone, final HTCallBack<Void> callback) {
		// The keys are the server's field names, and the phone argument goes out as "mobile".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		params.put("app_version", appVersion);
		params.put("app_name", appName);
		params.put("resolution", resolution);
		params.put("model", model);
		params.put("os", os);
		params.put("mobile", phone);
		ApiRequest.post(application, FEEDBACK_URL, params, IdeaReturn.class, new ApiRequest.Listener<IdeaReturn>() {
			@Override
			public void onReply(IdeaReturn result) {
				if ("1".equals(result.getIsok())) {
					// Success carries no value, so null is passed for the Void type.
					callback.success(null);
				} else {
					callback.failure(0);
				}
			}

			@Override
			public void onError() {
				// -1 marks a network error or an unparsable reply, as distinct from the 0 of a
				// server refusal.
				callback.failure(-1);
			}
		});
	}
}
