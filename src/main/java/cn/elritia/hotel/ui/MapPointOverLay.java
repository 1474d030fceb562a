/*
 * Draws a resource icon at 70% size at a geographic point, such as the end marker
 * MapLayerControlor places. draw projects the point, asks getComponentShape for the rectangle and
 * translates the scaled icon to its top-left corner. The drawn image and the hit area
 * MapLayerControlor tests therefore come from the same numbers.
 */
package cn.elritia.hotel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import cn.elritia.hotel.R;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**矢量点类*/
public class MapPointOverLay extends MyOverLay {
	private float scale = 0.7f;
	/**
	 * Set in draw and read by getPointInfo, so shape queries need a prior draw.
	 */
	private Point point;
	private GeoPoint geoPoint;
	private Matrix matrix;
	private Context context;
	private int iconResID;
	private Bitmap icon;
	private Paint paint;

	private MapPointInfo pointInfo;
	public MapPointOverLay(GeoPoint geoPoint, int iconResID, Context c){
		this.geoPoint = geoPoint;
		this.context = c;
		this.iconResID = iconResID;
		// Decoded here and again in setIcon; draw reuses the decoded bitmap.
		this.icon = BitmapFactory.decodeResource(context.getResources(), iconResID);
		this.matrix = new Matrix();
		pointInfo = new MapPointInfo();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
	}
	
	@Override
	public void draw(Canvas canvas, MapView mapview, boolean flag) {
		// Must come before getComponentShape, which reads this point.
		point = mapview.getProjection().toPixels(geoPoint, null);
		//矩阵换位设定工作点相对位置
		matrix.setScale(scale, scale);     //设定缩放尺寸,应该在translate之前
		// setScale above resets the matrix, so the previous frame's translation does not pile up.
		MapComponentShape componentShape = getComponentShape();
		matrix.postTranslate(componentShape.left, componentShape.top);// 工作点图像在父图上的位置
     	
        // 应用位移和伸缩画图
        canvas.drawBitmap(icon, matrix, paint);
	}
	/**
	 * Takes effect on the next draw, which projects the new point.
	 */
	public void setGeoPoint(GeoPoint geoPoint){
		this.geoPoint = geoPoint;
	}
	
	@Override
	public MapPointInfo getPointInfo() {
		// Unlike MapListItemOverlay, sizes here are unscaled, and getComponentShape applies the
		// scale.
		pointInfo.bitmapHeight = icon.getHeight();
		pointInfo.bitmapWidth = icon.getWidth();
		pointInfo.pointX = point.x;
		pointInfo.pointY = point.y;
		return pointInfo;
	}
	@Override
	public MapComponentShape getComponentShape() {
		MapComponentShape shape = new MapComponentShape();
		MapPointInfo mapPointInfo = getPointInfo();
		float top;
		//为了使scale后gps依然能定位点中心,为此添加了判断
		if(iconResID ==R.drawable.map_despoint_small){
			// The small destination icon is centred on the point; e.g. a 40x60 icon at (100,200)
			// scales to 28x42 and gets top 179.
			top = mapPointInfo.pointY - scale*mapPointInfo.bitmapHeight/2;
		}else{
			// Other icons sit above the point; the same icon gets top 158.
			top = mapPointInfo.pointY - scale*mapPointInfo.bitmapHeight;
		}
		shape.top = top; 
		// Always centred horizontally: left 86 and right 114 in that example.
		shape.left = mapPointInfo.pointX - scale*mapPointInfo.bitmapWidth/2;
		shape.buttom = mapPointInfo.pointY + scale*mapPointInfo.bitmapHeight/2;
		shape.right = mapPointInfo.pointX + scale*mapPointInfo.bitmapWidth/2;
		shape.width = scale*mapPointInfo.bitmapWidth;
		shape.height = scale*mapPointInfo.bitmapHeight;
		return shape;
	}

	/**
	 * iconResID is updated here, so getComponentShape chooses the anchor from the
	 * current resource.
	 */
	public void setIcon(int iconResID){
		this.iconResID = iconResID;
		this.icon = BitmapFactory.decodeResource(context.getResources(),iconResID);
	}
}
