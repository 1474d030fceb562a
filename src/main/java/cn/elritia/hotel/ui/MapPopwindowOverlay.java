/*
 * Renders a popup bubble for a map marker. The popwindow_map layout is filled with the info's
 * title, content and an optional path-plan icon, measured at its natural size and captured as a
 * bitmap. draw then paints that bitmap with its bottom centre on the top edge of the parent
 * overlay's shape, so the popup follows the parent on every draw. setMapPopwindowOverlayInfo must
 * accept an info before anything is drawn; until then isUsed stays false, and getPointInfo and
 * getComponentShape return zeroed objects.
 */
package cn.elritia.hotel.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elritia.hotel.R;
import cn.elritia.hotel.util.Loger;
import cn.elritia.hotel.util.Pix2Dip;

import com.baidu.mapapi.map.MapView;

/**
 * @ClassName: MapPopwindowOverlay
 * @Description: 类似popwindow的弹出层
 * 
 */
public class MapPopwindowOverlay extends MyOverLay {
	
	/**
	 * Input for setMapPopwindowOverlayInfo: parent must be set, and at least one of title or
	 * content must be non-null, or the popup is disabled.
	 */
	public static class MapPopwindowOverlayInfo{
		public String title;
		public String content;
		public double Baidu_lat;
		public double Baidu_lng;
		public View.OnTouchListener onTouchListener;
		public MyOverLay parent;
		/**
		 * Resets text, coordinates and parent, so passing the info again would be rejected; the
		 * touch listener is left as it was.
		 */
		public void clear(){
			title = null;
			content = null;
			Baidu_lat = -1;
			Baidu_lng = -1;
			parent = null;
		}
		@Override
		public String toString() {
			return "MapPopwindowOverlayInfo [title=" + title + ", content="
					+ content + ", Baidu_lat=" + Baidu_lat + ", Baidu_lng="
					+ Baidu_lng + ", onTouchListener=" + onTouchListener + "]";
		}
		
	}
    private  String tag = "ZN_MapPopwindowOverlay";
    private  Activity activity;
    private boolean isUsed;//true-当前层可用等待绘图--默认：false  不绘图
    private MapPopwindowOverlayInfo popwindowOverlayInfo;
    private MyOverLay parent;//层的父类，用于获取父层的参数
    private  Bitmap bitmap;//用于画图的图像（保存点击后的位图）
    private Paint paint;//绘制位图画笔, 曲线画笔
    private  Matrix matrix;//用于绘制bitmap布局变换
    private int magin;//布局变换边线
    private int maxwidth;//布局变换布局宽
    private View view;
    private TextView tv_title,tv_content;
	private ImageView iv_pathplan;
    
