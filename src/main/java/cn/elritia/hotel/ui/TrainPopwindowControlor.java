/*
 * Shows a bottom popup for one list button at a time; the button's Tag holds that list's items,
 * mode and committed choice. showPopwindow builds the window once and copies the Tag's choice into
 * pendingItems and pendingItem, and onClick edits only that copy. OK writes the copy back into the
 * Tag, puts the Tag on bt_ok and passes bt_ok to the listener; cancel simply drops the copy.
 * Callers must set the listener and attach a Tag to each button before showing the popup.
 */
package cn.elritia.hotel.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;

import cn.elritia.hotel.R;

/**
 * 列车列表底部的排序/筛选弹窗：单选（排序）或多选（车型，第一项为“全部”）
 */
public class TrainPopwindowControlor implements View.OnClickListener {

	/**
	 * There are seven slots, so a Tag may hold at most seven items, because marks and texts are
	 * indexed by item position.
	 */
	private static final int[] ITEM_IDS = {R.id.train_pop_item1, R.id.train_pop_item2, R.id.train_pop_item3,
			R.id.train_pop_item4, R.id.train_pop_item5, R.id.train_pop_item6, R.id.train_pop_item7};
	private static final int[] IV_IDS = {R.id.train_pop_iv1, R.id.train_pop_iv2, R.id.train_pop_iv3,
			R.id.train_pop_iv4, R.id.train_pop_iv5, R.id.train_pop_iv6, R.id.train_pop_iv7};
	private static final int[] TV_IDS = {R.id.train_pop_tv1, R.id.train_pop_tv2, R.id.train_pop_tv3,
			R.id.train_pop_tv4, R.id.train_pop_tv5, R.id.train_pop_tv6, R.id.train_pop_tv7};

	private final Activity activity;
	private PopupWindow popupWindow;
	private TextView tv_title;
	private Button bt_ok;
	private final View[] items = new View[ITEM_IDS.length];
	private final ImageView[] marks = new ImageView[ITEM_IDS.length];
	private final TextView[] texts = new TextView[ITEM_IDS.length];
	private View.OnClickListener listener;
	private Tag tag;
	/** 未确认的选择 */
	private boolean[] pendingItems;
	private int pendingItem;

	public TrainPopwindowControlor(Activity activity) {
		this.activity = activity;
	}

	public void setClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public PopupWindow getPopwindow() {
		return popupWindow;
	}

	public void showPopwindow(View v, String title) {
		// The views are created and wired on the first call only and reused on later calls.
		if (popupWindow == null) {
			View view = activity.getLayoutInflater().inflate(R.layout.train_popwindow, null);
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// A background drawable is set so the focusable popup closes when touched outside.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.AnimationFade);
			tv_title = (TextView) view.findViewById(R.id.train_pop_tv_title);
			bt_ok = (Button) view.findViewById(R.id.train_pop_bt_ok);
			bt_ok.setOnClickListener(this);
			view.findViewById(R.id.train_pop_bt_cancel).setOnClickListener(this);
			for (int i = 0; i < ITEM_IDS.length; i++) {
				items[i] = view.findViewById(ITEM_IDS[i]);
				marks[i] = (ImageView) view.findViewById(IV_IDS[i]);
				texts[i] = (TextView) view.findViewById(TV_IDS[i]);
				items[i].setTag(i);
				items[i].setOnClickListener(this);
			}
		}
		tag = (Tag) v.getTag();
		// This is a copy, so taps that end in cancel leave the Tag unchanged.
		pendingItems = tag.currentItems.clone();
		pendingItem = tag.currentItem;
		tv_title.setText(title);
		for (int i = 0; i < ITEM_IDS.length; i++) {
			// Slots beyond the Tag's item count are hidden; for example, three items leave slots
			// four to seven gone.
			items[i].setVisibility(i < tag.items.length ? View.VISIBLE : View.GONE);
			if (i < tag.items.length) {
				texts[i].setText(tag.items[i]);
			}
		}
		updateMarks();
		popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void updateMarks() {
		for (int i = 0; i < tag.items.length; i++) {
			boolean selected = tag.mode == 1 ? pendingItems[i] : pendingItem == i;
			marks[i].setImageResource(selected ? R.drawable.radio_select : R.drawable.radio_unselect);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.train_pop_bt_cancel) {
			popupWindow.dismiss();
		} else if (v.getId() == R.id.train_pop_bt_ok) {
			tag.currentItems = pendingItems.clone();
			tag.currentItem = pendingItem;
			// Placing the Tag on bt_ok lets the listener read the confirmed choice and getWho()
			// from the view it receives.
			bt_ok.setTag(tag);
			listener.onClick(bt_ok);
			popupWindow.dismiss();
		} else {
			int index = (Integer) v.getTag();
			if (tag.mode == 0) {
				pendingItem = index;
			} else if (index == 0) {
				// Item 0 means "all": tapping it sets every entry to the opposite of item 0's
				// current state.
				Arrays.fill(pendingItems, !pendingItems[0]);
			} else {
				pendingItems[index] = !pendingItems[index];
				boolean all = true;
				// Item 0 is recomputed as the AND of the other entries. For example, [T,T,T,T]
				// after tapping index 2 becomes [F,T,F,T].
				for (int i = 1; i < pendingItems.length; i++) {
					all &= pendingItems[i];
				}
				pendingItems[0] = all;
			}
			updateMarks();
		}
	}

	/** 放在按钮上的弹窗状态 */
	public static class Tag {
		private final int who;
		/** 1 多选，0 单选 */
		private final int mode;
		private final String[] items;
		private boolean[] currentItems;
		private int currentItem;

		/**
		 * Starts with every multi-select entry true and the single-select index at 0.
		 */
		public Tag(int who, int mode, String[] items) {
			this.who = who;
			this.mode = mode;
			this.items = items;
			this.currentItems = new boolean[items.length];
			Arrays.fill(currentItems, true);
		}

		public int getWho() {
			return who;
		}

		public boolean[] getCurrentItems() {
			return currentItems;
		}

		public int getCurrentItem() {
			return currentItem;
		}

		@Override
		public String toString() {
			return "Tag[who=" + who + ", mode=" + mode + ", items=" + Arrays.toString(items) + ", currentItems="
					+ Arrays.toString(currentItems) + ", currentItem=" + currentItem + "]";
		}
	}
}
