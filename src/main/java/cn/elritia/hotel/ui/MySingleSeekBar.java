/*
 * Draws a single-thumb horizontal slider from four drawable bitmaps: a white track, a red fill, a
 * red cap and a thumb, all scaled to the measured view size. onMeasure stores the size, and
 * initView derives radii, scales and vertical offsets from it. onDraw then places each bitmap with
 * a matrix, driven by the thumb's x position plx. A touch that starts on the thumb moves plx
 * within frontRadius..maxDistance, converts it to a 0–100 value and reports it to the
 * PointListener. setCustomPoint lets other code set the position as a fraction, which is applied
 * once on the next draw.
 */
package cn.elritia.hotel.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.elritia.hotel.R;
import cn.elritia.hotel.util.Loger;

public class MySingleSeekBar extends ImageView {
	private Paint paint;
	private float progressFrontDefaultWidth;
	private float progressBackWidthScale = 1.0f;
	private float progressFrontWidthScale;
	private float viewHeightScale = 1.0f;
	private float backRadius = 10;
	private float frontRadius = 10;
	private float progressBackTop = 0;
	private float progressFrontTop = 0;
	/**
	 * Rightmost allowed thumb x: frontRadius plus the fill length, set in initView.
	 */
	private float maxDistance;

	/** 外接的自定义滑块位置 */
	private float customPoint;
	/**
	 * Thumb centre x in pixels. 0 means not yet placed, so initView sets it to frontRadius only
	 * then, and later measure passes keep the current position.
	 */
	private int plx = 0;
	/**
	 * Set by isPointLeft on ACTION_DOWN and read by outOfBound on the moves that follow.
	 */
	private boolean isSelectPl;
	/** 最终的左边滑块的值 */
	private int result_left = 0;
	private PointListener pointListener;
	private String tag = "myseekbar";
	private Bitmap back_progress;
	private Bitmap point_left;
	private Bitmap red_image;
	private Bitmap red_image_head;
	private Resources resources;
	/**
	 * Sizes from the last measure specs, the basis for every scale and offset in initView.
	 */
	private int seekbarheight = 0;
	private int seekbarwidth = 0;

	public MySingleSeekBar(Context context) {
		this(context, null);
	}

