/*
 * Two-tab photo grid for one hotel: tab 1 (left grid) shows the manager's hotelPhotos, and tab 2
 * (right grid) shows its roomPhotos. photoType tracks the selected tab, and updateTabs switches
 * the tab highlight and which grid is visible. loadPhotos hides both grids and requests page 1
 * behind the full loading view. loadPhotoPage requests a later page while showing the embedded
 * loader. showPhotoList copies the manager's current list for a type into the matching adapter.
 * Every request goes through the single HistoryManager held by the application, which initData
 * resets with init().
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galletra.activity.widget.EmbeddedLoading;
import cn.galletra.activity.widget.LoadingStateView;
import cn.galletra.activity.widget.adapter.PhotoGridAdapter;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.HistoryManager;
import cn.solrira.bean.HotelDetailPhotoListItem;

import java.util.ArrayList;

/**
 * 酒店图片列表页面
 */
public class HotelDetailPhotoListActivity extends SuperActivity implements OnClickListener {
	private ImageView backButton;
	private TextView leftTitle;
	private TextView rightTitle;
	private GridView leftGrid;
	private GridView rightGrid;
	LoadingStateView loadingState;
	EmbeddedLoading loadingMore;

	String hotelId;
	int photoType;

	HistoryManager photoManager;

	private PhotoGridAdapter leftAdapter;
	private PhotoGridAdapter rightAdapter;

	int leftPage;
	int rightPage;
	int leftPageSize;
	int rightPageSize;

	int leftTotal;
	int rightTotal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.hotel_detail_photo_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		hotelId = getIntent().getStringExtra("hotel_id");
		// The screen always opens on the hotel-photo tab, whatever extras the intent carries.
		photoType = 1;
		photoManager = ((GalletraApplication) getApplication()).getHistoryManager();
		// init is called on the shared manager each time this screen sets up its data.
		photoManager.init();
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		leftTitle = (TextView) findViewById(R.id.hotel_photo_left_title);
		rightTitle = (TextView) findViewById(R.id.hotel_photo_right_title);
		leftGrid = (GridView) findViewById(R.id.left_gridview);
		rightGrid = (GridView) findViewById(R.id.right_gridview);
		loadingState = (LoadingStateView) findViewById(R.id.loading_state_view);
		loadingMore = (EmbeddedLoading) findViewById(R.id.more_loading);

		// Both adapters start with no data and receive a list later, through showPhotoList or
		// setData.
		leftAdapter = new PhotoGridAdapter(this, null);
		rightAdapter = new PhotoGridAdapter(this, null);

		leftGrid.setAdapter(leftAdapter);
		rightGrid.setAdapter(rightAdapter);

		// The first request, for page 1 of the hotel photos, starts during view setup.
		loadPhotos(photoType);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		leftTitle.setOnClickListener(this);
		rightTitle.setOnClickListener(this);

		// Applies the highlight and grid visibility of the starting tab.
		updateTabs(photoType);

		leftGrid.setOnItemClickListener(new LeftGridItemClickListener(this));

		rightGrid.setOnItemClickListener(new RightGridItemClickListener(this));

		leftGrid.setOnScrollListener(new LeftGridScrollListener(this));

		rightGrid.setOnScrollListener(new RightGridScrollListener(this));

		loadingState.setFullScreenListener(new PhotoListFullScreenListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finishWithAnim(true);
			break;
		case R.id.hotel_photo_left_title:
			// A click on the tab that is already selected does nothing.
			if (photoType != 1) {
				photoType = 1;
				updateTabs(photoType);
				// Only a null hotel list triggers a reload. A non-null list, even an empty one, is
				// kept, and the left adapter keeps the data it already holds.
				if (photoManager.hotelPhotos.getList() == null) {
					loadPhotos(photoType);
				} else {
					loadingState.hide();
				}
			}
			break;
		case R.id.hotel_photo_right_title:
			if (photoType != 2) {
				photoType = 2;
				updateTabs(photoType);

				// The room tab reloads when its list is null or empty. Otherwise it hands the
				// cached list straight to the adapter and drops the loading view.
				ArrayList<HotelDetailPhotoListItem> list = photoManager.roomPhotos.getList();
				if (list != null && list.size() != 0) {
					rightAdapter.setData(list);
					rightAdapter.notifyDataSetChanged();
					loadingState.hide();
				} else {
					loadPhotos(photoType);
				}

			}
			break;
		}
	}

	void loadPhotos(int photoType) {
		showLoading();
		// The callback records the requested type, so the result can be routed to the tab that
		// asked for it even if the user has switched tabs since.
		photoManager.requestPhotos(hotelId, photoType, 1, new PhotoLoadCallback(this, photoType));
	}

	void loadPhotoPage(int photoType, int page) {
		loadingMore.show();
		// Unlike loadPhotos, this leaves the grids visible and shows only the embedded loader, so
		// the loaded items stay on screen while the next page arrives.
		photoManager.requestPhotos(hotelId, photoType, page, new PhotoPageLoadCallback(this, photoType));
	}

	/**
	 * Any type other than 1 or 2 changes nothing. The matching grid is made visible again after
	 * showLoading hid it.
	 */
	final void showPhotoList(int photoType) {
		switch (photoType) {
		case 1:
			leftGrid.setVisibility(View.VISIBLE);
			leftAdapter.setData(photoManager.hotelPhotos.getList());
			leftAdapter.notifyDataSetChanged();

			break;
		case 2:
			rightGrid.setVisibility(View.VISIBLE);
			rightAdapter.setData(photoManager.roomPhotos.getList());
			rightAdapter.notifyDataSetChanged();

			break;
		}
	}

	/**
	 * Types other than 1 or 2 leave both tabs and grids as they are.
	 */
	private void updateTabs(int type) {
		switch (type) {
		case 1:
			rightTitle.setSelected(false);
			leftTitle.setSelected(true);
			leftGrid.setVisibility(View.VISIBLE);
			rightGrid.setVisibility(View.GONE);
			break;
		case 2:
			rightTitle.setSelected(true);
			leftTitle.setSelected(false);
			leftGrid.setVisibility(View.GONE);
			rightGrid.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void showLoading() {
		// Both grids are hidden, whichever tab is active. ShowListRunnable is posted to the
		// loading view's message queue, so it runs on the UI thread after the current work
		// finishes.
		leftGrid.setVisibility(View.GONE);
		rightGrid.setVisibility(View.GONE);

		loadingState.post(new ShowListRunnable(this));
	}

}
