/*
 * A horizontal score bar. Each draw fills the background, then a rectangle from the left edge
 * whose width is value/maxValue of the view width. Colours default to white background and the
 * yellow resource fill. setBackgroundColor and setFontColor only store values that onDraw applies.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.elritia.hotel.R;

public class GradeView extends View {
	float maxValue = 10;
	float value = 8;
	private Paint paint;
	private Rect rect;
	/**
	 * A value of 0 means unset. Because of this, a fully transparent colour (also 0) cannot be
	 * chosen through either setter.
	 */
	private int fontColor;
	private int backgroundColor;
	
	public GradeView(Context context) {
		super(context);
		initPaint(context);
	}
	
	public GradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}
	
	public GradeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint(context);
	}

	private void initPaint(Context context) {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		// 设置缺省的颜色为黄色
		paint.setColor(context.getResources().getColor(R.color.yellow_default));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Falls back to white when no background colour was given.
		if (backgroundColor!=0) {
			canvas.drawColor(backgroundColor);
		}else {
			canvas.drawColor(Color.WHITE);
		}
		if (fontColor!=0) {
			paint.setColor(fontColor);
		}
		// 设置笔触宽度为视图的高度
		paint.setStrokeWidth(getHeight());
		// 计算矩形的长度
		int vw = (int)(value/maxValue * getWidth());
		// 从左上角绘制到计算出的长度和视图高度
		rect = new Rect(0,0,vw, getHeight());
		
		// Example: value 8, max 10, width 200 gives a filled width of 160 px over the full height.
		canvas.drawRect(rect, paint);
		super.onDraw(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int minW = MeasureSpec.getSize(widthMeasureSpec);
	    int minH = MeasureSpec.getSize(heightMeasureSpec);
		// Takes exactly what the spec offers, with no intrinsic size of its own.
		setMeasuredDimension(resolveSize(minW, widthMeasureSpec), resolveSize(minH, heightMeasureSpec));
	}
	/**
	 * 自行提供背景颜色的接口
	 * @param color
	 */
	@Override
	public void setBackgroundColor(int color){
		// Does not call super, so the View's real background is untouched. There is no invalidate,
		// so the colour applies at the next draw.
		this.backgroundColor = color;
	}
	/**
	 * 自行提供填充颜色的接口
	 * @param color
	 */
	public void setFontColor(int color){
		this.fontColor = color;
	}

	/**
	 * 显示分数
	 * @param maxValue 最大值
	 * @param value 当前值
	 */
	public void setNum(float maxValue,float value) {
    	// Invalidates so the bar is redrawn with the new ratio.
    	this.maxValue = maxValue;
    	this.value = value;
        invalidate();
    }
}
