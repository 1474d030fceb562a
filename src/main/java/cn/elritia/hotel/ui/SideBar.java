/*
 * Draws the entries of Constant.l as a vertical column and scrolls a ListView to the matching
 * section while the column is touched or dragged. init reads the display size and subtracts
 * Constant.DIF from the height. onDraw derives a row height from that height and the entry count.
 * onTouchEvent uses the same row height to turn a y position into a section index for the list's
 * SectionIndexer adapter.
 */
package cn.elritia.hotel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import cn.elritia.hotel.R;
import cn.elritia.hotel.util.Constant;

public class SideBar extends View {
	private ListView list;
	private int m_nItemHeight;
	private int screenW;

	private int screenH;

	private float density;

	private SectionIndexer sectionIndexter = null;
	private final String TAG = "SideBar";
	/**
	 * The text size is the usable screen height divided by this.
	 */
	private final int BASE_NUM = 43;

	public SideBar(Context context) {
		super(context);

		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	private void init() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = this.getResources().getDisplayMetrics();
		screenW = dm.widthPixels;
		screenH = dm.heightPixels;
		density = dm.density;

		Log.i(TAG, "屏幕分辨率为:" + screenW + " * " + screenH + "   density: "
				+ density);
		Log.i(TAG, "search layoutH:" + Constant.DIF);

		// Every size here comes from the display height less Constant.DIF, not from the view's own
		// height.
		screenH -= Constant.DIF;
		postInvalidate();
	}

	public void setListView(ListView _list) {
		list = _list;
		// The list's adapter must implement SectionIndexer, or this cast fails.
		sectionIndexter = (SectionIndexer) _list.getAdapter();
	}

	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		if (Constant.l != null && Constant.l.length > 0) {
			Log.i(TAG, "onTouchEvent.....");
			int i = (int) event.getY();
			// m_nItemHeight comes from the last onDraw. Example: a usable height of 1200 and 26
			// entries give rows of 1200/29 = 41, so y 100 maps to index 2. Out-of-range indexes
			// clamp to the first or last entry.
			int idx = i / m_nItemHeight;
			if (idx >= Constant.l.length) {
				idx = Constant.l.length - 1;
			} else if (idx < 0) {
				idx = 0;
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_MOVE) {
				// Reads the indexer from the list's adapter when it is still null.
				if (null == sectionIndexter) {
					sectionIndexter = (SectionIndexer) list.getAdapter();
				}
				int position = sectionIndexter.getPositionForSection(idx);
				Log.i(TAG, "select......position: " + position);
				// -1 from the indexer means that section has no position, so the list is left
				// where it is.
				if (position == -1) {
					return true;
				}
				list.setSelection(position);
			}
		}
		return true;
	}

	protected void onDraw(Canvas canvas) {
		if (Constant.l != null && Constant.l.length > 0) {
			// Three extra rows are counted beyond the entries. Entry i is drawn centred, with its
			// baseline at (i+1) row heights.
			m_nItemHeight = screenH / (Constant.l.length + 3);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
			paint.setColor(getResources().getColor(R.color.list_sidebar));
			paint.setTextSize(screenH / BASE_NUM);
			paint.setTextAlign(Paint.Align.CENTER);
			float widthCenter = getMeasuredWidth() / 2;
			for (int i = 0; i < Constant.l.length; i++)
				canvas.drawText(String.valueOf(Constant.l[i]), widthCenter,
						m_nItemHeight + (i * m_nItemHeight), paint);
		} else {
			Log.i(TAG, "Constant.l is null......");
		}
		super.onDraw(canvas);
	}

}
