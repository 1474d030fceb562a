/*
 * Lets the user set the type of one picture from the shared HotelPicManager, or delete it.
 * initData picks the picture by the "image_index" extra. setupTypeGrid fills the grid from the
 * photo_type names, preselects the entry whose value matches the picture's current type and shows
 * a reduced preview. Confirm writes the chosen value into the picture and returns RESULT_OK;
 * delete removes the picture from the manager.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galletra.photo.UploadRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片类型选择
 */
public class ImageUploadTypeActivity extends SuperActivity {

	/**
	 * 标题导航栏
	 */
	private RelativeLayout navBar;

	/**
	 * 返回
	 */
	private ImageView backButton;

	/**
	 * 标题
	 */
	private TextView titleView;

	/**
	 * 删除按钮
	 */
	private ImageView deleteButton;

	/**
	 * 预览图
	 */
	private ImageView selectedImageView;

	/**
	 * 类型网格
	 */
	private GridView typeGrid;

	/**
	 * Names behind the grid; it is only appended to, so setupTypeGrid must run once per instance.
	 */
	private final List<String> typeList = new ArrayList<String>();

	/**
	 * 类型适配
	 */
	PhotoTypeAdapter typeAdapter;

	/**
	 * Parallel to typeValues: a grid position indexes both, so photo_type_index needs at least as
	 * many entries as photo_type.
	 */
	String[] typeNames;

	/**
	 * 类型值
	 */
	int[] typeValues;

	/**
	 * 所选类型
	 */
	int selectedType = -1;


	private Button confirmButton;

	/** 图片索引 */
	int imageIndex;

	/**
	 * Picture being edited, taken from the manager's list at imageIndex.
	 */
	UploadRequest picItem;

	/**
	 * 酒店图片管理
	 */
	cn.galletra.manager.HotelPicManager hotelPicManager;

	private void setupTypeGrid() {
		typeNames = getResources().getStringArray(R.array.photo_type);
		typeValues = getResources().getIntArray(R.array.photo_type_index);

		for (int i = 0; i < typeNames.length; i++) {
			typeList.add(typeNames[i]);
		}
		// Type 0 counts as unset and leaves selectedType at -1, as does a value with no match;
		// with several matches the last position wins.
		int selectedIndex = picItem.getType();
		if (picItem.getType() != 0) {
			for (int i = 0; i < typeValues.length; i++) {
				if (selectedIndex == typeValues[i]) {
					selectedType = i;
				}
			}
		}
		typeAdapter = new PhotoTypeAdapter(this, this, typeList);
		typeGrid.setAdapter(typeAdapter);
		selectedImageView.setImageBitmap(loadPreview());
	}

	private Bitmap loadPreview() {

		BitmapFactory.Options opts = new BitmapFactory.Options();

		opts.inJustDecodeBounds = false;

		// Decodes at half width and height, a quarter of the pixels; decodeFile returns null for
		// an unreadable file, which leaves the preview empty.
		opts.inSampleSize = 2;

		Bitmap bmp = BitmapFactory.decodeFile(picItem.getPath(), opts);

		return bmp;
	}

	@Override
	protected void initData() {
		hotelPicManager = application.getHotelPicManager();
		Intent intent = getIntent();
		// The index defaults to 0; an index outside the list makes get throw.
		imageIndex = intent.getIntExtra("image_index", 0);
		picItem = (UploadRequest) hotelPicManager.getPictures().get(imageIndex);

	}

	@Override
	protected void initViews() {

		navBar = (RelativeLayout) findViewById(R.id.navigation);

		backButton = (ImageView) navBar.findViewById(R.id.menu_btn);

		deleteButton = (ImageView) navBar.findViewById(R.id.call_btn);

		titleView = (TextView) navBar.findViewById(R.id.navigation_title);

		backButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.back));

		deleteButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.delect_photo_selected));

		titleView.setText(getString(R.string.image_type));
		selectedImageView = (ImageView) findViewById(R.id.select_image);
		typeGrid = (GridView) findViewById(R.id.photo_type_gv);

		confirmButton = (Button) findViewById(R.id.button1);

		setupTypeGrid();
	}

	@Override
	protected void bindListeners() {

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		typeGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The choice stays in memory only; it reaches the picture when confirm is pressed,
				// and the adapter refresh redraws the grid.
				selectedType = position;
				typeAdapter.notifyDataSetChanged();

			}
		});
		confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With nothing chosen the picture keeps its type, but RESULT_OK is still returned.
				if (selectedType > -1) {
					picItem.setType(typeValues[selectedType]);
				}
				setResult(RESULT_OK);
				finish();
			}
		});

		deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picture is removed from the manager's list; the caller refreshes on RESULT_OK,
				// with the extra "delete" set to 0.
				hotelPicManager.removePicture(picItem);
				Intent intent = new Intent();
				intent.putExtra("delete", 0);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the superclass onCreate, so views looked up during creation
		// come from it.
		setContentView(R.layout.upload_pictures_type);
		super.onCreate(savedInstanceState);
	}

}
