package cn.galletra.manager;

/**
 * 请求结果：repCode 为 1 表示成功，repMsg 为服务器返回的提示
 */
public interface RequestCallback {

	void onResult(int repCode, String repMsg);
}