    public MapPopwindowOverlay(MapPopwindowOverlayInfo popContent,Activity activity) {
    	this.activity = activity;
    	this.magin = Pix2Dip.dip2px(activity, 5);
    	// Screen width less magin on each side, e.g. a 1080 px screen with magin 15 gives 1050.
    	this.maxwidth = activity.getWindowManager().getDefaultDisplay().getWidth()-this.magin*2; 
    	// Runs before matrix and paint exist; it only builds the view and bitmap, and only draw
    	// needs matrix and paint.
    	setMapPopwindowOverlayInfo(popContent);
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        paint.setStyle(Paint.Style.FILL_AND_STROKE);// 绘图样式，对于设置文字和几何图形都有效
        paint.setStrokeCap(Paint.Cap.ROUND);// 设置笔刷的图形样式,设置画笔的结合处为平滑的弧线
        Loger.systemOut("popwindow被new出来了");
    }
    /**
     * 初始化视图
     */
    private void initView() {
        // A fresh view is inflated for every accepted info, so the bitmap reflects only the latest
        // title and content.
        view = activity.getLayoutInflater().inflate(
        		R.layout.popwindow_map, null);
        tv_title = (TextView) view.findViewById(R.id.popwindow_map_tv_title);
        tv_content = (TextView) view.findViewById(R.id.popwindow_map_tv_content);
        iv_pathplan = (ImageView)view.findViewById(R.id.popwindow_map_iv_pathplan);
    }
    @Override
    public void draw(Canvas canvas, MapView mapView,
            boolean shadow) {
            /*
             * 绘制bitmap
             */
        if(this.isUsed()){
            // The matrix is reused across draws, so it is reset first. The offset puts the
            // bitmap's bottom centre on the anchor, e.g. a 120x60 bitmap at anchor (180, 300) is
            // drawn from (120, 240).
            matrix.setTranslate(0, 0);//初始化
            matrix.postTranslate(this.getPointX() - this.bitmap.getWidth()/2, this.getPointY() - this.bitmap.getHeight());//matrix在父层的变化位移
            canvas.drawBitmap(bitmap, matrix, paint);//绘制图像
        }else{
        	Loger.systemOut("有popwindow层 isused = false");
        }
    }
    private float getPointY(){
    	// The anchor's y is the parent's top edge, so the popup sits directly above the parent.
    	return this.parent.getComponentShape().top;
    }
    private float getPointX(){
    	// Horizontal centre of the parent: right minus half its width, e.g. right 200 and width 40
    	// give 180.
    	return this.parent.getComponentShape().right - this.parent.getComponentShape().width/2;
    }
	public boolean isUsed() {
		return isUsed;
	}
	/**
	 * 设置当前层是否可用
	 * @param isUsed =true --绘制该层
	 */
	public void setUsed(boolean isUsed) {
		if(isUsed){
			Loger.systemOut("popwindow被启用");
		}else{
			Loger.systemOut("popwindow被禁用");
		}
		this.isUsed = isUsed;
	}
	public void setMapPopwindowOverlayInfo(MapPopwindowOverlayInfo mapPopwindowOverlayInfo) {
		// A rejected info only clears isUsed; the earlier parent, view and bitmap are kept, and
		// the popup stops drawing.
		if(mapPopwindowOverlayInfo == null || mapPopwindowOverlayInfo.parent == null || (mapPopwindowOverlayInfo.title == null && mapPopwindowOverlayInfo.content == null)){
			this.isUsed = false;
			return;
		}
		this.parent = mapPopwindowOverlayInfo.parent;
		Loger.systemOut(mapPopwindowOverlayInfo.toString());
		initView();
		// With a listener, the path-plan icon is shown and the listener becomes this overlay's
		// touch handler. Without one, the icon is removed from the layout, and a listener from an
		// earlier info stays in place.
		if(mapPopwindowOverlayInfo.onTouchListener == null){
			iv_pathplan.setVisibility(View.GONE);
		}else{
			iv_pathplan.setVisibility(View.VISIBLE);
			this.setOnTouchListener(mapPopwindowOverlayInfo.onTouchListener);
		}
		if (mapPopwindowOverlayInfo.content == null) {
			tv_content.setVisibility(View.GONE);
		}else{
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(mapPopwindowOverlayInfo.content);
		}
		// Title is set even when null; only content is hidden when absent.
		tv_title.setText(mapPopwindowOverlayInfo.title);
        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED lets the view take its natural size. The layout that follows gives it that
        // size, and without it the drawing cache would have nothing to capture.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view
                .getMeasuredHeight());
        view.buildDrawingCache();
        bitmap = view.getDrawingCache();
        Loger.info(tag, "view的大小是：" + "w=" + view.getMeasuredWidth() + ";h="
                + view.getMeasuredHeight());
		pointInfo = new MapPointInfo();
		pointInfo.bitmapHeight = bitmap.getHeight();
		pointInfo.bitmapWidth = bitmap.getWidth();
	    this.popwindowOverlayInfo = mapPopwindowOverlayInfo;
	    this.setUsed(true);
	}
	/**
	 * 返回比使用时多出一个父层引用，可得知相关距离和位置
	 * @return
	 */
	public MapPopwindowOverlayInfo getMapPopwindowOverlayInfo() {
		return popwindowOverlayInfo;
	}
	public MyOverLay getParent() {
		return parent;
	}
	private MapPointInfo pointInfo;
	/**
	 * 获得组件相应的信息
	 * @return
	 */
	@Override
	public MapPointInfo getPointInfo() {
		// Builds a new object on each call; when disabled, every field stays 0.
		MapPointInfo pointInfo = new MapPointInfo();
		if(isUsed()){
			pointInfo.bitmapHeight = bitmap.getHeight();
			pointInfo.bitmapWidth = bitmap.getWidth();
			pointInfo.pointX = getPointX();
			pointInfo.pointY = getPointY();
		}
		return pointInfo;
	}
	@Override
	public MapComponentShape getComponentShape() {
		MapComponentShape componentShape = new MapComponentShape();
		if(isUsed()){
			MapPointInfo pointInfo = this.getPointInfo();
			// The shape covers the upper two thirds of the bitmap and its full width, and its
			// width and height are left 0. E.g. a 120x60 bitmap at anchor (180, 300) gives top
			// 240, buttom 280, left 120, right 240.
			componentShape.top = getPointY() - pointInfo.bitmapHeight  ;
			componentShape.buttom = getPointY() - pointInfo.bitmapHeight/3;
			componentShape.left = getPointX() - pointInfo.bitmapWidth/2;
			componentShape.right = getPointX() + pointInfo.bitmapWidth/2;
		}
		return componentShape;
	}
}
