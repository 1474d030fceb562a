/*
 * A circular score display: a background circle, the score with a unit label side by side, and an
 * arc for grade/maxGrade. GradePainter holds the paints, rectangle and start angle used in onDraw.
 * onDraw grows the arc 5 degrees per draw and invalidates itself until it reaches the target, so
 * the arc sweeps in after each score change.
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

public class GradeImageView extends View{

    private Drawable background;//背景Drawable
    private float sweepAngle = 0;//扫描过的角度
    private float grade;
    float maxGrade;
    Context context;
    
    private GradePainter drawer;
    private GradeAnimator animator;
    public GradeImageView(Context context) {
        super(context);
        initState();
    }

    public GradeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initState();
        TypedArray a = context.obtainStyledAttributes(attrs, CircleProgressBarStyle.CircleProgressBar);
        // Attribute positions: 0 max grade, 1 showRing, 2 ring width (default 1), 3 ring colour, 4
        // direction.
        maxGrade = a.getInteger(0, 10);
        boolean showRing = a.getBoolean(1, true);
        int ringWidth = a.getInt(2, 1);
        drawer.setShowRing(showRing);
        if (!showRing)
            drawer.setRingWidth(ringWidth);

        // 前景圆环颜色控制
        int ringColor = a.getColor(3, 0xff1fd003);
        drawer.setRingColor(ringColor);
        drawer.direction = a.getInt(4, 0);
        a.recycle();
    }

    private void initState() {
        drawer = new GradePainter(this);
        animator = new GradeAnimator(this);
        maxGrade  = 10;
        // A zero grade gives a zero target angle, so no arc shows until a score is set.
        grade  = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        super.onDraw(canvas);

        /** 画最外面的大圆环 */
        canvas.drawArc(drawer.rect, 0, 360, drawer.useCenter, drawer.bgPaint); // 绘制进度条背景圆圈

        // Exactly 10 prints as "10"; other values use float text, e.g. 7 gives "7.0".
        String text = grade==10?"10":grade+"";// 分数文本
        int textWidth = (int) drawer.textPaint.measureText(text + "");

        //绘制文字到画布，第三　四个参数表示绘制文字的起始点，要保证文字能够在圆环内部
        
        int cowWidth = (int)drawer.unitPaint.measureText("分");
        // The score and unit are centred as one block. Example: width 200, text 40, unit 20 puts
        // the score at x=70 and the unit at x=110.
        canvas.drawText(text+"", (getWidth()-(cowWidth + textWidth))/2, getHeight()/2 + cowWidth/2 - 4, drawer.textPaint);
        canvas.drawText("分", textWidth + (getWidth()-(cowWidth + textWidth))/2, getHeight()/2 + cowWidth/2 - 4, drawer.unitPaint);
        // Example: grade 8 of 10 gives 288 degrees. After 57 draws the sweep is 285, so the 58th
        // draw (290) draws the full 288 and stops invalidating.
        float tmp = grade/maxGrade;
        float dstCenterAngles = 360 * (tmp);
        sweepAngle += 5.0f;//每次重绘增加的扫描角度
        if(dstCenterAngles <= sweepAngle){
            canvas.drawArc(drawer.rect, drawer.startAngle ,dstCenterAngles,drawer.useCenter,drawer.progressPaint);
        }else{
            canvas.drawArc(drawer.rect, drawer.startAngle,sweepAngle,drawer.useCenter,drawer.progressPaint);
            if(sweepAngle >= 360)
                sweepAngle = 0;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same sizing rule as the other widgets: a background's minimum size wins over the spec,
        // and resolveSize applies the parent's limits.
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
        drawer.setRectSize(w, h);
    }

    /**
     * 设置当前进度值
     * @param progress
     */
    public synchronized void setMainProgress(int progress) {

        // Clamped into 0..maxGrade, e.g. 12 of 10 becomes 10.
        this.grade = progress;

        if (this.grade < 0) {
            this.grade = 0;
        }
        if (this.grade > maxGrade) {
        	this.grade = maxGrade;
        }
        invalidate();
    }

    /**
     * 设置最大分数和当前分数
     * @param maxGrade
     * @param grade
     */
    public void setNum(float maxGrade,float grade) {
    	// No clamping here, so a grade above maxGrade yields more than 360 degrees.
    	this.maxGrade = maxGrade;
    	this.grade = grade;
        invalidate();
    }
}
