/*
 * Shows one photo at a time in a full-screen pager over a photo list held by the shared
 * HistoryManager. initData picks the hotel list (photo_type 1) or the room list (photo_type 2) and
 * the start position from photo_index. initViews wraps that list in a PhotoPagerAdapter, opens the
 * pager at that position and fills the captions. bindListeners attaches page-change and close
 * listeners. updatePhotoInfo reads photoIndex, so photoIndex must be a valid index into photoList
 * whenever it runs.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galletra.activity.widget.adapter.PhotoPagerAdapter;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.HistoryManager;
import cn.solrira.bean.HotelDetailPhotoListItem;

import java.util.ArrayList;

/**
 * 点击列表中的图片看大图预览的状态
 */
public class HotelDetailBigPhotoActivity extends SuperActivity {
	private ImageView closeButton;
	private ViewPager viewPager;
	private TextView titleText;
	private TextView timeText;
	private TextView picNumText;

	private HistoryManager photoManager;
	ArrayList<HotelDetailPhotoListItem> photoList;
	PhotoPagerAdapter photoAdapter;
	int photoIndex;
	private int photoType;
	private String hotelId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any findViewById calls made during the
		// superclass's setup can resolve.
		setContentView(R.layout.hoteldetail_big_picture_layout);
		super.onCreate(savedInstanceState);
	}

	private void setupViewPager() {
		viewPager.setAdapter(photoAdapter);
		// The number of pages retained on each side equals the start index; for example,
		// photoIndex 5 keeps up to five pages on either side of the current one.
		viewPager.setOffscreenPageLimit(photoIndex);
		viewPager.setCurrentItem(photoIndex);
		// Captions are filled directly here, so they match the opening page without waiting for a
		// page-change callback.
		updatePhotoInfo();
	}

	final void updatePhotoInfo() {
		// The counter is 1-based: photoIndex 0 in a list of 12 shows "1/12".
		String cur = String.valueOf(photoIndex + 1);
		String total = String.valueOf(photoList.size());
		String title = photoList.get(photoIndex).getTitle();
		String time = photoList.get(photoIndex).getPstime();
		StringBuilder sb = new StringBuilder();
		sb.append(cur).append("/").append(total);
		picNumText.setText(sb.toString());
		titleText.setText(title);
		// A null or empty capture time hides the line with GONE, so it takes no space.
		if (time != null && time.length() > 0) {
			timeText.setVisibility(View.VISIBLE);
			timeText.setText("拍摄于：" + time);
		} else {
			timeText.setVisibility(View.GONE);
		}

	}

	@Override
	protected void initData() {
		photoManager = ((GalletraApplication) getApplication()).getHistoryManager();
		// The new empty list stays in place when photo_type is neither 1 nor 2.
		photoList = new ArrayList<HotelDetailPhotoListItem>();
		// photo_type defaults to 1 (hotel photos) and photo_index defaults to 0 when the extras
		// are absent.
		photoType = getIntent().getIntExtra("photo_type", 1);
		photoIndex = getIntent().getIntExtra("photo_index", 0);
		if (photoType == 1) {
			photoList = photoManager.hotelPhotos.getList();
		} else if (photoType == 2) {
			photoList = photoManager.roomPhotos.getList();
		}
		if (getIntent().hasExtra("hotel_id")) {
			hotelId = getIntent().getStringExtra("hotel_id");
		}
	}

	@Override
	protected void initViews() {
		// The adapter is built over photoList, so initData must already have filled it.
		photoAdapter = new PhotoPagerAdapter(this, photoList);
		picNumText = (TextView) findViewById(R.id.hotel_pic_num);
		titleText = (TextView) findViewById(R.id.hotel_pic_title);
		viewPager = (ViewPager) findViewById(R.id.picture_container);

		timeText = (TextView) findViewById(R.id.hotel_pic_time);
		closeButton = (ImageView) (findViewById(R.id.close_btn));

		setupViewPager();
	}

	@Override
	protected void bindListeners() {
		viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
		closeButton.setOnClickListener(new PhotoCloseClickListener(this));
	}
}
