/*
 * Shows a list of hotel photos in a ViewPager, starting at the index passed in the intent, with a
 * "current/total" counter and the photo's review state. initData takes both the list and the index
 * from intent extras, and a Volley queue with a bitmap cache backs imageLoader. onDestroy stops
 * the queue.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solrira.bean.HotelPhotoItem;

import cn.galletra.util.cache.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

public class MyHotelPictureActivity extends SuperActivity {
	private ImageView backButton;
	TextView titleView;
	private TextView picCountView;
	private TextView remarkView;
	private ViewPager picturePager;
	
	ArrayList<HotelPhotoItem.HotelPic> pictures;
	int currentIndex;

	private RequestQueue requestQueue;
	ImageLoader imageLoader;
	
	private void setupPager(){
		PicturePagerAdapter adapter = new PicturePagerAdapter(this);
		picturePager.setAdapter(adapter);
		// The offscreen limit equals the start index, keeping that many pages alive on each side;
		// ViewPager treats values below 1 as 1, so starting at 0 keeps one neighbour.
		picturePager.setOffscreenPageLimit(currentIndex);
		picturePager.setCurrentItem(currentIndex);
		updatePhotoInfo();
	}
	
	final void updatePhotoInfo(){
		if(pictures.size() > 0){
			// The index is zero-based: index 2 of 5 pictures reads "3/5".
			String numStr = (currentIndex + 1) + "/" + pictures.size();
			picCountView.setText(numStr);
			String shenhe = pictures.get(currentIndex).getShenhe(); //“0”待审核，“-1”审核不通过，“1“审核通过
			// A review value other than "0", "-1" or "1" leaves the remark text unchanged.
			if(shenhe.equals("0")){
				remarkView.setText(getResources().getString(R.string.hotel_photo_checking));      //待审核
			}else if(shenhe.equals("-1")){
				remarkView.setText(pictures.get(currentIndex).getYuanyin());      //审核不通过：显示服务器返回的原因
			}else if(shenhe.equals("1")){
				remarkView.setText(getResources().getString(R.string.hotel_photo_check_pass));     //审核通过
			}
		}
	}
	
	@Override
	protected void initData() {
		requestQueue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		currentIndex = this.getIntent().getIntExtra("hotel_index", 0);	
		pictures = new ArrayList<HotelPhotoItem.HotelPic>();
		// The extra replaces the empty list created above; the counter and remark read this list.
		pictures = (ArrayList) this.getIntent().getSerializableExtra("photoItem_pics");
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		titleView  = (TextView) findViewById(R.id.page_title);
		titleView.setText(getResources().getString(R.string.hotel_panorama));
		picturePager = (ViewPager) findViewById(R.id.picture_container);
		picCountView = (TextView) findViewById(R.id.hotel_pic_num);
		remarkView = (TextView) findViewById(R.id.remark_tv);
		
		setupPager();
	}

	@Override
	protected void bindListeners() {
		picturePager.setOnPageChangeListener(new PicturePageChangeListener(this));
		backButton.setOnClickListener(new PictureBackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.myhotel_picture_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if(requestQueue != null){
			requestQueue.stop();
		}
		super.onDestroy();
	}
}
