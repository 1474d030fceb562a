/*
 * Abstract base for the app's map overlays. Each overlay holds one touch listener, and subclasses
 * must report their drawn bitmap size and anchor (getPointInfo) and their touch bounds
 * (getComponentShape).
 */
package cn.elritia.hotel.ui;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import cn.elritia.hotel.util.Loger;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;

/**
 * @ClassName: MyOverLay
 * @Description: 我的应用的标注Overlay 抽象类
 * 
 */
public abstract class MyOverLay extends Overlay {
    
	public static class MapPointInfo{
		public float bitmapWidth ;
		public float bitmapHeight ;
		public float pointX; // 画图的点x
		public float pointY; // 画图的点Y
	}
	public static class MapComponentShape{
		public float  top, buttom, left , right , width , height ;
	}
	private View.OnTouchListener onTouchListener;
	public MyOverLay() {
	}
	public View.OnTouchListener getOnTouchListener() {
		// Lazily installs a listener that logs and returns false. Callers can then invoke every
		// overlay's listener without null checks, and the touch is not consumed.
		if(onTouchListener == null){//如果没有设置，给一个默认空实现(在总调用中使用)
			onTouchListener = new DefaultOnTouchListener();
		}
		return onTouchListener;
	}
	protected class DefaultOnTouchListener  implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Loger.systemOut("有的层没有被设置点击事件,请为所有被使用的层setOnTouchListener");
			return false;
		}
	}
	public void setOnTouchListener(View.OnTouchListener onTouchListener) {
		this.onTouchListener = onTouchListener;
	}
	/**
	 * Draws nothing by default; subclasses that paint override it.
	 */
	public void draw(Canvas canvas, MapView mapView,
	        boolean shadow) {
	}
	
	/**
	 * 获得组件相应的信息
	 * @return
	 */
	public abstract MapPointInfo getPointInfo();
	/**
	 * 获得组件相应的信息
	 * @return
	 */
	public abstract MapComponentShape getComponentShape();
}
