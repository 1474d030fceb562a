package cn.galletra.manager;

/**
 * 加载结果回调，在主线程调用；加载失败时 result 为 null
 */
public interface ResultCallback<T> {
	void onResult(T result);
}
