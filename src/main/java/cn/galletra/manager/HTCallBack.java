package cn.galletra.manager;

/**
 * 请求结果回调：成功时结果可从 manager 读回
 */
public interface HTCallBack<T> {
	void success(T result);

	void failure(int errCode);
}
