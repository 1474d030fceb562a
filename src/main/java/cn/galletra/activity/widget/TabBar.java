/*
 * A horizontal bar of equal-width tabs built from TabItem entries. Each tab carries its 1-based
 * position as a tag, and a click marks that tab selected and passes the same number to the
 * listener. Selection works through the view selected state, which the icon and title copy from
 * their parent tab.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 底部标签栏：点击一个标签即选中它，并以从 1 开始的序号通知监听者
 */
public class TabBar extends LinearLayout implements View.OnClickListener {

	public interface OnTabChangeListener {
		void onTabChange(int tab);
	}

	private OnTabChangeListener listener;

	public TabBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setTabList(List<TabItem> tabs) {
		removeAllViews();
		for (int i = 0; i < tabs.size(); i++) {
			TabItem item = tabs.get(i);
			LinearLayout tab = new LinearLayout(getContext());
			tab.setOrientation(VERTICAL);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 6, 0, 6);
			ImageView icon = new ImageView(getContext());
			icon.setImageResource(item.iconRes);
			// Copying the parent's state lets the tab's selected flag reach the icon, and the
			// title's ColorStateList below.
			icon.setDuplicateParentStateEnabled(true);
			tab.addView(icon);
			TextView title = new TextView(getContext());
			title.setText(item.title);
			title.setTextSize(12);
			// The selected state is listed first because a ColorStateList uses the first matching
			// entry; the empty set matches every other state.
			title.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
					new int[] { 0xffe85a6f, 0xff888888 }));
			title.setGravity(Gravity.CENTER);
			title.setDuplicateParentStateEnabled(true);
			tab.addView(title);
			tab.setTag(Integer.valueOf(i + 1));
			tab.setOnClickListener(this);
			// Width 0 with weight 1 gives every tab the same share of the bar.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Building the list selects the first tab without calling the listener.
		selectTab(1);
	}

	public void setOnTabChangeListener(OnTabChangeListener listener) {
		this.listener = listener;
	}

	private void selectTab(int tab) {
		for (int i = 0; i < getChildCount(); i++) {
			// Tab numbers are 1-based, so tab 2 selects child index 1 and clears all the others.
			getChildAt(i).setSelected(i == tab - 1);
		}
	}

	@Override
	public void onClick(View v) {
		int tab = ((Integer) v.getTag()).intValue();
		selectTab(tab);
		if (listener != null) {
			listener.onTabChange(tab);
		}
	}
}
