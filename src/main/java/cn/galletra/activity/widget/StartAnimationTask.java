/*
 * Takes the loading image's background as an AnimationDrawable, keeps it in the EmbeddedLoading's
 * animation field and starts it; the cast requires that background to be an AnimationDrawable.
 */
package cn.galletra.activity.widget;

import android.graphics.drawable.AnimationDrawable;

/**
 * 启动内嵌加载框的帧动画
 */
public class StartAnimationTask implements Runnable {

	private final EmbeddedLoading loading;

	public StartAnimationTask(EmbeddedLoading loading) {
		this.loading = loading;
	}

	@Override
	public void run() {
		loading.animation = (AnimationDrawable) loading.loadingImage.getBackground();
		loading.animation.start();
	}
}
