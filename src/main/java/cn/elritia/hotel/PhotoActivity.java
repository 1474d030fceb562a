/*
 * Lets the user pick photos from one album. The album and a photo_count value arrive as extras,
 * and a grid adapter manages selection and reports each new count to updateCount, which shows the
 * count badge and enables the done button only when the count is not zero. Done prepares the
 * selected photos on a background thread; the handler then closes the progress dialog and returns
 * the photo manager's selection as RESULT_OK. The back arrow returns 10000 and the cancel text
 * returns 0, and the album screen treats these two differently.
 */
package cn.elritia.hotel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galletra.activity.widget.adapter.PhotoGridAdapter;
import cn.galletra.manager.PhotoManager;
import cn.galletra.photo.Album;
import cn.galletra.photo.ImageLoader2;
import cn.galletra.photo.PhotoItem;

/**
 * <em>图库</em>
 */
public class PhotoActivity extends SuperActivity implements OnClickListener {
	private ImageView menuButton;
	private TextView cancelView;
	private TextView titleView;
	private ImageView doneButton;
	private TextView countView;  
	
	ProgressDialog loadingDialog;
	private int photoCount;
	Album album;

	private PhotoGridAdapter photoAdapter;

	private GridView photoGridView;
	private int selectedCount = 0;
	PhotoManager photoManager;
	
	/**
	 * Built with the thread that creates the activity, so handleMessage runs on the UI thread;
	 * only what 1, the signal that preparation finished, is handled.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 1)
				return;
			loadingDialog.dismiss();
			Bundle bundle = new Bundle();
			// The selection is read from the photo manager after prepareSelectedPhotos and
			// returned under the selected_photos key.
			bundle.putParcelableArrayList("selected_photos", photoManager.getSelectedPhotos());
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			PhotoActivity.this.finish();
		}

	};

	/**
	 * For 0 the badge is hidden and done is disabled; for any other count, for example 3, the
	 * badge shows 3 and done is enabled.
	 */
	private void updateCount(int count) {
		if (count == 0) {
			this.countView.setVisibility(View.GONE);
			this.doneButton.setEnabled(false);
		} else {
			if (this.countView.getVisibility() == View.GONE) {
				this.countView.setVisibility(View.VISIBLE);
			}
			if (!this.doneButton.isEnabled()) {
				this.doneButton.setEnabled(true);
			}
			this.countView.setText(count + "");
		}
	}

	private void initTitleBar() {
		menuButton.setBackgroundResource(R.drawable.back_button_selector);
		this.cancelView.setVisibility(View.VISIBLE);
		this.cancelView.setText("取消");
		this.titleView.setText(this.album.getName());
	}

	private void saveSelectedPhotos() {
		// The progress dialog is created once, indeterminate and not cancelable, and reused on
		// later taps.
		if (this.loadingDialog == null) {
			this.loadingDialog = ProgressDialog.show(PhotoActivity.this,
					"", "正在加载", true, false);
		}
		if (!this.loadingDialog.isShowing()) {
			this.loadingDialog.show();
		}
		// prepareSelectedPhotos runs off the UI thread, and the message hands control back to the
		// handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				photoManager.prepareSelectedPhotos();
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		}).start();
	}

	@Override
	protected void initData() {
		// Defaults to 9 when the extra is absent, and is passed to the adapter together with the
		// album.
		photoCount = getIntent().getIntExtra("photo_count", 9);
		// The aibum key must match the one PhotoAlbumActivity puts into the intent.
		album = (Album) getIntent().getExtras().get("aibum");
		/* 选中照片数量 */
		for (int iloop=0; iloop < album.getPhotos().size(); iloop++) {
			if (((PhotoItem) album.getPhotos().get(iloop)).isSelected()) {
				selectedCount++;
			}
			
		}
		photoAdapter = new PhotoGridAdapter(this, album,
				photoCount);
		photoManager = application.getPhotoManager();
	}
	@Override
	protected void initViews() {
		/* navigation bar */
		View bar = findViewById(R.id.navigation_bar);
		this.menuButton = (ImageView) bar.findViewById(R.id.menu_btn);
		bar.findViewById(R.id.call_btn).setVisibility(View.GONE);
		this.cancelView = (TextView) bar.findViewById(R.id.login_status);
		this.titleView = (TextView) bar.findViewById(R.id.navigation_title);
		this.doneButton = (ImageView) findViewById(R.id.done_btn);
		/* 选中相册张数 */
		this.countView = (TextView) findViewById(R.id.num);
		this.photoGridView = (GridView) findViewById(R.id.photo_gridview);
		this.photoGridView.setAdapter(this.photoAdapter);
		// Starts at zero so that done stays disabled until the adapter reports a selection;
		// initTitleBar needs the album from initData.
		updateCount(0);
		initTitleBar();
	}

	@Override
	protected void bindListeners() {
		this.menuButton.setOnClickListener(this);
		this.cancelView.setOnClickListener(this);
		this.doneButton.setOnClickListener(this);
		this.photoAdapter.setOnSelectChangedListener(new PhotoGridAdapter.OnSelectChangedListener() {

			@Override
			public void onSelectChanged(int count) {
				updateCount(count);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.menu_btn:
			// 10000 is neither 0 nor RESULT_OK, so the album screen stays open, while the 0 from
			// the cancel text closes it as well.
			setResult(10000);
			finishWithAnim(true);
			break;
		case R.id.login_status:
			setResult(0);
			finishWithAnim(true);
			break;
		case R.id.done_btn:
			saveSelectedPhotos();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.photo_layout);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Loads a thumbnail from the photo's id and path and stores it on the item.
	 */
	public void applyPhotoItem(PhotoItem photoItem) {
		photoItem.setThumbnail(ImageLoader2.loadThumbnail(photoItem.getPhotoId(),
				photoItem.getPath()));
	}
	
}
