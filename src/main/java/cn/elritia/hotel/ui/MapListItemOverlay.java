/*
 * Draws a hotel search result as a scaled bitmap marker anchored at its map position. The
 * constructor fills a price-and-stars layout, measures it without limits and snapshots it through
 * the drawing cache, so each frame draws only the bitmap. draw reprojects the point and keeps it;
 * getPointInfo and getComponentShape read that kept point to build the rectangle MapLayerControlor
 * hit-tests.
 */
package cn.elritia.hotel.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elritia.hotel.R;
import cn.elritia.hotel.domain.MyGeoPoint;
import cn.elritia.hotel.domain.SearchHotelResult;

import com.baidu.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.List;

/**地图list item类*/
public class MapListItemOverlay extends MyOverLay {
	/**
	 * The marker is drawn at 80% of the snapshot size, and the same factor scales the sizes in
	 * pointInfo so the hit area matches.
	 */
	private float scale = 0.8f;
	/**
	 * Set only in draw, so getPointInfo and getComponentShape need at least one draw first.
	 */
	private Point point;
	private MyGeoPoint geoItem;
	private Matrix matrix;
	private Bitmap bitmap;
	private Paint paint;

	private MapPointInfo pointInfo;
	public MapListItemOverlay(SearchHotelResult shr, Activity activity){
		
		LayoutInflater inflater = activity.getLayoutInflater();
		View popwindow = inflater.inflate(R.layout.hotellist_map_pointinfo, null);
		
		//获取隐藏控件
		TextView tv_price = (TextView) popwindow.findViewById(R.id.hotellist_map_pointinfo_tv_price);
		List<ImageView> iv_stars = new ArrayList<ImageView>();
		iv_stars.add((ImageView) popwindow.findViewById(R.id.hotellist_map_pointinfo_iv_star1));
		iv_stars.add((ImageView) popwindow.findViewById(R.id.hotellist_map_pointinfo_iv_star2));
		iv_stars.add((ImageView) popwindow.findViewById(R.id.hotellist_map_pointinfo_iv_star3));
		iv_stars.add((ImageView) popwindow.findViewById(R.id.hotellist_map_pointinfo_iv_star4));
		iv_stars.add((ImageView) popwindow.findViewById(R.id.hotellist_map_pointinfo_iv_star5));

		//解析外部shr,并赋于本pop对象
		this.geoItem = new MyGeoPoint(Double.parseDouble(shr.getBaidu_lat()), Double.parseDouble(shr.getBaidu_lng()));
		// The lat and lng strings were parsed with Double.parseDouble, so a non-numeric value
		// throws NumberFormatException from this constructor.
		matrix = new Matrix();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);

		//初始化控件,并截图以便redraw
		tv_price.setText("￥"+shr.getMin_jiage());
		int xj = getXingJi(shr);
		//显示几颗星星,不显示的下标从最大的开始
		//xj 1~5---0~4
		//i  4~0---4~0
		for (int i = 4; i > (xj-1); i--) {
			// Hides stars from index 4 down to xj; e.g. xj=3 hides indexes 4 and 3 and leaves
			// three, xj=0 hides all five, xj=5 hides none.
			iv_stars.get(i).setVisibility(View.GONE);
		}
		
		// The cache must be on before buildDrawingCache so getDrawingCache returns the layout's
		// pixels.
		popwindow.setDrawingCacheEnabled(true);
        //xy方向上都不限制view的尺寸
		popwindow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec
						.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// The inflated view is never attached to a window, so it is measured and laid out by hand;
		// otherwise its width and height would be zero.
		popwindow.layout(0, 0, popwindow.getMeasuredWidth(), popwindow.getMeasuredHeight() );
		
		popwindow.buildDrawingCache();
		
		bitmap = popwindow.getDrawingCache();
		pointInfo = new MapPointInfo();
		// Stored already scaled, so getComponentShape uses them as they are.
		pointInfo.bitmapHeight = bitmap.getHeight() * scale;
		pointInfo.bitmapWidth = bitmap.getWidth() *scale;
	}
	
	@Override
	public void draw(Canvas canvas, MapView mapview, boolean flag) {
		// 矩阵换位设定工作点相对位置
        matrix.setTranslate(0,0);   //清空前一个图层
        // Projected again each frame so the marker follows panning and zooming; the result is kept
        // for hit-testing.
        point = mapview.getProjection().toPixels(geoItem, null);  
        matrix.postScale(scale, scale);     //设定缩放尺寸
        // Puts the bottom centre of the scaled image on the point; e.g. a 100x50 snapshot at
        // (200,300) is drawn 80x40 from (160,260) to (240,300).
        matrix.postTranslate(point.x-scale*bitmap.getWidth()/2, point.y-scale*(bitmap.getHeight()) );// 工作点图像在父图上的位置
     	
        // 应用位移和伸缩画图
        canvas.drawBitmap(bitmap,matrix,paint);
	}
	/**
	 * Maps the xingji code to shown stars: 1–2 give 5, 3–4 give 4, 5–6 give 3, anything else 0.
	 */
	public static  int getXingJi(SearchHotelResult shr){
		int xingji = 0;
		int xingNum = shr.getXingji();
		if((xingNum>0)&&(xingNum<3)){
			xingji = 5;
		}else if(2 < xingNum && xingNum < 5){
			xingji = 4;
		}else if(4 < xingNum && xingNum < 7){
			xingji = 3;
		}else if(6 < xingNum && xingNum < 17){
			xingji = 0;
		}else{
			xingji = 0;
		}
		return xingji;
	}

	@Override
	public MapPointInfo getPointInfo() {
		pointInfo.pointX = point.x;
		pointInfo.pointY = point.y;
		return pointInfo;
	}
	@Override
	public MapComponentShape getComponentShape() {
		MapComponentShape shape = new MapComponentShape();
		MapPointInfo mapPointInfo = getPointInfo();
		shape.width = mapPointInfo.bitmapWidth;
		shape.height = mapPointInfo.bitmapHeight;
		// Matches the drawn rectangle except the bottom fifth; for the example above, top 260,
		// bottom 292, left 160, right 240.
		shape.top = mapPointInfo.pointY-mapPointInfo.bitmapHeight;
		shape.buttom = mapPointInfo.pointY-mapPointInfo.bitmapHeight/5;
		shape.left = mapPointInfo.pointX - mapPointInfo.bitmapWidth/2;
		shape.right = mapPointInfo.pointX + mapPointInfo.bitmapWidth/2;
		return shape;
	}
}
