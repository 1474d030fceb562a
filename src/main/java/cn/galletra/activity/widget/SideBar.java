/*
 * Draws a vertical letter index from the static SelectCityActivity.letterIndex, and moves a
 * ListView to the touched letter's section. init derives the usable height from the display
 * metrics. onDraw splits that height into equal letter rows and stores the row height.
 * onTouchEvent maps a touch's y through the same row height. setListView must be called before any
 * touch, and its adapter must implement SectionIndexer.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import cn.elritia.hotel.R;
import cn.elritia.hotel.SelectCityActivity;
import cn.galletra.util.AppLog;
import cn.galletra.util.DensityUtils;

/**
 * 侧栏类, 用于城市选择
 */
public class SideBar extends View{
	/** 设备一像素对应的DPI */
	private float density; 
	/** 屏幕宽度 */
	private int screenWidth;
	/** 屏幕高度 */
	private int screenHeight;
	private ListView listView;
	private SectionIndexer indexer = null;
	private final String tag="SideBar";
	
	/** 上下文 */
	private Context context;
	/** 字母的高度 */
	private int letterHeight;
	/** 默认高度 */
	private final int defaultHeight=40;
	/** 字母对应的大小（单位：px） */
	private int textSize = 43;
	
	public SideBar(Context context) {
		super(context);
		this.context=context;
		init();
	}
	
	public SideBar(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context=context;
		init();
	}
	
	public SideBar(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		this.context=context;
		init();
	}
	
	/**
	 * Usable height is the screen height minus the pixel size DensityUtils gives for 55 dp; both
	 * onDraw and touch mapping rely on it.
	 */
	private void init(){
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		AppLog.debug( tag, "屏幕分辨率为:" + screenWidth + " * " + screenHeight + "   density: " + density);
		textSize = DensityUtils.sp2px(context, textSize);
		AppLog.debug( tag, "text size: " + textSize);
		AppLog.debug( tag, "size: " + DensityUtils.dip2px(context, textSize));
		int layoutH = DensityUtils.dip2px(context, 55.0F);
		AppLog.debug(tag, "search layoutH:" + layoutH);
		screenHeight = screenHeight - layoutH;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//字母对应的画笔
		if(SelectCityActivity.letterIndex!=null && SelectCityActivity.letterIndex.length>0){
			// 720 is used when the display metrics reported a zero height.
			if(screenHeight==0) {
				screenHeight = 720;
			}
			// With n letters the height is cut into n+6 rows; e.g. 1755 px and 27 letters gives
			// 1755/33 = 53, and letter i has its baseline at 53×(i+1).
			letterHeight = screenHeight/(SelectCityActivity.letterIndex.length+6);
			Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setColor(getResources().getColor(R.color.text_grey_default));
			textPaint.setTextAlign(Paint.Align.CENTER);
		    // Text size follows the usable height, e.g. 1755/40 = 43 px.
		    textPaint.setTextSize(screenHeight/40);

			float textCenterX = getMeasuredWidth() / 2;
			for(int i=0; i<SelectCityActivity.letterIndex.length; i++){
				canvas.drawText(
						String.valueOf(SelectCityActivity.letterIndex[i]), 
						textCenterX, 
						letterHeight+letterHeight*i, 
						textPaint);
			}
		}else{
			AppLog.debug("SideBar", "SelectCityActivity.letterIndex is null......");
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if(SelectCityActivity.letterIndex==null || SelectCityActivity.letterIndex.length<=0){
			return true;
		}
		AppLog.debug(tag, "onTouchEvent.....");
		// letterHeight comes from onDraw, so a draw must precede touches; e.g. y = 120 with rows
		// of 53 gives index 2, then clamped to 0..n-1.
		final int index=(int) event.getY()/letterHeight;
		int select = -2;
		if(index>=SelectCityActivity.letterIndex.length){
			select = SelectCityActivity.letterIndex.length-1;
		}else if(index<0){
			select = 0;
		}else{
			select = index;
		}
		
		if(event.getAction()==MotionEvent.ACTION_DOWN 
				|| event.getAction()==MotionEvent.ACTION_MOVE){
			// The adapter is cast to SectionIndexer here too, in case none was set when
			// setListView ran.
			if(indexer==null) {
				indexer = (SectionIndexer) listView.getAdapter();
			}
			int position=indexer.getPositionForSection(select);
			AppLog.debug(tag, "select......position: " + position);
			// A section without a position (-1) leaves the list where it is.
			if(position!=-1){
				listView.setSelection(position);
			}
		}
		// Returning true for every event keeps the move events coming after the down.
		return true;
	}

	/**
	 * Caches the adapter at once; a null adapter here is fetched again on the first touch.
	 */
	public void setListView(ListView _list) {
		listView = _list;
		indexer = (SectionIndexer) _list.getAdapter() ;
	}
}