	public MySingleSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		resources = context.getResources();
		back_progress = BitmapFactory.decodeResource(resources,
				R.drawable.seekbar_zhoubian_hotel_background_white);
		red_image = BitmapFactory.decodeResource(resources,
				R.drawable.seekbar_zhoubian_hotel_background_red);
		red_image_head = BitmapFactory
				.decodeResource(
						resources,
						R.drawable.seekbar_zhoubian_hotel_background_red_head);
		point_left = BitmapFactory.decodeResource(resources,
				R.drawable.seekbar_thumb);
	}

	/**
	 * Takes the spec sizes as given, whatever the mode, and reruns initView on every measure pass,
	 * so a size change rescales all bitmaps.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.seekbarheight = MeasureSpec.getSize(heightMeasureSpec);
		this.seekbarwidth = MeasureSpec.getSize(widthMeasureSpec);
		Loger.info(tag, "height\t::" + MeasureSpec.toString(heightMeasureSpec)
				+ "----" + "width\t::" + MeasureSpec.toString(widthMeasureSpec)
				+ "");
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Loger.info(tag, "getWidth()::" + getWidth() + "  getHeight()::"
				+ getHeight());

		/*
		 * 根据控件尺寸计算图片的拉伸比例
		 */
		initView();
	}

	private void initView() {

		// Example: a 400×40 view gives backRadius 20 (integer division), frontRadius 20 +
		// 360*16/1317 ≈ 24.37, a fill length of 360 and maxDistance ≈ 384.37.
		backRadius = seekbarheight / 2;
		frontRadius = backRadius
				+ (seekbarwidth - backRadius * 2.0f)
				* 16.0f / 1317.0f;
		progressFrontDefaultWidth = (seekbarwidth - seekbarheight) * 1;
		/*
		 * 只对白背景的宽度进行拉伸
		 */
		progressBackWidthScale = (float) (seekbarwidth - seekbarheight)
				/ (float) back_progress.getWidth();
		viewHeightScale = (float) seekbarheight
				/ (float) point_left.getHeight();

		// Centres the scaled track vertically; the red fill and cap sit a fixed 18/103 of the
		// scaled track height below the track's top.
		progressBackTop = (seekbarheight - back_progress.getHeight()
				* viewHeightScale)
				/ 2.0f;
		progressFrontTop = progressBackTop + back_progress.getHeight()
				* viewHeightScale * 18.0f / 103.0f;
		maxDistance = frontRadius + progressFrontDefaultWidth;
		Loger.info(
				tag,
				"边距是：：backRadius--" + backRadius + "----frontRadius----"
						+ frontRadius + "--progressBackTop--"
						+ progressBackTop + "----progressFrontTop---"
						+ progressFrontTop);

		Loger.info(
				tag,
				"组件比例是：progressBackWidthScale--" + progressBackWidthScale
						+ "--viewHeightScale--" + viewHeightScale
						+ "---progressFrontDefaultWidth---"
						+ progressFrontDefaultWidth);
		Loger.info(tag, "图片大小是：back_progress.getHeight()--"
				+ back_progress.getHeight() + "-----back_progress.getWidth()--"
				+ back_progress.getWidth() + "----red_image.getHeight()"
				+ red_image.getHeight() + "----red_image.getWidth()"
				+ red_image.getWidth());
		if (plx == 0) {
			plx = (int) frontRadius;
		}
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		/*
		 * 计算红色的长度,如果外部有同步控制的滑块，则进行计算
		 */
		if (this.customPoint != -1) {
			// getCustomPoint returns the pending fraction and resets it to -1, so an outside value
			// moves the thumb once and touches rule later draws. For example, 0.5 with a 360 px
			// fill puts plx at about 204. customPoint starts at 0, so the first draw places the
			// thumb at frontRadius.
			plx = (int) (frontRadius + progressFrontDefaultWidth * (getCustomPoint()));
		}
		/*
		 * 将白背景绘制上
		 */
		Loger.systemOut("1.plx=" + plx);

		Matrix progress_matrix = new Matrix();
		progress_matrix.postScale(progressBackWidthScale, viewHeightScale);
		progress_matrix.postTranslate(backRadius, progressBackTop);
		canvas.drawBitmap(back_progress, progress_matrix, paint);

		/* 绘制红色块 */
		Matrix progress_matrix1 = new Matrix();
		// The red fill's width follows the thumb: at plx == frontRadius its scale is 0 and nothing
		// shows. It is drawn from frontRadius + 5.
		progressFrontWidthScale = (plx - frontRadius) / red_image.getWidth();
		// 红色的拉伸比例
		progress_matrix1.postScale(progressFrontWidthScale, viewHeightScale);
		progress_matrix1.postTranslate(frontRadius + 5, progressFrontTop);
		canvas.drawBitmap(red_image, progress_matrix1, paint);

		// 绘制红色圆形
		Matrix progress_matrix2 = new Matrix();
		progress_matrix2.postScale(viewHeightScale, viewHeightScale);
		progress_matrix2.postTranslate(frontRadius, progressFrontTop);
		canvas.drawBitmap(red_image_head, progress_matrix2, paint);

		/*
		 * 绘制左边的触点
		 */
		Matrix point_matrix = new Matrix();
		point_matrix.postScale(viewHeightScale, viewHeightScale);
		// Centres the scaled thumb horizontally on plx, at the top of the view.
		point_matrix.postTranslate(plx - point_left.getWidth()
				* viewHeightScale / 2.0f, 0);
		Loger.systemOut("2.plx=" + plx);
		canvas.drawBitmap(point_left, point_matrix, paint);
	}

	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		Loger.info(tag,
				"-----------------------------------------------------------------------------------------");
		switch (event.getAction()) {
		// A down that misses the thumb returns false, so the view gets none of the rest of that
		// gesture. A hit falls through to the move branch, so the thumb jumps to the finger at
		// once.
		case MotionEvent.ACTION_DOWN:
			if (!isPointLeft(x, y)) {
				return false;
			}
		case MotionEvent.ACTION_MOVE:
			// 触点为Left
			x = outOfBound(x);
			makeLeftPointValue();
			if (pointListener != null) {
				pointListener.pointChanger(result_left);
			}
			Loger.systemOut("3.plx=" + plx);
			break;
		default:
			break;
		}
		// Redraws after every event that reaches here, including the actions the switch ignores.
		invalidate();
		return true;
	}

	/**
	 * 计算Left滑块的值
	 */
	private int makeLeftPointValue() {
		// Maps plx onto the fill length and rounds to a whole percent. With the 400×40 example,
		// plx 204 gives (204 − 24.37)/360 ≈ 0.499, so 50, and plx 384 gives 100. Ratios at or
		// below 0 come out as 0.
		float left_temp = (float) (plx - frontRadius)
				/ (float) (progressFrontDefaultWidth);
		if (left_temp <= 0) {
			result_left = 0;
		} else {
			result_left = Math.round(left_temp * 100);
		}
		return result_left;
	}

	/**
	 * 过滤越界的X
	 */
	private int outOfBound(int x) {
		Loger.info(tag, "越界管理前--X的值是：" + x);
		// The thumb moves only when the gesture began on it. maxDistance is truncated to int when
		// it is stored in plx.
		if (isSelectPl) {
			plx = x;
			if (plx < this.frontRadius) {
				plx = (int) this.frontRadius;
			} else if (plx > maxDistance) {
				plx = (int) maxDistance;
			}
			x = plx;
		}
		Loger.systemOut("plx=" + plx + "---x=" + x);
		return x;
	}

	private float getCustomPoint() {
		float temp = customPoint;
		customPoint = -1;
		return temp;
	}

	/**
	 * 设置外接的自定义的控制值百分比,最后将还原-1标识
	 */
	public void setCustomPoint(float customPoint) {
		this.customPoint = customPoint;
	}

	/**
	 * 是否Point--Left
	 */
	private boolean isPointLeft(int x, int y) {
		// The hit area is the thumb's span plus 10 px on either side; y plays no part.
		if (x >= (plx - frontRadius - 10)
				&& x <= (plx + frontRadius + 10)) {
			isSelectPl = true;
		} else {
			isSelectPl = false;
		}
		return isSelectPl;
	}

	public PointListener getPointListener() {
		return pointListener;
	}

	/**
	 * 设置滑动监听器
	 */
	public void setPointListener(PointListener pointListener) {
		this.pointListener = pointListener;
	}

	/**
	 * Receives the 0–100 value as a float on each handled down or move.
	 */
	public interface PointListener {
		/**
		 * 滑动时候，左边滑块的值
		 * 
		 * @param result_left
		 */
		public void pointChanger(float result_left);
	}
}
