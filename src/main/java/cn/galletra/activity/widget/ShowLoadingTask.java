/*
 * Restarts the EmbeddedLoading animation, if there is one, by stopping it first so one already
 * running begins again.
 */
package cn.galletra.activity.widget;

/**
 * 显示内嵌加载框时重新开始帧动画
 */
public class ShowLoadingTask implements Runnable {

	private final EmbeddedLoading loading;

	public ShowLoadingTask(EmbeddedLoading loading) {
		this.loading = loading;
	}

	@Override
	public void run() {
		if (loading.animation != null) {
			loading.animation.stop();
			loading.animation.start();
		}
	}
}
