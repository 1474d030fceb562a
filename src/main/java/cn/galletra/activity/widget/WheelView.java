/*
 * Draws a vertical picker wheel of adapter strings and turns drags and flings into item changes.
 * Layout is built lazily from two text layouts: onMeasure/measureWidth split the width between
 * items and an optional label, and buildLayouts turns the current window of items into a
 * StaticLayout that onDraw shifts by scrollOffset. Scrolling is driven by a Scroller polled
 * through Handler messages: each step calls doScroll, which converts the accumulated pixel offset
 * into whole-item moves through setCurrentItem. When a scroll ends, settleScroll snaps to an item
 * and endScrolling tells listeners and drops the layouts so they are rebuilt.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import cn.elritia.hotel.R;
import cn.galletra.activity.widget.a.OnWheelChangedListener;
import cn.galletra.activity.widget.a.OnWheelScrollListener;
import cn.galletra.activity.widget.a.WheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Numeric wheel view.
 * 
 */
public class WheelView extends View {
	/** 滚动监听 Scrolling listeners */
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
	/** 更改监听 Changing listeners */
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	boolean scrolling;
	/**
	 * 滚动偏移
	 */
	int scrollOffset;
	int lastScrollOffset;
	Scroller scroller;
	WheelAdapter adapter = null;
	private Drawable selectionDrawable;
	private TextPaint centerPaint;
	private TextPaint itemPaint;
	private StaticLayout centerLayout;
	private StaticLayout labelLayout;
	private StaticLayout itemLayout;
	private String label;
	public WheelView(Context context) {
		super(context);
		initialize(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);

	}

	private static final int MSG_SCROLL_TO = 0;
	private static final int MSG_FLING = 1;

	private int computeMaxHeight(Layout layout) {
		// With the defaults of an 80 px item height and 5 visible items, this gives 400 − 20 −
		// itemTextSize pixels, unless the suggested minimum is larger. With no layout it gives 0.
		return (layout == null) ? 0 : Math.max(getItemHeight() * visibleItems - 20 - itemTextSize, getSuggestedMinimumHeight());
	}

