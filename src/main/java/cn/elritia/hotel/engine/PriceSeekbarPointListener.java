/*
 * Shows the price range chosen on a two-thumb seek bar in three text views. pointChanger converts
 * each thumb position to a price with getSeek and writes either the two prices or a no-limit
 * label.
 */
package cn.elritia.hotel.engine;

import android.widget.TextView;

import cn.elritia.hotel.ui.MySeekBar;
import cn.elritia.hotel.util.Loger;

public class PriceSeekbarPointListener implements MySeekBar.PointListener{

	/**
	 * Low price, high price and the text between them.
	 */
	TextView tv_lowprice,tv_highprice,tv_devide;
	
	public PriceSeekbarPointListener(TextView tv_lowprice,TextView tv_highprice,TextView tv_devide){
		this.tv_lowprice=tv_lowprice;
		this.tv_highprice=tv_highprice;
		this.tv_devide=tv_devide;
		// Starts at positions 0 and 100, i.e. prices 0 to 5000, shown as no limit.
		this.pointChanger(0, 100);
	}

	@Override
	public void pointChanger(float plx, float prx) {
		// Each thumb is converted on its own.
		int pointLeft=getSeek(plx);
		int pointRight=getSeek(prx);
		Loger.info("myseekbar", "popwindow收到的值是："+"plx---"+pointLeft+"---prx---"+pointRight);
		
			// Only the exact full range 0 to 5000 shows the no-limit label and blanks both prices.
			if(pointLeft==0&&pointRight==5000){
				tv_highprice.setText("");
				tv_lowprice.setText("");
				tv_devide.setText("价格不限");
			}else{
			tv_highprice.setText(pointRight+"");
			tv_lowprice.setText((pointLeft+""));
			tv_devide.setText("--");
			}
	}

	// 将滑块位置换算成价格
	private int getSeek(float s){
		// Rounds to the nearest position.
		int seek=Math.round(s);
		int value=0;
		if (seek<=0) {
            value=0;
        }else if(seek<11){
            value=seek/2*10;
        }else if(seek<56){
            value=(seek-5)*10;
        }else if(seek<101){
            value=(seek-50)*100;
        }
		
		// Positions above 100 match no branch and give 0.
		return value;
	}

}
