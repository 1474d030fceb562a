/*
 * Shows a bottom-anchored popup with a title, a single-choice list of the given strings, and
 * cancel and OK buttons. The popup and its views are built on the first showPopwindow call and
 * reused after that. The anchor view must carry a Tag. At show, its currentItem seeds selectItem;
 * list clicks change only selectItem. OK copies selectItem into currentItem and passes the click
 * to the listener, while cancel leaves currentItem unchanged.
 */
package cn.elritia.hotel.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.elritia.hotel.R;
import cn.elritia.hotel.util.Loger;

/**
 * 该控制器显示在屏幕下方，用来筛选排序
 */
public class PopwindowSlecetorControlor implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private PopupWindow popupWindow;
	private Button bt_cancel;
	private TextView tv_title;
	private Button bt_ok;
	private ListView listview;
	/**
	 * The Tag object taken from the current anchor view, not a copy, so committing a choice on OK
	 * also changes the anchor's tag.
	 */
	private Tag tag;

	private PopwindowSlecetorControlorAdapter adapter;

	private Activity activity;
	private String[] itemtext;

	/**
	 * Receives the OK button click after the choice is committed; the Tag sits on that button's
	 * tag.
	 */
	private View.OnClickListener listener;

	public PopwindowSlecetorControlor(Activity activity, String[] itemtext) {
		super();
		this.activity = activity;
		this.itemtext = itemtext;
	}

	/**
	 * @param v
	 *            显示依靠的Parentview
	 * @param title
	 *            显示的标题
	 */
	public void showPopwindow(View v, String title) {
		// Built once; later calls reuse the window and its listeners, and only retitle and
		// re-anchor it.
		if (popupWindow == null) {
			View view = activity.getLayoutInflater().inflate(
					R.layout.popwindow_slecetor, null);
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.AnimationFade);
			popupWindow.setOutsideTouchable(false);
			initView(view);
			regListener();
		}

		Loger.systemOut("将从 " + v.getId() + "里面获取TAG");
		tag = (Tag) v.getTag();
		if (tag == null) {
			Loger.systemOut("请放置一个Tag对象到传递的view里");
		}
		Loger.systemOut("contl :" + tag.toString());
		// Resets the pending choice to the committed one, so a choice dropped by cancel does not
		// carry into the next showing.
		tag.setSelectItem(tag.getCurrentItem());

		tv_title.setText(title);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void initView(View view) {
		bt_cancel = (Button) view
				.findViewById(R.id.popwindow_slecetor_bt_cancel);
		tv_title = (TextView) view.findViewById(R.id.popwindow_slecetor_tv_title);
		bt_ok = (Button) view.findViewById(R.id.popwindow_slecetor_bt_ok);
		listview = (ListView) view.findViewById(R.id.popwindow_slecetor_listview);

		adapter = new PopwindowSlecetorControlorAdapter();
		listview.setAdapter(adapter);
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	private void regListener() {
		bt_cancel.setOnClickListener(this);
		bt_ok.setOnClickListener(this);

		listview.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popwindow_slecetor_bt_cancel:
			popupWindow.dismiss();
			break;
		case R.id.popwindow_slecetor_bt_ok:
			tag.setCurrentItem(tag.getSelectItem());
			// Puts the Tag on the OK button so the listener can read the committed choice through
			// v.getTag().
			v.setTag(tag);
			if (listener != null) {
				listener.onClick(v);
			} else {
				Loger.systemOut("请为popwindow传递一个OnClickListener,并在该listener里面处理R.id.popwindow_slecetor_bt_ok");
			}
			popupWindow.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the pending choice changes here; notifyDataSetChanged redraws every radio icon from
		// it.
		tag.setSelectItem(position);
		adapter.notifyDataSetChanged();
		Loger.systemOut("当前被点击的postion是：" + position);
	}

	private class PopwindowSlecetorControlorAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return itemtext.length;
		}

		@Override
		public Object getItem(int position) {
			return itemtext[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder;
			// Recycles row views: a new row stores its child views in a ViewHolder set as its tag,
			// and a reused row reads them back.
			if (convertView == null) {
				view = activity.getLayoutInflater().inflate(
						R.layout.popwindow_slecetor_item, null);
				holder = new ViewHolder();
				holder.iv_radio = (ImageView) view
						.findViewById(R.id.popwindow_slecetor_item_iv_radio);
				holder.tv_content = (TextView) view
						.findViewById(R.id.popwindow_slecetor_item_tv_content);

				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			// Only the row whose position equals selectItem shows the selected icon.
			if (tag.getSelectItem() == position) {
				holder.iv_radio.setImageResource(R.drawable.radio_select);
			} else {
				holder.iv_radio.setImageResource(R.drawable.radio_unselect);
			}

			holder.tv_content.setText(itemtext[position]);

			return view;

		}

		private class ViewHolder {
			ImageView iv_radio;
			TextView tv_content;
		}

	}

	public PopupWindow getPopwindow() {
		return popupWindow;
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Shared between the anchor view and this controller. The selectItem accessors are private, so
	 * only the enclosing class can read or change the pending choice.
	 */
	public static class Tag {
		private int selectItem;
		private int currentItem;

		private int getSelectItem() {
			return selectItem;
		}

		private void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		public int getCurrentItem() {
			return currentItem;
		}

		public void setCurrentItem(int currentItem) {
			this.currentItem = currentItem;
		}

		@Override
		public String toString() {
			return "Tag [selectItem=" + selectItem + ", currentItem="
					+ currentItem + "]";
		}

	}
}
