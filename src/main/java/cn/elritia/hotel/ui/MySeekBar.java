/*
 * Two-thumb range bar over a 0–100 scale, drawn from bitmaps. onMeasure records the view size,
 * derives all geometry and resets both thumbs to the ends. onDraw paints a white track, a red bar
 * between the thumbs, and the two thumbs. Touches move a grabbed thumb, keep the thumbs at least a
 * tenth of the track apart, clamp them to the track, and convert pixel positions to values
 * reported through PointListener. plx and prx are the thumb centres in pixels.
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
import android.view.View;
import android.widget.ImageView;

import cn.elritia.hotel.R;
import cn.elritia.hotel.util.Loger;

public class MySeekBar extends ImageView{
	private static final String TAG = "MySeekBar";

	
	private Resources resources;
	private Bitmap back_progress,red_image,point_left,point_right;//背景，前景 left point  right point
	private Paint paint;
	private int seekbarheight = 0;//原seekbar所占空间
	private int seekbarwidth = 0;//原seekbar所占空间
	
	private float progressBackWidthScale = 1f;//背景进度条图片缩放比例（中间比例）
	private float viewHeightScale = 1f;//画布缩放比例（顶部以下比例）
	
	private float backRadius = 10f;
	private float frontRadius = 10f;
	private float progressFrontDefaultWidth;//前景进度条最大宽度
	private float progressBackTop = 0,progressFrontTop=0;//背景，前景 画点的离顶部的距离
	private float progressFrontWidthScale;//前景进度条图片缩放比例（中间比例）
	/**
	 * 最大触摸距离
	 */
	private float maxDistance;
	/**
	 * 最小触摸距离
	 */
	private float  minDistance;
	/**
	 * 点 坐标
	 */
	private int plx = 20;
	/**
	 * 点选中状态
	 */
	private boolean isSelectPl = false;
	private int prx = 100;
	private boolean isSelectPr = false;
	private boolean isTouched = false;
	private PointListener pointListener;
	
	/**
	 * These start at the full range and change only on touch, not on re-measure.
	 */
	private int result_left = 0,result_right = 100;///获取的结果
	
	public MySeekBar(Context context) {
		this(context, null);
	}
	public MySeekBar(Context context, AttributeSet attrs) {
		// Both constructors end here, so the bitmaps that initView and onDraw read are always decoded.
		super(context, attrs);
		resources = context.getResources(); 
		back_progress = BitmapFactory.decodeResource(resources, R.drawable.seekbar_zhoubian_hotel_background_white);
		red_image = BitmapFactory.decodeResource(resources, R.drawable.seekbar_zhoubian_hotel_background_red);
		point_left = BitmapFactory.decodeResource(resources, R.drawable.seekbar_thumb);
		point_right = BitmapFactory.decodeResource(resources, R.drawable.seekbar_thumb);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	seekbarheight = View.MeasureSpec.getSize(heightMeasureSpec);
    	seekbarwidth = View.MeasureSpec.getSize(widthMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		initView();
	}
	private void initView(){
		// Geometry for a 700x60 view: backRadius 30, and frontRadius 30 + 640*16/1317 ≈ 37.8. The
		// track is 640, so thumbs run from about 37.8 to maxDistance ≈ 677.8 and must stay
		// minDistance 64 apart.
		backRadius = seekbarheight/2;
		frontRadius = backRadius + (seekbarwidth-backRadius*2)*16/1317;
    	progressFrontDefaultWidth = (seekbarwidth-seekbarheight);
    	progressBackWidthScale = (float)(seekbarwidth-seekbarheight)/back_progress.getWidth();
    	// Thumbs are scaled to fill the view height, and the track bitmaps use the same vertical
    	// factor so their heights stay in proportion.
    	viewHeightScale = (float)seekbarheight/point_left.getHeight();
    	progressBackTop = (seekbarheight-back_progress.getHeight()*viewHeightScale)/2;
    	progressFrontTop = progressBackTop+back_progress.getHeight()*viewHeightScale*18/103;
    	maxDistance = frontRadius+progressFrontDefaultWidth;
    	minDistance = progressFrontDefaultWidth*0.1f;
    	// Each measure pass puts the thumbs back at the ends, though result_left and result_right
    	// keep their last values.
    	plx = (int)frontRadius;
    	prx = (int) (frontRadius+progressFrontDefaultWidth);
    	//画笔
    	paint = new Paint();
		paint.setAntiAlias(true);// 抗锯齿
		paint.setStyle(Paint.Style.FILL_AND_STROKE);// 绘图样式，对于设置文字和几何图形都有效
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
    	//matrix的变化(背景)
		Matrix progress_matrix = new Matrix();
		progress_matrix.postScale(progressBackWidthScale, viewHeightScale);
		progress_matrix.postTranslate(backRadius, progressBackTop);
		canvas.drawBitmap(back_progress, progress_matrix, paint);
		//matrix的变化(前景)
		Matrix progress_matrix2 = new Matrix();
		// The red bar's width follows the gap between the thumbs and is recomputed on every draw.
		progressFrontWidthScale  =(float) (prx-plx)/red_image.getWidth();
		progress_matrix2.postScale(progressFrontWidthScale, viewHeightScale);
		progress_matrix2.postTranslate(plx, progressFrontTop);
		canvas.drawBitmap(red_image, progress_matrix2, paint);
		//matrix的变化(point_left)
		Matrix point_matrix = new Matrix();
		point_matrix.postScale(viewHeightScale, viewHeightScale);
		// Centres the left thumb on plx at the top of the view; the right thumb reuses the same
		// matrix, shifted by the gap.
		point_matrix.postTranslate(plx-point_left.getWidth()*viewHeightScale/2, 0);
		canvas.drawBitmap(point_left, point_matrix, paint);
		point_matrix.postTranslate(prx-plx, 0);
		canvas.drawBitmap(point_right, point_matrix, paint);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result;
		int x = (int) event.getX();
		int y = (int) event.getY();
		Loger.info(TAG, "-----------------------------------------------------------------------------------------");
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The left thumb is tested first. When it is hit, short-circuiting skips
				// isPointRight, so isSelectPr keeps its previous value. Every later step checks
				// isSelectPl first, so the left thumb wins when both are in reach. Returning false
				// on a miss stops the rest of the gesture from reaching this view.
				if (!isPointLeft(x, y) && !isPointRight(x, y)){
					result = false;//触摸点不在左右点范围内
					break;
				}
				// 按下时选中了点，继续按移动处理
			case MotionEvent.ACTION_MOVE:
				// Order matters: distanceOffset may push the other thumb, outOfBound then clamps
				// both to the track, and only then are values computed from the final positions.
				x = distanceOffset(x);//距离补差
				x = outOfBound(x);
				makePointValue(x);//设置数值
				if(pointListener != null){
					pointListener.pointChanger(result_left, result_right);
				}
				// 继续重绘
			default:
				// Reached by fall-through from a hit or move, and by all other actions such as up;
				// these just redraw and consume the event.
				invalidate();//重绘视图
				result = true;
				break;
		}//switch data
		return result;
	}
	
	private void makePointValue(int x){//设置数值
		// When this move pushed the thumbs together, only the dragged thumb's value is read from
		// its position. The other is set 10 away (the minimum gap as a value), e.g. left 30 gives
		// right 40. Otherwise both values are read from their positions.
		if(isTouched){
			if (isSelectPl) {
				makeLeftPointValue();
				if(result_left == 90){
					result_right = 100;
				}else{
					result_right = result_left + (90-80);//result_max = 100
				}
			} else if (isSelectPr) {
				makeRightPointValue();
				if(result_right == 10){
					result_left = 0;
				}else{
					result_left = result_right - (100-90);//result_min = 0
				}
			}
		}else{
			makeLeftPointValue();
			makeRightPointValue();
		}
	}
	private int makeRightPointValue() {
		// Fraction along the track, e.g. prx 357 with frontRadius 37.8 and track 640 gives 0.499,
		// so 50; at or past the end the value is 100.
		float right_temp = (prx - frontRadius)/ progressFrontDefaultWidth;
		if(right_temp>=1){
			result_right = 100;
		}else{
			result_right = Math.round(100 * right_temp);
		}
		return result_right;
	}
	private int makeLeftPointValue() {
		float left_temp = (plx - frontRadius)
				/ progressFrontDefaultWidth;
		if (left_temp <= 0) {
			result_left = 0;
		} else {
			result_left = Math.round(100 * left_temp);
		}
		return result_left;
	}
	//防止左右点越界
	private int outOfBound(int x) {
		// The left thumb is held between the track start and maxDistance minus minDistance;
		// reaching the far end also pins the right thumb to the end.
		if(isSelectPl){
			plx = x;
			if(plx < frontRadius){
				plx = (int) frontRadius;
			}else if(plx+minDistance > maxDistance){
				prx = (int) maxDistance;
				plx = (int) (prx-minDistance);
			}
			x = plx;
		}else if(isSelectPr){
			prx = x;
			// The right thumb is held between frontRadius plus minDistance and maxDistance; near
			// the start, both thumbs reset to the minimum span at the track start.
			if(prx < frontRadius + minDistance){
				plx = (int) frontRadius ;
				prx = (int) (plx+minDistance);
			}else if(prx > maxDistance){
				prx = (int) maxDistance;
			}
			x = prx;
		}//判断点
		return x;
	}

	private int distanceOffset(int x) {
		// Reset on every move, so makePointValue derives the other thumb's value only when this
		// move pushed it.
		isTouched = false;//是否触发两点距离补差
		if(isSelectPl){
			// Dragging within minDistance of the other thumb pushes it along, so the gap stays
			// exactly minDistance.
			if(prx-x<minDistance){
				plx = x;//x重新定位 plx
				prx = (int) (plx+minDistance);
				isTouched = true;
			}
		}else if(isSelectPr){
			if(x-plx<minDistance){
				prx = x;//x重新定位 prx
				plx = (int) (prx-minDistance);
				isTouched = true;
			}
		}
		return x;
	}
	private boolean isPointRight(int x,int y) {//触摸点在右侧点
		// The hit test uses x only: the thumb centre plus or minus backRadius + 10 px, e.g. prx
		// 677 and backRadius 30 accept x from 637 to 717.
		if(x>=(prx-backRadius-10) && x<=(prx+backRadius+10)){
			isSelectPr = true;
		}else{
			isSelectPr = false;
		}
		return isSelectPr;
	}
	private boolean isPointLeft(int x,int y){
		if(x>=(plx-backRadius-10) && x<=(plx+backRadius+10)){
			isSelectPl = true;
		}else{
			isSelectPl = false;
		}
		return isSelectPl;
	}
	
	public PointListener getPointListener() {
		return pointListener;
	}
	public void setPointListener(PointListener pointListener) {
		this.pointListener = pointListener;
	}

	/**
	 * 返回点的刻度
	 */
	public interface PointListener{
		/**
		 * Receives result_left and result_right, the 0–100 integers, passed as floats.
		 */
		void pointChanger(float leftValue, float rightValue);
	}


	
}
