package cn.galletra.activity.widget.a;

/**
 * 滚轮的数据：条目数、第 index 项文字、最长文字长度（0 表示由滚轮自己量）
 */
public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);

	int getMaximumLength();
}
