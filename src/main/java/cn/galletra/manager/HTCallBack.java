/*
 * Request callback: success carries a value, failure carries an error code.
 */
package cn.galletra.manager;

/**
 * 请求回调：成功带结果，失败带错误码
 */
public interface HTCallBack<T> {

	void success(T result);

	void failure(int errCode);
}
