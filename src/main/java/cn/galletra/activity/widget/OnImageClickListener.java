/*
 * Callback that hands the clicked image's view to the implementer.
 */
package cn.galletra.activity.widget;

import android.view.View;

/**
 * 图片点击监听
 */
public interface OnImageClickListener {
	void onImageClick(View view);
}
