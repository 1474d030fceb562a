/*
 * A five-stop distance slider (500 m up to 10 km) drawn over a background bitmap, with a draggable
 * thumb bitmap. The constructor decodes the bitmaps, converts dp sizes and builds the paints. The
 * first onMeasure then fixes all geometry once from the measured size. Touches set dragging,
 * thumbX and selectedIndex: a drag moves the thumb, and a short tap or a release picks a stop and
 * passes x to SnapTask. onDraw paints the track, the filled line, the passed dots, the labels and
 * the thumb from those fields.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.elritia.hotel.R;
import cn.galletra.util.DensityUtils;

public class SingleButtonSeekBar extends ImageView {
	private float offsetX, offsetY;
	private int viewHeight = 0, viewWidth = 0;
	private int textMargin = 10;
	private int dotSize = 15;
	private int lineY;
	private int textY;
	private int thumbY;
	private int lineOffsetY = 9;
	private int lineWidth = 7;
	private int textSize = 12;
	private int bgWidth = 0;
	private int bgHeight;
	private float leftX = 0;

	private Bitmap background;
	private Bitmap thumb;
	private float thumbOffset;
	float maxX, minX = 0;
	private Context context;
	private int textHeight = 0;

	int thumbX = 0;
	private boolean dragging = false;
	Matrix bgMatrix = new Matrix(), textMatrix = new Matrix();

	private Resources resources;
	private Paint textPaint, bitmapPaint, linePaint, dotPaint;
	private int maxIndex = 0;
	float stepWidth = 0;
	PointListener listener;

	private boolean enabled = false;
	int selectedIndex = 0;
	/**
	 * labels and distances are parallel: selectedIndex i means labels[i] and distances[i] metres.
	 */
	String[] labels = new String[] { "500米内", "1公里内", "3公里内", "5公里内","10公里内" };
	int[] distances = new int[] { 500, 1000, 3000, 5000, 10000 };
	private boolean initialized = false;
	/**
	 * Starting stop index; 2 puts the thumb at "3公里内".
	 */
	private int defaultPosition = 2;

	public SingleButtonSeekBar(Context context) {
		super(context);
		init(context);
	}

	public SingleButtonSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Changes thumbX only while dragging; with stepWidth 100 and maxIndex 4, an x more than 400 px
	 * past minX pins the thumb at maxX − thumbOffset, and x below minX puts it at minX plus half
	 * the thumb width.
	 */
	private int clampThumbX(int x) {
		if (dragging) {
			thumbX = x;
			if (x < minX) {
				thumbX = (int) minX + thumb.getWidth() / 2;
			} else {
				if (x - minX > maxIndex * stepWidth) {
					thumbX = (int) (maxX - thumbOffset);
				}
			}
			x = thumbX;
		}
		return x;
	}

	/**
	 * Maps a tap to the first stop whose distance from x, measured from minX, is under the thumb
	 * width, and y must lie within the thumb's height. With stepWidth 100 and a 40 px thumb, 215
	 * gives stop 2 and 260 gives -1.
	 */
	private int getIndexAt(int x, int y) {
		x -= minX;
		y -= thumbY;
		if (y > 0 && y < thumb.getHeight()) {
			for (int i = 0; i <= maxIndex; i++) {
				int offsetX = (int) (x - i * stepWidth);
				if (Math.abs(offsetX) < thumb.getWidth()) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 在整个view的中间
	 */
	private void initLayout() {
		// Runs once, on the first measure; later size changes keep the first geometry.
		if (!initialized) {
			initialized = true;
			bgHeight = background.getHeight();
			bgWidth = background.getWidth() + (thumb.getWidth() - bgHeight) / 2;
			textHeight = (int) (thumb.getHeight()
					+ textPaint.measureText(labels[0].substring(0, 1)) + textMargin);
			offsetX = (viewWidth - bgWidth) / 2;
			leftX = offsetX + (thumb.getWidth() - bgHeight) / 2;
			offsetY = (viewHeight - textHeight) / 2;
			lineY = (int) (offsetY + (thumb.getHeight() - bgHeight) / 2);
			textY = lineY + thumb.getHeight() + textMargin;
			bgMatrix.setTranslate(leftX, lineY);
			textMatrix.setTranslate(0, lineY);
			maxIndex = labels.length - 1;
			// Integer division: a 420 px background with 20 px dots gives 400/4 = 100 px between
			// stops.
			stepWidth = (background.getWidth()-dotSize) / maxIndex;
			thumbOffset = stepWidth;
			maxX = labels.length * stepWidth + leftX - dotSize / 2;
			thumbY = (int) offsetY;

			thumbX = (int) (offsetX + defaultPosition * stepWidth);
			minX = (int) offsetX;

		}
	}

	private void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * dp fields are converted in place, so the check on initialized keeps them from being
	 * converted twice.
	 */
	private void init(Context context) {
		if (!initialized) {
			this.context = context;
			resources = context.getResources();
			background = BitmapFactory.decodeResource(resources,
					R.drawable.seekbar_zhoubian_hotel_background_white);
			thumb = BitmapFactory.decodeResource(resources,
					R.drawable.seekbar_thumb);
			
			// dp转像素
			textMargin = DensityUtils.dip2px(this.context, textMargin);
			dotSize = DensityUtils.dip2px(this.context, dotSize);
			lineWidth = DensityUtils.dip2px(this.context, lineWidth);
			textSize = DensityUtils.dip2px(this.context, textSize);
			lineOffsetY = DensityUtils.dip2px(this.context, lineOffsetY);
			
			initPaints();
		}
	}

	/**
	 * Static entry to the private sleep for a given bar.
	 */
	static void access$1000(SingleButtonSeekBar bar, long millis) {
		bar.sleep(millis);
	}

	/**
	 * Finds the first stop at or past dx, then picks it or the stop before by the midpoint; with
	 * stepWidth 100, dx 140 gives 1 and dx 160 gives 2. Past the last stop it sets selectedIndex
	 * and returns x itself, which the ACTION_UP handling does not use.
	 */
	private int getNearestIndex(int x) {
		// x is the coord from the beginning of the view's left side
		if (x > minX + maxIndex * stepWidth) {
			selectedIndex = labels.length - 1;
			return x;
		}
		int dx = (int) (x - minX);
		for (int i = 0; i <= maxIndex; i++) {
			if (dx > i * stepWidth) {
				continue;
			} else {
				float avg = (i * stepWidth + (i - 1) * stepWidth) / 2;
				if (dx <= avg) {
					return i - 1;
				} else {
					return i;
				}
			}
		}
		return x;
	}

	private void initPaints() {
		// init textPaint----------------
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);

		// init bgPaint--------------
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// init linePaint---------------
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(0xFFFF6700);
		linePaint.setStrokeWidth(lineWidth);
		// init dotPaint----------------
		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setColor(0xFFFF6700);
	}

	/**
	 * Only x is tested against the thumb's span; the result is also stored in dragging, which
	 * controls clampThumbX.
	 */
	private boolean isTouchingThumb(int x, int y) {
		if (x >= thumbX && x <= thumbX + thumb.getWidth()) {
			dragging = true;
		} else {
			dragging = false;
		}
		return dragging;
	}

	private void snapToX(int x) {
		SnapTask task = new SnapTask(this);
		task.execute(x);
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 背景
		canvas.drawBitmap(background, bgMatrix, bitmapPaint);
		// 线条
		canvas.drawLine(3 + leftX, lineY + lineOffsetY, thumbX
				+ thumb.getWidth() / 2, lineY + lineOffsetY, linePaint);
		// 刻度点
		for (int i = 0; i <= maxIndex; i++) {
			// A dot is filled only when it lies at or left of thumbX, so passed stops show as
			// reached.
			int x = (int) (i * stepWidth+leftX+dotSize/2);
			if (x <= thumbX) {
				canvas.drawCircle(x, lineY + lineOffsetY, dotSize / 2, dotPaint);
			}
		}
		// 标签
		for (int i = 0; i < labels.length; i++) {
			canvas.drawText(labels[i], stepWidth * i + leftX + dotSize / 2,
					textY, textPaint);
		}
		// 滑块
		Matrix thumbMatrix = new Matrix();
		thumbMatrix.setTranslate(thumbX, thumbY);
		canvas.drawBitmap(thumb, thumbMatrix, bitmapPaint);
		
	}

	/**
	 * 自定义测量
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Spec sizes are read before super so initLayout sees them on the first measure.
		viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		initLayout();
	}

	private int downX = 0;
	private long downTime = 0L;
	private boolean clicked = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = 0;
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		// A down on the thumb is marked as a drag (downTime −1) rather than a tap.
		case MotionEvent.ACTION_DOWN:
			downTime = System.currentTimeMillis();
			downX = x;
			if (isTouchingThumb(x, y)) {
				downTime = -1L;
				clicked = false;
			}
			// fall through
		case MotionEvent.ACTION_MOVE:
			// Movement past 5 px from the down point turns a tap into a drag.
			if ((Math.abs(x - downX)) > 5) {
				downTime = -1L;
				clicked = false;
				x = clampThumbX(x);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A non-drag release within 2000 ms is a tap resolved by getIndexAt; a drag snaps to
			// the nearest stop.
			if (downTime != -1L) {
				index = -1;
				if (Math.abs(System.currentTimeMillis() - downTime) <= 2000L) {
					index = getIndexAt(x, y);
					clicked = true;
				}
			} else {
				int nearest = getNearestIndex(x);
				if (x < minX) {
					selectedIndex = 0;
					// index is still 0 in this branch, so these returns give false and skip the
					// snap and invalidate.
					return index != 0;
				}
				if (x > minX + maxIndex * stepWidth) {
					selectedIndex = labels.length - 1;
					return index != 0;
				}
				index = nearest;
			}
			// -1 means a tap missed every stop or was held over 2000 ms; selection and thumb are left unchanged.
			if (index != -1) {
				selectedIndex = index;
				snapToX(x);
			}
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * Takes effect only before the first measure, since initLayout reads it once.
	 */
	public void setDefaultPosition(int defaultPosition) {
		this.defaultPosition = defaultPosition;
	}

	public void setPointListener(PointListener listener) {
		this.listener = listener;
	}

}
