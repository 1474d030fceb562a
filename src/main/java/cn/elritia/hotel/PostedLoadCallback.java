/*
 * Base for load callbacks: subclasses name the loading view and show results, and both outcomes
 * are posted to that view rather than run at once.
 */
package cn.elritia.hotel;

import cn.galletra.activity.widget.LoadingStateView;
import cn.galletra.manager.HTCallBack;

/**
 * 画面数据的加载结果
 * 结果经加载视图的队列显示，排在画面先发出的“加载中”之后（回复可能早于画面首次绘制）
 */
abstract class PostedLoadCallback implements HTCallBack<Void> {

	/** 画面的加载视图 */
	protected abstract LoadingStateView loadingView();

	/** 成功时显示结果 */
	protected abstract void showResult();

	/** 失败时显示：加载视图显示失败 */
	protected void showFailure() {
		loadingView().showFailure();
	}

	@Override
	public void success(Void result) {
		// View.post queues the work on the UI thread after anything the screen posted earlier,
		// such as its loading state.
		loadingView().post(new Runnable() {
			@Override
			public void run() {
				showResult();
			}
		});
	}

	@Override
	public void failure(int errCode) {
		// Failure is queued the same way, so it cannot overtake an earlier posted loading state.
		loadingView().post(new Runnable() {
			@Override
			public void run() {
				showFailure();
			}
		});
	}
}
