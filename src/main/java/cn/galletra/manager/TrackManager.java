/*
 * Asks the server whether a newer app version exists for the given version and channel. It sends a
 * GET through ApiRequest, and CallBackReply passes the VersionUpdateItem from the parsed
 * VersionUpdateBean to the callback.
 */
package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.VersionUpdateBean;

public class TrackManager {

	protected final GalletraApplication application;

	public TrackManager(GalletraApplication application) {
		this.application = application;
	}

	/** 版本检查（与启动页的 mobile.check.version.php 同名，返回 VersionUpdateBean） */
	public static final String VERSION_URL = "http://app.api.galletra.cn/utf-8/mobile.check.version.php";

	/** 回调收到服务器的版本信息（isnew 为 "1" 时有新版本）；请求失败时 failure */
	public void checkVersion(String appVersion, String channel, final HTCallBack<cn.solrira.bean.VersionUpdateItem> callback) {
		// Both values are URL-encoded so that characters such as & or spaces cannot break the
		// query; os_id is fixed at 2.
		ApiRequest.get(application, VERSION_URL + "?os_id=2&ver=" + android.net.Uri.encode(appVersion) + "&channel=" + android.net.Uri.encode(channel),
				VersionUpdateBean.class, new ApiRequest.CallBackReply<VersionUpdateBean, cn.solrira.bean.VersionUpdateItem>(callback) {
					@Override
					cn.solrira.bean.VersionUpdateItem result(VersionUpdateBean bean) {
						return bean.getResult();
					}
				});
	}
}
