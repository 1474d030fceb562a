/*
 * A two-thumb price range bar drawn on a background bitmap, with dots and labels at fixed price
 * levels. onMeasure calls layoutBars once to fix all geometry and place the thumbs from the
 * default prices. Touch events pick a thumb by x, drag it while keeping at least one step between
 * the thumbs, and on release convert the position to a level index. The result goes to
 * LevelChangeTask or straight to the PriceChangeListener. Level indexes 0 to 3 map to priceLevels,
 * and index 4 means there is no upper bound.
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

public class MySeekBar extends ImageView {
	
	private Context context;
	
	private Resources resources;
	
	private Paint textPaint;
	
	private Paint bitmapPaint;
	
	private Paint linePaint;
	
	private Paint dotPaint;
	/**
	 * 背景
	 */
	private Bitmap backgroundBitmap;
	
	/**
	 * 拖动按钮
	 */
	private Bitmap leftThumb;
	
	private Bitmap rightThumb;
	
	private int backgroundHeight;
	
	/**
	 * Given in dp and converted once to pixels in initResources.
	 */
	private int padding = 10;
	
	private int dotSize = 15;
	
	private int lineStroke = 7;
	
	private int textSize = 17;
	
	private int lineOffset = 0;
	
	private int viewHeight = 0;
	
	private int viewWidth = 0;
	
	private float offsetX;
	
	private float offsetY;
	
	private int barStartX = 0;
	
	private int labelHeight = 0;
	
	private float barLeft = 0;
	
	//背景的Y坐标
	private int barTop;

	float minX = 0;

	float maxX;
	
	/**
	 * Set only by layoutBars, so geometry and default positions are computed on the first measure
	 * and never again.
	 */
	private boolean initialized ;
	
	//左拖动按钮位置
	int leftPos = 0;
	
	
	//左拖动按钮是否被选中
	private boolean leftSelected  = false;
	
	//右拖动按钮位置
	int rightPos = 0;
	
	//右拖动按钮是否被选中
	private boolean rightSelected = false;
	
	//是否快要靠拢
	private boolean snapped = false;
	
	//背景图片的matrix
	Matrix leftMatrix = new Matrix();
	
	Matrix rightMatrix = new Matrix();
	
	//按下时的点击位置
	private int downX;
	
	//整个价格列表的最大价格
	private int maxNum = 600;
	//整个价格列表的最小价格
	private int minNum = 0;
	
	PriceChangeListener pointListener; 
	
	//阶梯级别的次数
	private int stepCount = 0;
	
	private int thumbY;
	
	private float snapRange;
	
	float stepSpacing = 0;
	//selected 与 已选择可拖动位置　接近　时
	boolean canSnap = false;
	
	//左右拖动按钮的默认价格
	private int defaultMinPrice;
	
	private int defaultMaxPrice;
	
	//当前位置对应的价格等级
	int leftLevel = 0;
	
	int rightLevel = 0;
	
	/**
	 * Level i sits at minX + i*stepSpacing; a fifth level, one step past 600, is labelled 不限 and
	 * stands for Integer.MAX_VALUE.
	 */
	int[] priceLevels = {0,150,300,600};
	
	public MySeekBar(Context context) {
		super(context);
		initResources(context);
	}
	
	public MySeekBar(Context context,AttributeSet set) {
		super(context, set);
		initResources(context);
	}
	
	/**
	 * 初始化图片资源
	 * @param context 
	 */
	private void initResources(Context context){
		// Loads the shared background and both thumb bitmaps, and scales the dp fields to pixels
		// before the paints are made from them.
		if(!initialized){
			this.context = context;
			this.resources = context.getResources();
			backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.seekbar_zhoubian_hotel_background_white);
			leftThumb = BitmapFactory.decodeResource(resources, R.drawable.seekbar_thumb);
			rightThumb = BitmapFactory.decodeResource(resources, R.drawable.seekbar_thumb);
			padding = DensityUtils.dipToPx(this.context, padding);
			dotSize = DensityUtils.dipToPx(this.context, dotSize);
			lineStroke = DensityUtils.dipToPx(this.context, lineStroke);
			textSize = DensityUtils.dipToPx(this.context, textSize);
			lineOffset = (int) this.context.getResources().getDimension(R.dimen.seekbar_offset);
			initPaints();
		}
	}
	
	/**
	 * 初始化画笔
	 */
	private void initPaints(){
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(0xffea5a6f);
		linePaint.setStrokeWidth(lineStroke);
		
		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setColor(0xffea5a6f);
	}
	
	/**
	 * 初始化计算参数，如长宽位置，拖动按键初始位置
	 */
	private void layoutBars(){
		if(!initialized){
			initialized = true;
			backgroundHeight = backgroundBitmap.getHeight();
			// The full drawing width is the background width plus the thumb's overhang on one
			// side; offsetX centres that width in the measured view.
			barStartX  = backgroundBitmap.getWidth()+(leftThumb.getWidth()-backgroundHeight)/2;
			labelHeight = (int) (leftThumb.getHeight()+textPaint.measureText("￥")+padding);
			offsetX = (viewWidth - barStartX)/2;
			//背景的X坐标
			barLeft = offsetX+(leftThumb.getWidth()-backgroundHeight)/2;
			offsetY = (viewHeight - labelHeight)/2;
			barTop = (int) (offsetY+(leftThumb.getHeight()-backgroundHeight)/2);
			textY = barTop+leftThumb.getHeight()+padding;
			leftMatrix.setTranslate(barLeft, barTop);
			rightMatrix.setTranslate(0, barTop);
			stepCount = priceLevels.length;
			//快要靠拢的最小范围
			stepSpacing = (backgroundBitmap.getWidth()-dotSize)/priceLevels.length;
			snapRange = stepSpacing;
			// Starting at 4, one past the last array index, puts the right thumb at 不限 until a
			// default max moves it.
			rightLevel = stepCount;
			// The right end of the bar is one step past the last price; with a spacing of 92 and
			// barLeft 50, that is 368 + 50 - 15 = 403.
			maxX = stepSpacing*priceLevels.length+barLeft-dotSize/2;
			thumbY = (int) offsetY;
			leftPos = (int) offsetX;
			minX = (int) offsetX;
			rightPos = (int) maxX;
			//初始化左右按钮的位置
			if(defaultMinPrice!=0){
				leftSelected = true;
				for(int i=0;i<priceLevels.length;i++){
					if(defaultMinPrice==priceLevels[i]){
						leftLevel = i;
						break;
					}
				}
				leftPos = (int) (leftPos+leftLevel*stepSpacing);
			}
			// A default max of 0 or Integer.MAX_VALUE keeps the right thumb at 不限.
			// setDefaultPriceValues must therefore run before the first measure, or these defaults
			// are never applied.
			if(defaultMaxPrice!=Integer.MAX_VALUE&&defaultMaxPrice!=0){
				rightSelected = true;
				for(int i=0;i<priceLevels.length;i++){
					if(defaultMaxPrice==priceLevels[i]){
						rightLevel = i;
						break;
					}
				}
				rightPos = (int) (offsetX+rightLevel*stepSpacing);
			}
		}
	}
	
	/**
	 * 启动LevelChangeTask
	 */
	private void notifyLevelChange(int position){
		// Both branches pass the current value of leftSelected, which tells the task which thumb's
		// level to act on.
		if(leftSelected){
			new LevelChangeTask(this,leftSelected).execute(position);
		}else{
			new LevelChangeTask(this,false).execute(position);
		}
	}
	
	/**
	 * Rounds a position to the nearest step. With a spacing of 92, an offset of 50 passes the
	 * midpoint of 46 and gives 1, while 40 gives 0. The position itself comes back unchanged when
	 * a dragged thumb is past its last allowed step, or when the offset lies beyond every step.
	 * Callers compare the result with their input to tell the two apart.
	 */
	private int levelForPosition(int position){
		if(leftSelected&&position>(stepSpacing*(stepCount-1)+minX)){
			leftLevel = priceLevels.length - 1;
			return position;
		}
		if(rightSelected&&position<(stepSpacing+minX)){
			rightLevel = 1;
			return position;
		}
		int offset = (int) (position-minX);
		for (int i = 0; i <= stepCount; i++) {
			if(i*stepSpacing > offset){
				float a=  (i-1)*stepSpacing;
				if(offset >= (a+i*stepSpacing)/2){
					return i;
				}else{
					return i-1;
				}
			}
		}
		//超出所有等级时返回原位置
		return position;
	}
	
	/**
	 * When the dragged thumb comes within one step of the other thumb, it pushes that thumb to
	 * stay exactly snapRange away, and canSnap records that for the release.
	 */
	final int updateDrag(int x) {
		snapped = false;
		if(leftSelected){
			if(rightPos-x<=snapRange){
				leftPos = x;
				rightPos = (int) (leftPos+snapRange);
				snapped = true;
				canSnap = true;
			}else{
				canSnap = false;
			}
		}else if(rightSelected){
			if(x-leftPos<=snapRange){
				rightPos = x;
				leftPos = (int) (rightPos-snapRange);
				snapped = true;
				canSnap = true;
			}else{
				canSnap = false;
			}
		}
		return x;
	}
	
	public int getMinPrice(){
		return priceLevels[leftLevel];
	}
	
	public int getMaxPrice(){
		// Level 4 is one past the array, so it reports Integer.MAX_VALUE instead of reading out of
		// bounds.
		return rightLevel==priceLevels.length?Integer.MAX_VALUE:priceLevels[rightLevel];
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The draw order puts the thumbs last, so they cover the ends of the red line and the
		// dots.
		super.onDraw(canvas);
		//先画背景
		canvas.drawBitmap(backgroundBitmap, leftMatrix, bitmapPaint);
		//画红线
		changeLineColor(canvas);
		//画点
		drawDots(canvas);
		//画文字
		drawText(canvas);
		//画btn
		drawBtn(canvas);
	}
	
	/**
	 * 画按钮
	 * @param canvas
	 */
	private void drawBtn(Canvas canvas) {
		Matrix tempMatrix = new Matrix();
		tempMatrix.setTranslate(leftPos, thumbY);
		canvas.drawBitmap(leftThumb, tempMatrix, bitmapPaint);
		Matrix tempMatrix2 = new Matrix();
		tempMatrix2.setTranslate(rightPos, thumbY);
		canvas.drawBitmap(rightThumb, tempMatrix2, bitmapPaint);
	}

	private void drawText(Canvas canvas) {
		int i = 0;
		// The loop runs one step further than the array to add the 不限 label after ￥600, and each
		// label is centred under its dot.
		for(i=0;i<=priceLevels.length;i++){
			String str = "";
			if(i==priceLevels.length){
				str = "不限";
			}else{
				str = "￥"+priceLevels[i];
			}
			canvas.drawText(str, barLeft+i*stepSpacing+dotSize/2, textY, textPaint);
		}
	}

	private int textY;
	/**
	 * 画5个点
	 * @param canvas
	 */
	private void drawDots(Canvas canvas) {
		int x = 0;
		// Only dots strictly between the two thumbs are drawn, so the ones covered by a thumb or
		// outside the range are skipped.
		for(int i=0;i<=stepCount;i++){
			x = (int) (barLeft+i*stepSpacing+dotSize/2);
			if(x<=leftPos){
				continue;
			}else if(x>=rightPos){
				continue;
			}
			canvas.drawCircle(x, barTop-lineOffset, dotSize/2, dotPaint);
		}
	}
	
	private void changeLineColor(Canvas canvas){
		// The red segment runs from the centre of one thumb to the centre of the other, at the
		// bar's line height.
		canvas.drawLine(leftPos+rightThumb.getWidth()/2, barTop-lineOffset, rightPos+rightThumb.getWidth()/2, barTop-lineOffset, linePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The sizes are recorded before super.onMeasure so that layoutBars can centre the bar in
		// them; because layoutBars runs only once, later size changes do not move the bar.
		viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		layoutBars();
	}
	
	/**
	 * 判断左右按钮的位置
	 */
	private boolean isOnLeftThumb(int x,int y){
		// Only x is tested. A hit clears the right selection, but a miss clears only leftSelected.
		if(x>=leftPos&&x<=leftPos+leftThumb.getWidth()){
			leftSelected = true;
			rightSelected = false;
		}
		else
			leftSelected = false;
		return leftSelected;
	}
	
	private boolean isOnRightThumb(int x, int y) {
		if(x>=rightPos&&x<=rightPos+rightThumb.getWidth()){
			rightSelected = true;
			leftSelected = false;
		}
		else
			rightSelected = false;
		return rightSelected;
	}
	
	
	/**
	 * Reports true unless the offset equals an exact multiple of stepSpacing for levels 0 to 3.
	 */
	private boolean isOffStep(int x){
		int position ;
		boolean result = true;
		position = (int) (x-minX);
		for(int i=0;i<priceLevels.length;i++){
			if(position == i*stepSpacing){
				result = false;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Does the same rounding as levelForPosition, but the thumb it checks is chosen by the
	 * argument instead of the current selection.
	 */
	private int nearestLevel(int position,boolean isLeft){
		if(isLeft){
			if(position>(stepSpacing*(stepCount-1)+minX)){
				leftLevel = priceLevels.length - 1;
				return position;
			}
		}else if(position<(stepSpacing+minX)){
			rightLevel = 1;
			return position;
		}
		int offset = (int) (position-minX);
			for (int i = 0; i <= stepCount; i++) {
				if(i*stepSpacing > offset){
					float a=  (i-1)*stepSpacing;
					if(offset >= (a+i*stepSpacing)/2){
						return i;
					}else{
						return i-1;
					}
				}
			}
		//超出所有等级时返回原位置
		return position;
	}
	
	/**
	 * After one thumb is released, moves the other thumb's level to the nearest step if that thumb
	 * sits between steps, and starts a LevelChangeTask for it.
	 */
	private void snapToLevel(){
		if(leftSelected){
			if(isOffStep(rightPos)){
				int temp = nearestLevel(rightPos, false);
				if(temp!=rightPos){
					rightLevel = temp;
					new LevelChangeTask(this,false).execute(rightPos);
				}
			}
		}else if(rightSelected){
			if(isOffStep(leftPos)){
				int temp = nearestLevel(leftPos, true);
				if(temp!=leftPos){
					leftLevel = temp;
					new LevelChangeTask(this,true).execute(leftPos);
				}
			}
		}
	}
	
	
	private void sleep(long duration){
		try {
			Thread.sleep(duration);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int)event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			// Because of short-circuiting, the right thumb is tested only when the left one
			// misses. Returning false on a miss gives up the rest of the gesture.
			if(!isOnLeftThumb(x,y)&&!isOnRightThumb(x,y)){
				return false;
			}
			 break;
		case MotionEvent.ACTION_MOVE:
			//拖动的前提是要移动一定位置
			if(Math.abs(x-downX)>5){
				int p = clampPosition(x);
				updateDrag(p);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Releasing left of minX or past the 不限 step sets the extreme level, reports the
			// prices and returns at once, before the redraw at the end.
			int level = levelForPosition(x);
			//当现在的位置位移超过范围，也就是在不限处松开或者超出左侧
			if(x<minX||x>(minX+stepCount*stepSpacing)){
				if(x<minX){
					leftLevel = 0;
				}else if(x>(minX+stepCount*stepSpacing)){
					rightLevel = priceLevels.length;
				}
				if(pointListener!=null){
					pointListener.onPriceChanged(priceLevels[leftLevel], rightLevel==priceLevels.length?Integer.MAX_VALUE:priceLevels[rightLevel]);
				}
				return true;
			}
			//　当level不等于x直接的等级时
			if(level!=x){
				// A real level came back, so it becomes the dragged thumb's level and
				// LevelChangeTask is started with the release x.
				if(leftSelected){
					leftLevel = level;
				}else if(rightSelected){
					rightLevel = level;
				}
				System.out.println("mCurrentPlLevel:"+leftLevel+" mCurrentPrLevel:"+rightLevel);
				notifyLevelChange(x);
			}else{
				//当可以吸附时
				if(canSnap){
					// The thumbs were pushed together, so the other thumb takes the level next to
					// the dragged one; for example, left at level 2 puts right at 3.
					if(leftSelected){
						rightLevel = leftLevel+1;
					}else if(rightSelected){
						leftLevel = rightLevel-1;
					}
					if(pointListener!=null){
						pointListener.onPriceChanged(priceLevels[leftLevel], rightLevel==priceLevels.length?Integer.MAX_VALUE:priceLevels[rightLevel]);
					}
				}
			}
			// Without a push during the drag, the other thumb may still sit between steps, so
			// snapToLevel aligns it.
			if(!canSnap){
				System.out.println("---------"+" mCurrentPlLevel:"+leftLevel+" mCurrentPrLevel:"+rightLevel);
				snapToLevel();
				System.out.println("mCurrentPlLevel:"+leftLevel+" mCurrentPrLevel:"+rightLevel);
			}
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * @Description:限制拖动所在的x轴范围
	 * @param x
	 */
	private int clampPosition(int x) {
		// The left thumb stays at minX or further right. Once it passes the third step, it is
		// pinned one step before maxX and the right thumb is moved to maxX.
		if(leftSelected){
			leftPos = x;
			if(x<minX){
				leftPos = (int) minX;
			}else if((x-minX)>(stepSpacing*(stepCount-1))){
				rightPos = (int) maxX;
				leftPos = (int) (maxX-snapRange);
			}
			x = leftPos;
		}else if(rightSelected){
			// The right thumb stays at maxX or further left. Moving it below the first step puts
			// the left thumb at minX and keeps the right one a step after it.
			rightPos = x;
			if(x<(minX+stepSpacing)){
				leftPos = (int) minX;
				rightPos =(int) (leftPos+snapRange);
			}else if(x>maxX){
				rightPos = (int) maxX;
			}
			x = rightPos;
		}
		return x;
	}
	
	/**
	 * 监听价格变化
	 * @param listener
	 */
	public void setPointListener(PriceChangeListener listener){
		this.pointListener = listener;
	}
	
	/**
	 * 设置默认的价格值
	 * @param defaultMinPrice
	 * @param defaultMaxPrice
	 */
	public void setDefaultPriceValues(int defaultMinPrice,int defaultMaxPrice){
		// These values are read only in layoutBars, on the first measure.
		this.defaultMinPrice = defaultMinPrice;
		this.defaultMaxPrice = defaultMaxPrice;
	}
	
	/**
	 * 设置最大值
	 * @param maxNum
	 */
	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}
	
	/**
	 * 设置最小值
	 * @param minNum
	 */
	public void setMinNum(int minNum) {
		this.minNum = minNum;
	}
}
