package cn.galletra.activity.widget;

/**
 * SingleButtonSeekBar 滑块停到某一档：distance 为该档的米数，label 为显示文字
 */
public interface PointListener {
	void onPointChanged(int index, int distance, String label);
}
