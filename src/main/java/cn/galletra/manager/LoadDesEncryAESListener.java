package cn.galletra.manager;

/**
 * 以原文返回服务器答复的加载回调，在主线程调用
 */
public interface LoadDesEncryAESListener {

	void onStartLoading();

	/** result 为 null 或空表示网络错误 */
	void onEndLoading(String result);

	void onInvalidData();
}
