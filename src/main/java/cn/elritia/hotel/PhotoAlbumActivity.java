/*
 * Lists the device's image albums. initData queries MediaStore for all external images and groups
 * them by bucket into Album objects, which the grid shows. Tapping an album opens PhotoActivity
 * for it with the photo_count extra passed on, and onActivityResult either closes this screen,
 * passes the selection up to its own caller, or stays open. initData must run before initViews,
 * since the adapter is built from the queried list.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galletra.activity.widget.adapter.AlbumGridAdapter;
import cn.galletra.photo.Album;
import cn.galletra.photo.PhotoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <em>我的相册，含有相簿</em>
 */
public class PhotoAlbumActivity extends SuperActivity implements
		OnClickListener {
	int photoCount;
	private ImageView backButton;
	private TextView titleView;
	private GridView albumGrid;
	/**
	 * Column order matters, because queryAlbums reads the cursor by index: 1 and 2 the position, 3
	 * the image id, 4 the bucket id, 5 the bucket name, 6 the file path, 7 the capture time and 8
	 * the modification time; the display name at 0 is not read.
	 */
	private static final String PROJECTION[] = { 
			MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.LATITUDE,
			MediaStore.Images.Media.LONGITUDE, 
			MediaStore.Images.Media._ID, 
			MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME, 
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.DATE_TAKEN,
			MediaStore.Images.Media.DATE_MODIFIED };

	List<Album> albums;
	/**
	 * The grid position indexes the same albums list that the adapter was built from;
	 * onActivityResult does not check request code 11.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				Intent intent = new Intent(PhotoAlbumActivity.this,
						PhotoActivity.class);
				intent.putExtra("aibum", PhotoAlbumActivity.this.albums
						.get(position));
				intent.putExtra("photo_count", photoCount);
				startActivityForResult(intent, 11);
		}
	};

	/**
	 * Each row joins the album of its bucket id. The album is created at the first photo, with the
	 * bucket name, that photo's id as the album id and a count of 1; each later photo raises the
	 * text count, for example from 1 to 2.
	 */
	private List<Album> queryAlbums() {
		List<Album> albums = new ArrayList<Album>();
		Cursor cursor = MediaStore.Images.Media.query(getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION);
		Map<String, Album> abSet = new HashMap<String, Album>();
		while (cursor.moveToNext()) {
			double latitude = cursor.getDouble(1); 
			double longitude = cursor.getDouble(2);
			
			String photoId=cursor.getString(3);
			String albumName = cursor.getString(4);
			String bucketName=cursor.getString(5);
			String path = cursor.getString(6);
			long tick = cursor.getLong(7);
			// fall back to the modification time (seconds) when no capture time is stored
			if (tick == 0){
				// For example, a modification time of 1500 seconds becomes 1500000 milliseconds,
				// the unit the capture time uses.
				tick = cursor.getLong(8) * 1000L;
			}

			if (!abSet.containsKey(albumName)) {
				Album aibum = new Album();
				aibum.setName(bucketName);
				aibum.setId(Integer.parseInt(photoId));
				aibum.setCount("1");
				aibum.getPhotos().add(new PhotoItem(Integer.valueOf(photoId),path,tick+"",latitude,longitude));
				abSet.put(albumName, aibum);
			} else {
				Album ab = abSet.get(albumName);
				ab.setCount(String.valueOf(Integer.parseInt(ab.getCount()) + 1));
				ab.getPhotos().add(new PhotoItem(Integer.valueOf(photoId),path,tick+"",latitude,longitude));
			}

		}

		cursor.close();
		// Albums come out in HashMap order, so their order in the grid is not fixed.
		Iterator<String> iterator = abSet.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			Album ab = abSet.get(key);
				albums.add(ab);
		}
		return albums;
	}

	private void setupAlbumList() {
		titleView.setText("我的相册");
		backButton.setBackgroundResource(R.drawable.back_button_selector);
		// Needs albums from initData and the views found in initViews.
		albumGrid.setAdapter(new AlbumGridAdapter(albums, PhotoAlbumActivity.this));
		albumGrid.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void initData() {
		albums= queryAlbums();
		photoCount = getIntent().getIntExtra("photo_count", 9);

	}

	@Override
	protected void initViews() {
		/* navigation bar */
		View bar = findViewById(R.id.navigation_bar);
		this.backButton = (ImageView) bar.findViewById(R.id.menu_btn);
		this.titleView = (TextView) bar.findViewById(R.id.navigation_title);
		bar.findViewById(R.id.navigation_left_bar).setVisibility(View.GONE);
		this.albumGrid = (GridView) findViewById(R.id.album_gridview);
		setupAlbumList();
	}

	@Override
	protected void bindListeners() {
		this.backButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 0 is the cancel result from PhotoActivity; -1 is RESULT_OK carrying selected_photos,
		// which is passed up unchanged; any other code, such as the back arrow's 10000, keeps this
		// screen open.
		if (resultCode == 0) {
			finish();
		} else if (resultCode == -1) {
			setResult(RESULT_OK, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.menu_btn) {
			finishWithAnim(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.photo_aibum_layout);
		super.onCreate(savedInstanceState);
	}
}
