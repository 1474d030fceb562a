/*
 * A circular countdown: a background circle, a seconds number with a unit label and a progress
 * arc. CountDownPainter owns the paints, rectangle and start angle that onDraw reads.
 * CountDownTicker is started through startCountDown. Each draw widens the arc by 5 degrees and
 * invalidates again until the arc reaches the progress/maxValue fraction of 360 degrees. This
 * gives a sweep animation driven only by redraws.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.elritia.hotel.CircleProgressBarStyle;

public class CountDownView extends View{

    private Drawable background;//背景Drawable
    /**
     * Persists across draws and is never reset when progress changes, so a later setNum continues
     * from the current sweep.
     */
    private float sweepAngle = 0;//扫描过的角度
    private float progress;
    float maxValue;
    Context context;
    
    private CountDownPainter drawer;
    private CountDownTicker timer;
    public CountDownView(Context context) {
        super(context);
        initState();
    }

    /**
     * The number drawn in the centre. It is 60 after the XML constructor but 0 after the code-only
     * constructor.
     */
    int seconds;
    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initState();
        // Attribute positions: 0 max value, 1 showRing, 2 ring width, 3 ring colour, 4 direction.
        TypedArray a = context.obtainStyledAttributes(attrs, CircleProgressBarStyle.CircleProgressBar);
        maxValue = a.getInteger(0, 10);
        boolean showRing = a.getBoolean(1, true);
        // 若使用空心绘制，则设置空心大小
        int ringWidth = a.getInt(2, 3);
        drawer.setShowRing(showRing);
        // The ring width reaches the painter only when showRing is false.
        if (!showRing)
            drawer.setRingWidth(ringWidth);

        // 前景圆环颜色控制
        int ringColor = a.getColor(3, 0xffff6700);
        drawer.setRingColor(ringColor);
        drawer.direction = a.getInt(4, 0);
        seconds = 60;
        a.recycle();
    }

    private void initState() {
        drawer = new CountDownPainter(this);
        timer = new CountDownTicker(this);
        maxValue  = 10;
        // With these defaults the target arc is 7.5/10 × 360 = 270 degrees.
        progress  = 7.5f;
    }
    public void startCountDown(){
    	timer.start();
    }
    /**
     * Updates the drawn number to the new start value. The ticker is started first.
     */
    public void startCountDown(int seconds){
    	timer.start(seconds);
    	this.seconds = seconds;
    }
    @Override
    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        super.onDraw(canvas);

        /** 画最外面的大圆环 */
        canvas.drawArc(drawer.rect, 0, 360, drawer.useCenter, drawer.bgPaint); // 绘制进度条背景圆圈

        String text = seconds+"";// 实时的	剩余时间
        int textWidth = (int) drawer.textPaint.measureText(text + "");

        //绘制文字到画布，第三　四个参数表示绘制文字的起始点，要保证文字能够在圆环内部
        
        int cowWidth = (int)drawer.unitPaint.measureText("秒");
        // Centred horizontally by subtracting half the measured text width. The unit's width is
        // used as a vertical offset, minus 4 px.
        canvas.drawText(seconds+"", getWidth()/2-textWidth/2, getHeight()/2 + cowWidth/2 - 4, drawer.textPaint);
        // The unit sits at height/1.3, e.g. 100 px down in a 130 px view.
        canvas.drawText("秒", getWidth()/2 - cowWidth/2, (float)(getHeight()/1.3), drawer.unitPaint);
        // Example: progress 7.5 of 10 gives 270 degrees. The sweep reaches 270 after 54 draws.
        // Until then each draw calls invalidate, and after that the full arc is drawn and the
        // redraw loop stops.
        float tmp = progress/maxValue;
        float dstCenterAngles = 360 * (tmp);
        sweepAngle += 5.0f;//每次重绘增加的扫描角度
        if(dstCenterAngles <= sweepAngle){
            canvas.drawArc(drawer.rect, drawer.startAngle ,dstCenterAngles,drawer.useCenter,drawer.progressPaint);
        }else{
            canvas.drawArc(drawer.rect, drawer.startAngle,sweepAngle,drawer.useCenter,drawer.progressPaint);
            // The wrap only matters when the target exceeds 360, which happens if progress is
            // above maxValue.
            if(sweepAngle >= 360)
                sweepAngle = 0;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes unless a background exists, in which case its minimum size is
        // requested. resolveSize then reconciles this with the parent's limits.
        int minW = MeasureSpec.getSize(widthMeasureSpec);
        int minH = MeasureSpec.getSize(heightMeasureSpec);
        background = getBackground();
        if (background != null) {
            minW = background.getMinimumWidth();
            minH = background.getMinimumHeight();
        }
        setMeasuredDimension(resolveSize(minW, widthMeasureSpec), resolveSize(minH, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The painter's rectangle follows the view size, so the arcs scale with it.
        drawer.setRectSize(w, h);
    }

    /**
     * 设置当前进度值
     * @param progress
     */
    public synchronized void setMainProgress(int progress) {

        // Clamped to 0..maxValue before redrawing, e.g. 15 with a max of 10 becomes 10 and -3
        // becomes 0.
        this.progress = progress;

        if (this.progress < 0) {
            this.progress = 0;
        }
        if (this.progress > maxValue) {
        	this.progress = maxValue;
        }
        invalidate();
    }

    /**
     * 设置进度最大值和当前进度
     * @param maxValue
     * @param progress
     */
    public void setNum(float maxValue,float progress) {
    	// Unlike setMainProgress, no clamping is done here.
    	this.maxValue = maxValue;
    	this.progress = progress;
        invalidate();
    }
}
