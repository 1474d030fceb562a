/*
 * T is the result type passed to onSearchSuccess; the interface holds no state.
 */
package cn.galletra.util;

/**
 * 搜索请求的回调：开始、成功、失败（服务端消息）、出错、超时；每个结束都先 hideLoading
 */
public interface SearchCallback<T> {
	void onSearchStart();

	void onSearchSuccess(T result);

	void onSearchFailed(String error);

	void onSearchError();

	void onSearchTimeout();

	void hideLoading();
}