	/** 当前显示条目 */
	int currentItem = 0;
	private int itemsWidth = 0;
	private int labelWidth = 0;
	private int visibleItems = 5;
	private int itemHeight = 80;
	boolean cyclic = false;
	private GestureDetector gestureDetector;
	private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);

	/**
	 * 添加条目监听事件
	 * 
	 * @param listener
	 */
	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * Indices outside the adapter give null unless the wheel is cyclic, where they wrap. For
	 * example, with 10 items, index -3 becomes 7 and index 12 becomes 2.
	 */
	private String getItemText(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		int adapterIndex = index;
		if ((adapterIndex < 0 || adapterIndex >= count) && !cyclic) {
			return null;
		} else {
			while (adapterIndex < 0) {
				adapterIndex = count + adapterIndex;
			}
			adapterIndex %= count;
			return adapter.getItem(adapterIndex);
		}
	}

	private String buildItemsText(boolean includeSelectedItem) {
		StringBuilder itemsText = new StringBuilder();
		// The text spans one extra line above and below the visible window, so partly scrolled
		// rows have text. With 5 visible items, half is 3, giving 7 lines joined by 6 newlines.
		// When the selected item is excluded, its line is left blank so the separately drawn
		// itemLayout fills that slot.
		int half = visibleItems / 2 + 1;
		String separator = "\n";
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (includeSelectedItem || i != currentItem) {
				String text = getItemText(i);
				if (text != null) {
					itemsText.append(text);
				}
			}
			if (i < currentItem + half) {
				itemsText.append(separator);
			}
		}
		return itemsText.toString();
	}

	final void cancelMessages() {
		// Only one scroll message is ever pending, because scheduleMessage clears both kinds
		// before sending.
		handler.removeMessages(MSG_SCROLL_TO);
		handler.removeMessages(MSG_FLING);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message advances the Scroller and feeds doScroll the change since the last
			// poll. The sign is reversed, so the Scroller moving forward lowers scrollOffset. The
			// handler reposts itself until the Scroller finishes. A finished MSG_SCROLL_TO run
			// goes on to settleScroll to snap to an item, and a finished MSG_FLING run ends
			// scrolling.
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = lastScrollOffset - currY;
			lastScrollOffset = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			if (!scroller.isFinished()) {
				scheduleMessage(msg.what);
			} else if (msg.what == MSG_SCROLL_TO) {
				settleScroll();
			} else {
				endScrolling();
			}
		};
	};

	void doScroll(int delta) {
		scrollOffset += delta;
		// Integer division truncates toward zero, so only whole items move the selection, and a
		// positive offset selects earlier items. For example, with an 80 px item height, current
		// item 5 and an offset of 170, count is 2, the new position is 3 and the offset left over
		// is 10.
		int count = scrollOffset / getItemHeight();
		int pos = currentItem - count;
		if (cyclic && adapter.getItemsCount() > 0) {
			while (pos < 0) {
				pos += adapter.getItemsCount();
			}
			pos %= adapter.getItemsCount();
		} else if (scrolling) {
			// At the ends of a non-cyclic list during a drag, count is cut to the items actually
			// available. The rest of the offset stays in scrollOffset, so the content can be
			// pulled past the first or last item.
			if (pos < 0) {
				count = currentItem;
				pos = 0;
			} else if (pos >= adapter.getItemsCount()) {
				count = currentItem - adapter.getItemsCount() + 1;
				pos = adapter.getItemsCount() - 1;
			}
		} else {
			pos = Math.min(Math.max(pos, 0), adapter.getItemsCount() - 1);
		}
		// setCurrentItem resets the offset, so keep it aside
		int offset = scrollOffset;
		if (pos != currentItem) {
			setCurrentItem(pos, false);
		} else {
			invalidate();
		}
		scrollOffset = offset - count * getItemHeight();
		// Offsets larger than the view are folded back to between one and two view heights. For
		// example, with a height of 400, an offset of 900 becomes 500.
		if (scrollOffset > getHeight()) {
			scrollOffset = scrollOffset % getHeight() + getHeight();
		}
	}

	private void initialize(Context context) {
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		// itemTextSize is static, so each new wheel overwrites it from the dimension resource for
		// all wheels. It is used as the extra line spacing for every layout.
		itemTextSize = (int) context.getResources().getDimension(R.dimen.credit_card_valid_textsize);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	protected void notifyChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	protected void notifyScrollingStarted() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	protected void notifyScrollingFinished() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	private static final int[] SHADOW_COLORS = new int[] { 0xff111111, 0x00AAAAAA, 0x00AAAAAA };
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	private void initPaints() {
		// Each object is created once and reused. measureWidth calls this on every pass, which
		// also resets the background each time.
		if (centerPaint == null) {
			centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
			centerPaint.setTextSize(50);
		}
		if (itemPaint == null) {
			itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
			itemPaint.setTextSize(50);
			itemPaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
		}
		if (selectionDrawable == null) {
			selectionDrawable = getContext().getResources().getDrawable(R.drawable.wheel_val);
		}
		if (topShadow == null) {
			topShadow = new GradientDrawable(Orientation.TOP_BOTTOM, SHADOW_COLORS);
		}
		if (bottomShadow == null) {
			bottomShadow = new GradientDrawable(Orientation.BOTTOM_TOP, SHADOW_COLORS);
		}
		setBackgroundResource(R.drawable.wheel_bg);

	}

	private void drawShadows(Canvas canvas) {
		// The shadow bands are one visible-item share of the height each. For example, 400 px with
		// 5 items gives an 80 px gradient at the top and one at the bottom.
		topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
		topShadow.draw(canvas);

		bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems, getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}

	private void drawSelection(Canvas canvas) {
		// This draws the selection band at one item height around the vertical centre, such as
		// 160–240 px for a 400 px view with 80 px items.
		int center = getHeight() / 2;
		int offset = getItemHeight() / 2;
		selectionDrawable.setBounds(0, center - offset, getWidth(), center + offset);
		selectionDrawable.draw(canvas);
	}

	private void drawCenterItem(Canvas canvas) {
		canvas.save();
		canvas.translate(0, -centerLayout.getLineTop(1) + scrollOffset);
		centerPaint.setColor(0xFF000000);
		centerPaint.drawableState = getDrawableState();
		centerLayout.draw(canvas);
		canvas.restore();
	}

	private void drawItems(Canvas canvas) {
		itemPaint.setColor(0xF0000000);
		itemPaint.drawableState = getDrawableState();
		Rect bounds = new Rect();
		// The top of line visibleItems/2 of the multi-line layout is where the blank selected slot
		// appears after the one-line shift in drawCenterItem. The label and the single selected
		// item are placed at that height so they fill the slot.
		centerLayout.getLineBounds(visibleItems / 2, bounds);
		if (labelLayout != null) {
			canvas.save();
			canvas.translate(centerLayout.getWidth() + IMAGE_WIDTH_LABEL_PADDING, bounds.top);
			labelLayout.draw(canvas);
			canvas.restore();
		}
		if (itemLayout != null) {
			canvas.save();
			canvas.translate(0, bounds.top + scrollOffset);
			itemLayout.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Layouts are dropped after scrolls, adapter changes and setCurrentItem, so they are
		// rebuilt here. If no width was ever computed, the current view width is treated as exact.
		if (centerLayout == null) {
			if (itemsWidth == 0) {
				measureWidth(getWidth(), MeasureSpec.EXACTLY);
			} else {
				buildLayouts(itemsWidth, labelWidth);
			}
		}
		if (itemsWidth > 0) {
			canvas.save();
			// This DUMMY_OFFSET shift is paired with the DUMMY_OFFSET margin added in
			// measureWidth.
			canvas.translate(DUMMY_OFFSET, -DUMMY_OFFSET);
			drawCenterItem(canvas);
			drawItems(canvas);
			canvas.restore();
		}
		drawSelection(canvas);
		drawShadows(canvas);

	}

	private static final int DUMMY_OFFSET = 10;
	private static final int IMAGE_WIDTH_LABEL_PADDING = 8;

	private int measureWidth(int widthSize, int mode) {
		initPaints();

		int width;
		int maxLength = getMaxTextLength();
		// The item column is sized as the width of the digit "0" times the longest text length,
		// which suits numeric content. For example, 28 px per digit with 4 characters gives 112,
		// plus the 10 px DUMMY_OFFSET, for 122.
		if (maxLength > 0) {
			int charCenterWidth = (int) FloatMath.ceil(Layout.getDesiredWidth("0", centerPaint));
			itemsWidth = (int) (charCenterWidth * maxLength);
		} else {
			itemsWidth = 0;
		}
		itemsWidth += DUMMY_OFFSET;

		labelWidth = 0;
		if (label != null && label.length() > 0) {
			labelWidth = (int) FloatMath.ceil(Layout.getDesiredWidth(label, itemPaint));
		}

		boolean recalculate = false;
		if (mode == MeasureSpec.EXACTLY) {
			width = widthSize;
			recalculate = true;
		} else {
			// With no fixed width, the wheel asks for items, label and two DUMMY_OFFSET margins,
			// plus the padding only when a label exists.
			width = itemsWidth + labelWidth + 2 * DUMMY_OFFSET;
			if (labelWidth > 0) {
				width += IMAGE_WIDTH_LABEL_PADDING;
			}
			width = Math.max(width, getSuggestedMinimumWidth());

			if (mode == MeasureSpec.AT_MOST && widthSize < width) {
				width = widthSize;
				recalculate = true;
			}
		}

		if (recalculate) {
			// When the width is imposed, the space is split between items and label in proportion
			// to their natural widths. For example, a width of 300, items of 122 and a label of 60
			// give left = 272, items = 122·272/182 = 182 and label = 90. Without a label, the
			// items take left plus the unused padding.
			int left = width - IMAGE_WIDTH_LABEL_PADDING - 2 * DUMMY_OFFSET;
			if (left <= 0) {
				labelWidth = itemsWidth = 0;
			}
			if (labelWidth > 0) {
				itemsWidth = (int) ((double) itemsWidth * left / (itemsWidth + labelWidth));
				labelWidth = left - itemsWidth;
			} else {
				itemsWidth = left + IMAGE_WIDTH_LABEL_PADDING;
			}
		}

		if (itemsWidth > 0) {
			buildLayouts(itemsWidth, labelWidth);
		}
		return width;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = measureWidth(widthSize, widthMode);

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			// If the height is not fixed, it comes from computeMaxHeight, capped by an AT_MOST
			// limit.
			height = computeMaxHeight(centerLayout);
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}

		setMeasuredDimension(width, height);
	}

	final void settleScroll() {
		if (adapter == null) {
			return;
		}
		lastScrollOffset = 0;
		int distance = scrollOffset;
		int itemHeight = getItemHeight();
		// needToIncrease decides, with the sign of the offset, whether a jump to a neighbouring
		// item is allowed.
		boolean needToIncrease = distance > 0 ? currentItem < adapter.getItemsCount() : currentItem > 0;
		// Past half an item, the target overshoots by one item height plus one pixel, so the
		// polled doScroll steps to the neighbouring item. For example, with 80 px items, an offset
		// of 50 becomes a scroll of −31. Otherwise the offset is scrolled back to zero.
		if ((cyclic || needToIncrease) && Math.abs(distance) > (float) itemHeight / 2) {
			if (distance < 0) {
				distance += itemHeight + 1;
			} else {
				distance -= itemHeight + 1;
			}
		}
		if (Math.abs(distance) > MIN_DELTA_FOR_SCROLLING) {
			scroller.startScroll(0, 0, 0, distance, SCROLLING_DURATION);
			scheduleMessage(MSG_FLING);
		} else {
			endScrolling();
		}
	}

	final void beginScrolling() {
		if (!scrolling) {
			scrolling = true;
			notifyScrollingStarted();
		}
	}

	private void scheduleMessage(int messageId) {
		cancelMessages();
		handler.sendEmptyMessage(messageId);
	}

	private static final int MIN_DELTA_FOR_SCROLLING = 1;

	/**
	 * While itemHeight is nonzero, as with its starting value of 80, it is returned as is.
	 * Otherwise it is measured from the line spacing of the layout, and as a last resort an equal
	 * share of the view height is used.
	 */
	final int getItemHeight() {
		if (itemHeight != 0) {
			return itemHeight;
		} else if (centerLayout != null && centerLayout.getLineCount() > 2) {
			itemHeight = centerLayout.getLineTop(2) - centerLayout.getLineTop(1);
			return itemHeight;
		}
		return getHeight() / visibleItems;
	}

	void endScrolling() {
		if (scrolling) {
			notifyScrollingFinished();
			scrolling = false;
		}
		// Dropping the layouts with scrolling now false makes the next draw split the selected
		// item out into itemLayout again.
		clearLayouts();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The method always returns true so the view keeps getting the rest of the gesture. An
		// ACTION_UP that the detector does not handle snaps the wheel onto an item.
		if (getAdapter() == null) {
			return true;
		}
		if (!gestureDetector.onTouchEvent(event)) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				settleScroll();
			}
		}
		return true;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		clearLayouts();
		invalidate();
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int itemCount = adapter.getItemsCount();
		// A cyclic wheel wraps indices, so -1 with 10 items becomes 9. A non-cyclic wheel ignores
		// out-of-range calls, and an empty or missing adapter makes the call a no-op.
		if (index < 0 || index >= itemCount) {
			if (cyclic) {
				while (index < 0) {
					index += itemCount;
				}
				index %= itemCount;
			} else {
				return;
			}
		}
		if (index != currentItem) {
			// The animated path changes currentItem only later, through doScroll during the
			// scroll. The direct path clears the layouts and tells changing listeners at once.
			if (animated) {
				int itemsToScroll = index - currentItem;
				smoothScrollTo(itemsToScroll, SCROLLING_DURATION);
			} else {
				clearLayouts();
				int old = currentItem;
				currentItem = index;
				notifyChanged(old, currentItem);
				invalidate();
			}
		}
	}

	public void smoothScrollTo(int items, int time) {
		scroller.forceFinished(true);
		// The Scroller runs from the current offset to items × item height, and the handler
		// subtracts its progress. With a starting offset of 0 and items = 2 at 80 px, scrollOffset
		// falls to −160, which doScroll turns into two steps forward.
		lastScrollOffset = scrollOffset;
		int distance = items * getItemHeight();

		scroller.startScroll(0, lastScrollOffset, 0, distance - lastScrollOffset, time);
		scheduleMessage(MSG_SCROLL_TO);
		beginScrolling();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
		clearLayouts();
	}

	public void setInterpolator(Interpolator interpolator) {
		// Any running scroll is stopped before the Scroller is replaced, since the handler keeps
		// polling whatever Scroller the field holds.
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}

	public void setLabel(String newLabel) {
		// Only a changed label drops labelLayout, so buildLayouts creates a new one on the next
		// draw.
		if (label == null || !label.equals(newLabel)) {
			label = newLabel;
			labelLayout = null;
			invalidate();
		}
	}

	private static final int SCROLLING_DURATION = 10;
	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidate();
	}
	private void clearLayouts() {
		centerLayout = null;
		itemLayout = null;
		scrollOffset = 0;
	}
	private static int itemTextSize = 7;
	private int getMaxTextLength() {
		WheelAdapter adapter = getAdapter();
		if (adapter == null) {
			return 0;
		}
		int adapterLength = adapter.getMaximumLength();
		if (adapterLength > 0) {
			return adapterLength;
		}
		String maxText = null;
		int addItems = visibleItems / 2;
		// Without a fixed maximum from the adapter, only items from half a window before the
		// current one up to a full window after it are checked. The range is clamped to the
		// adapter bounds.
		for (int i = Math.max(currentItem - addItems, 0); i < Math.min(currentItem + visibleItems, adapter.getItemsCount()); i++) {
			String text = adapter.getItem(i);
			if (text != null && (maxText == null || maxText.length() < text.length())) {
				maxText = text;
			}
		}
		return maxText != null ? maxText.length() : 0;
	}

	private void buildLayouts(int itemsWidth, int labelWidth) {
		// A layout is rebuilt only when missing or wider than the new width. If it is narrower, it
		// is widened in place with increaseWidthTo.
		if (centerLayout == null || centerLayout.getWidth() > itemsWidth) {
			String itemsText = buildItemsText(scrolling);
			Alignment align = (labelWidth > 0) ? Alignment.ALIGN_OPPOSITE : Alignment.ALIGN_CENTER;
			centerLayout = new StaticLayout(itemsText, centerPaint, itemsWidth, align, 1, itemTextSize, false);
		} else {
			centerLayout.increaseWidthTo(itemsWidth);
		}
		// While scrolling, itemLayout is null and the selected item is drawn inside centerLayout,
		// so the whole column moves together.
		if (!scrolling && (itemLayout == null || itemLayout.getWidth() > itemsWidth)) {
			String text = getAdapter() != null ? getAdapter().getItem(currentItem) : null;
			text = text == null ? "" : text;
			Alignment align = (labelWidth > 0) ? Alignment.ALIGN_OPPOSITE : Alignment.ALIGN_CENTER;
			itemLayout = new StaticLayout(text, itemPaint, itemsWidth, align, 1, itemTextSize, false);
		} else if (scrolling) {
			itemLayout = null;
		} else {
			itemLayout.increaseWidthTo(itemsWidth);
		}
		if (labelWidth > 0) {
			if (labelLayout == null || labelLayout.getWidth() > labelWidth) {
				labelLayout = new StaticLayout(label, itemPaint, labelWidth, Alignment.ALIGN_NORMAL, 1, itemTextSize, false);
			} else {
				labelLayout.increaseWidthTo(labelWidth);
			}
		}
	}
}
