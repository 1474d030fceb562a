/*
 * Lists hotels open for photo upload and opens HotelPicUploadActivity for the one tapped.
 * loadHotels asks the order manager to fetch the list, and both callbacks post their view work to
 * the loading view. On success the list is read back from the manager, not from the callback. The
 * tapped hotel is stored in the shared HotelPicManager, which the upload page reads when it
 * starts, and that page's result code decides whether this list closes or reloads.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galletra.activity.widget.LoadingStateView;
import cn.galletra.activity.widget.adapter.HotelListAdapter;
import cn.galletra.application.GalletraApplication;
import cn.solrira.bean.ImageUploadHotelListItem;

import java.util.ArrayList;

/**
 * 酒店图片上传
 */
public class ImageUploadActivity extends SuperActivity implements
		OnItemClickListener {

	private ImageView backButton;

	private TextView titleView;

	private ListView hotelListView;
	private ArrayList<ImageUploadHotelListItem> hotelItems;
	private HotelListAdapter hotelAdapter;

	private cn.galletra.manager.OrderManager hotelManager;

	/**
	 * Shows the loading, failure and empty states; tapping it in full screen retries loadHotels.
	 */
	LoadingStateView loadingView;

	final void loadHotels() {
		showLoading();
		application.getOrderManager().loadUploadHotels(application.getUserId(),
				application.getUserToken(), new cn.galletra.manager.HTCallBack<Void>() {

					@Override
					public void success(Void result) {
						// Shown through the loading view's queue, after the loading state posted
						// above, which a fast reply could otherwise overtake.
						loadingView.post(new Runnable() {

							@Override
							public void run() {
								refreshHotelList();
							}
						});
					}

					@Override
					public void failure(int errCode) {
						loadingView.post(new Runnable() {

							@Override
							public void run() {
								// The adapter is emptied and the list hidden, so only the failure
								// state shows.
								hotelAdapter.setItems(null);
								hotelAdapter.notifyDataSetChanged();
								hotelListView.setVisibility(View.GONE);
								loadingView.showFailure();
							}
						});
					}
				});
	}

	private void showLoading() {
		// The list is hidden at once, while the loading state is posted to run after any work
		// already queued on the view.
		hotelListView.setVisibility(View.GONE);
		loadingView.post(new Runnable() {

			@Override
			public void run() {
				loadingView.showLoading();
			}
		});
	}

	@Override
	protected void initData() {
		hotelManager = ((GalletraApplication) getApplication())
				.getOrderManager();
		hotelItems = new ArrayList<ImageUploadHotelListItem>();
		hotelAdapter = new HotelListAdapter(
				this, hotelItems);
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText(getString(R.string.selecthotel));
		hotelListView = (ListView) findViewById(R.id.hotel_list);
		hotelListView.setAdapter(hotelAdapter);
		loadingView = (LoadingStateView) findViewById(R.id.loading_state_view);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithAnim(true);
			}
		});

		hotelListView.setOnItemClickListener(this);
		loadingView.setFullScreenListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadHotels();
			}
		});

	}

	public void refreshHotelList() {
		// The list is read from the manager; a null or empty list shows the empty image instead of
		// the list.
		hotelItems = application.getOrderManager().getUploadHotels();
		hotelAdapter.setItems(hotelItems);
		hotelAdapter.notifyDataSetChanged();
		if (hotelItems == null || hotelItems.size() == 0) {
			hotelListView.setVisibility(View.GONE);
			loadingView
					.showCustomNullImage(R.drawable.photo_list_null);
		} else {
			hotelListView.setVisibility(View.VISIBLE);
			loadingView.hide();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// From the upload page (request 100), 100021 closes this list too and 100022 reloads it;
		// other codes change nothing.
		if (requestCode == 100) {
			if (resultCode == 100021) {
				finish();
			} else if (resultCode == 100022) {
				loadHotels();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.hotels_image_upload);
		super.onCreate(savedInstanceState);
		loadHotels();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// The hotel is stored as selected even when the user is not logged in; the upload page
		// opens only for a logged-in user.
		application.getHotelPicManager().setSelectedHotel(
				hotelItems.get(position));
		if (application.isLoggedIn()) {
			startActivityForResult(new Intent(ImageUploadActivity.this,
					HotelPicUploadActivity.class), 100);
		} else {
			Toast.makeText(ImageUploadActivity.this, getString(R.string.please_login),
					Toast.LENGTH_SHORT).show();
		}

	}
}
