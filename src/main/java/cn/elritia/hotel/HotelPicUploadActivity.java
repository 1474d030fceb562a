/*
 * Shows the hotel selected in the shared HotelPicManager, lets the user add photos by camera or
 * album, and uploads them when publish is pressed. The manager owns the picture list and this
 * activity only mirrors it. Every change (camera or album result, upload progress, removal) ends
 * in an empty message to the handler, which reloads the grid, recounts uploaded items and sets the
 * publish button's label. That label doubles as state: "发布" starts checks and upload, and "完成"
 * closes the page with result 100021. The uploading flag decides whether back and the menu button
 * ask before stopping the upload.
 */
package cn.elritia.hotel;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.solrira.bean.ImageUploadHotelListItem;
import cn.galletra.activity.widget.PicSelectPopup;
import cn.galletra.activity.widget.UploadHelpPopup;
import cn.galletra.manager.DialogFactory;
import cn.galletra.photo.ImageLoader2;
import cn.galletra.photo.UploadRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片上传页面
 */
public class HotelPicUploadActivity extends SuperActivity implements
		OnClickListener {

	private ImageUploadHotelListItem hotelItem;

	private GridView gridView;

	PicGridAdapter picAdapter;

	TextView publishButton;

	private ImageView menuButton;

	private TextView titleView;

	private TextView roomTypeText;

	private TextView roomTimeText;

	private TextView picCountText;

	private ImageView uploadHelpView;

	private String picUploadTips;

	private String picUploadSecondTips;

	/**
	 * Set only after startUpload reports success, and cleared when every item is either uploaded
	 * or failed; back and the menu button consult it.
	 */
	boolean uploading = false;

	ArrayList<UploadRequest> picItems = new ArrayList<UploadRequest>();

	cn.galletra.manager.HotelPicManager hotelPicManager;

	private cn.galletra.activity.widget.UploadHelpPopup uploadHelpPopup;

	/**
	 * Static, so the path of the file handed to the camera is shared by every instance of this
	 * activity and is still set when the camera result arrives.
	 */
	private static String photoPath;

	/**
	 * Running count shown in the counter text; each handler refresh replaces it with a recount of
	 * uploaded items in the manager's list.
	 */
	int uploadedCount = 0;

	int failedCount = 0; // items refused in the current upload

	cn.galletra.activity.widget.PicSelectPopup picSelectPopup;

	/**
	 * Picture limit for the selected hotel, parsed from its picnums text in initData; a
	 * non-numeric value makes Integer.parseInt throw.
	 */
	private int maxPicNums = 0;

	/**
	 * Built with the no-argument constructor, so messages run on the thread that created the
	 * activity and all view updates below happen there; the message's what value is ignored.
	 */
	Handler handler = new Handler() {

		// 刷新图片列表、已上传数量和发布按钮状态
		@Override
		public void handleMessage(Message msg) {
			picItems = hotelPicManager.getPictures();
			picAdapter.setItems(picItems);
			picAdapter.notifyDataSetChanged();
			int uploaded = 0;
			for (UploadRequest item : picItems) {
				if (item.isUploaded()) {
					uploaded++;
				}
			}
			uploadedCount = uploaded;
			updateCountText();

			// With an empty list the label is left as it is. When every item reports uploaded, for
			// example 4 of 4, the label becomes "完成" and uploading is cleared; otherwise it reads
			// "发布".
			if (picItems.size() != 0) {
				if (uploadedCount == picItems.size()) {
					publishButton.setVisibility(View.VISIBLE);
					publishButton.setText("完成");
					uploading = false;
				} else {
					publishButton.setText("发布");
				}
			}
		}
	};

	/**
	 * Reached when uploaded plus failed equals the list size; it shows the button hidden at upload
	 * start again and refreshes.
	 */
	protected void resetUploadState() {

		publishButton.setVisibility(View.VISIBLE);
		uploading = false;
		handler.sendEmptyMessage(0);
	}

	/**
	 * The manager gets the code first; the generic toast appears only when handleError returns
	 * false.
	 */
	private void showFailureToast(int code) {

		if (!hotelPicManager.handleError(code)) {
			Toast.makeText(this, R.string.search_failure_toast,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void bindHotelInfo() {
		menuButton.setBackgroundResource(R.drawable.back_button_selector);
		titleView.setText(hotelItem.getHotelname());
		publishButton.setText("发布");
		roomTypeText.setText(hotelItem.getXinghao());
		roomTimeText.setText("入住：" + hotelItem.getRztm());
		uploadedCount = 0;
		updateCountText();
		setupAdapter();
	}

	private void setupAdapter() {
		picAdapter = new PicGridAdapter(this, this);
		gridView.setAdapter(picAdapter);
		handler.sendEmptyMessage(0);
	}

	/**
	 * With a limit of 9 the first tips string gets "uploaded/9"; otherwise the second tips string
	 * gets 9 minus the limit and "uploaded/limit", e.g. a limit of 6 with 2 uploaded formats 3 and
	 * "2/6". Both spans are red: one at fixed offsets, one over the tail of the text (last four
	 * characters in the first branch, last three in the second).
	 */
	final void updateCountText() {
		String addText;
		SpannableStringBuilder style;
		ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.RED);
		ForegroundColorSpan fcsNo = new ForegroundColorSpan(Color.RED);

		if (maxPicNums == 9) {
			addText = String.format(picUploadTips, uploadedCount + "/9");
			style = new SpannableStringBuilder(addText);
			style.setSpan(fcsNo, 7, 9,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			// 设置字体颜色
			style.setSpan(fcsRed, addText.length() - 4, addText.length(),

			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		} else {
			addText = String.format(picUploadSecondTips, 9-maxPicNums,
					uploadedCount + "/" + maxPicNums);
			style = new SpannableStringBuilder(addText);

			style.setSpan(fcsNo, 4, 5,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			style.setSpan(fcsRed, addText.length() - 3, addText.length(),

			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		picCountText.setText(style);
	}

	/**
	 * Returns false and shows a long toast unless external storage reports MEDIA_MOUNTED; the
	 * camera path needs it to write the photo file.
	 */
	final boolean checkExternalStorage() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, getString(R.string.pelase_plug_incard),
					Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * Only "确定" stops the upload, through finishWithAnim, which calls stopUpload; "取消" just closes
	 * the dialog and the upload goes on.
	 */
	private void confirmCancelUpload() {
		DialogFactory.createDialog(this, "提示", "照片正在上传，是否中断上传？", "确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finishWithAnim(true);
					}
				}, "取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				}).show();
	}

	/**
	 * Shows the server's message for a failed item; "删除" removes that item from the manager and
	 * refreshes the grid.
	 */
	public void showUploadError(final UploadRequest uploadRequest) {
		DialogFactory.createDialog(this, "上传失败", uploadRequest.getResponse().getResult().getMsg(), "删除",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						hotelPicManager.removePicture(uploadRequest);
						handler.sendEmptyMessage(0);
					}
				}, "取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				}).show();
	}

	/**
	 * The manager's upload is stopped before the superclass closes the page; finish() does the
	 * same for other exits.
	 */
	@Override
	public void finishWithAnim(boolean transAnim) {
		hotelPicManager.stopUpload();
		super.finishWithAnim(transAnim);
	}

	@Override
	protected void initData() {
		picUploadTips = getResources().getString(R.string.pic_upload_tips);
		picUploadSecondTips = getResources().getString(R.string.pic_upload_second_tips);
		picSelectPopup = new PicSelectPopup(this);
		uploadHelpPopup = new UploadHelpPopup(this);
		hotelPicManager = application.getHotelPicManager();
		hotelItem = hotelPicManager.getSelectedHotel();
		maxPicNums = Integer.parseInt(hotelItem.getPicnums());
	}

	@Override
	protected void initViews() {
		View navigationBar = findViewById(R.id.navigation_bar);
		menuButton = (ImageView) navigationBar.findViewById(R.id.menu_btn);
		navigationBar.findViewById(R.id.call_btn).setVisibility(View.GONE);
		publishButton = (TextView) navigationBar.findViewById(R.id.login_status);
		publishButton.setVisibility(View.VISIBLE);
		titleView = (TextView) navigationBar.findViewById(R.id.navigation_title);
		roomTypeText = (TextView) findViewById(R.id.room_type);
		roomTimeText = (TextView) findViewById(R.id.room_time);
		uploadHelpView = (ImageView) findViewById(R.id.upload_help);
		picCountText = (TextView) findViewById(R.id.pic_text);
		gridView = (GridView) findViewById(R.id.gridview);
		bindHotelInfo();
	}

	@Override
	protected void bindListeners() {
		// Each finished item bumps either the uploaded or the failed count, and when their sum
		// equals the list size the upload state is reset, e.g. 3 uploaded plus 1 failed out of 4.
		// errCode goes to showFailureToast on every call, successes included.
		hotelPicManager.setUploadListener(new cn.galletra.manager.PicUploadListener() {

			@Override
			protected void onUploadFinished(int errCode, UploadRequest uploadRequest) {
				if (uploadRequest.isUploaded()) {
					uploadedCount++;
					updateCountText();
				} else {
					failedCount++;
				}
				showFailureToast(errCode);
				if (uploadedCount + failedCount == picItems.size()) {
					// 完成
					resetUploadState();
				} else {
					handler.sendEmptyMessage(0);
				}
			}

			@Override
			public void onListChanged() {
				handler.sendEmptyMessage(0);
			}

		});

		uploadHelpView.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		picSelectPopup.setCameraListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhoto();
			}
		});
		picSelectPopup.setAlbumListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HotelPicUploadActivity.this, PhotoAlbumActivity.class);
				// The album is told how many more photos fit: limit minus pictures already in the
				// manager, e.g. 9 − 5 = 4.
				intent.putExtra("photo_count", maxPicNums - hotelPicManager.getPictures().size());
				startActivityForResult(intent, 10002);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_btn:
			if (uploading) {
				confirmCancelUpload();
			} else {
				// Result 100021 makes ImageUploadActivity, which started this page with request
				// 100, finish as well.
				setResult(100021);
				finishWithAnim(true);
			}
			break;
		case R.id.login_status:
			if (publishButton.getText().equals("发布")) {
				int errCode = hotelPicManager.checkPublish();
				// checkPublish codes: -1 means no photos, -2 means some photos lack edited info, 1
				// means ready; any other value returns without action.
				switch (errCode) {
				case -1:
					Toast.makeText(this,
							getString(R.string.pelase_select_hotelphoto),
							Toast.LENGTH_LONG).show();
					return;
				case -2:
					Toast.makeText(
							this,
							String.format("您有%d张图片没有编辑信息，编辑完成后才能发布哦。",
									(hotelPicManager.getUneditedCount())),
							Toast.LENGTH_LONG).show();

					return;
				default:

					if ((errCode == 1)) {
						// The button is hidden and the failure count cleared before starting, so
						// completion counting starts from zero.
						publishButton.setVisibility(View.GONE);
						failedCount = 0;
						if (!hotelPicManager.startUpload()) {
							Toast.makeText(this, R.string.search_failure_toast,
									Toast.LENGTH_LONG).show();
						} else {
							uploading = true;
						}
					}
					return;
				}

			} else if (publishButton.getText().equals("完成")) {
				setResult(100021);
				finishWithAnim(true);
			}
			break;
			
		case R.id.upload_help:
			uploadHelpPopup.showAtLocation(findViewById(R.id.hotel_pic_view),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			uploadHelpPopup.setOutsideTouchable(false);
			break;
		default:
			break;
		}
	}

	/**
	 * The target file is created first and its Uri passed as EXTRA_OUTPUT with request 10000, so
	 * the camera writes the image there; if creation fails the path is cleared and the camera is
	 * not opened.
	 */
	protected void takePhoto() {
		if (checkExternalStorage()) {
			Intent intentcamera = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);

			try {
				File file = ImageLoader2.createImageFile();
				photoPath = file.getAbsolutePath();
				intentcamera.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(file));
				startActivityForResult(intentcamera, 10000);
			} catch (IOException e) {
				e.printStackTrace();
				photoPath = null;
				Toast.makeText(this, "无法创建照片文件，请稍后重试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void finish() {
		hotelPicManager.stopUpload();
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 10000 is the camera, 10002 the album, 10001 only refreshes. A camera
		// photo is announced to the gallery, compressed, and added to the manager as a new
		// UploadRequest stamped with the current time in milliseconds.
		if (resultCode == RESULT_OK) {
			if (10001 == requestCode) {
				handler.sendEmptyMessage(0);
			} else if (10000 == requestCode) {
				ImageLoader2.notifyGallery(this, photoPath);
				ImageLoader2.compressImage(photoPath);
				UploadRequest _uploadRequest = new UploadRequest();
				_uploadRequest.setPath(photoPath);
				_uploadRequest.setTimestamp(System.currentTimeMillis() + "");
				hotelPicManager.addPicture(_uploadRequest);

				handler.sendEmptyMessage(0);
			} else if (10002 == requestCode) {
				handler.sendEmptyMessage(0);
			}
		} else {
			// A cancelled or failed camera result deletes the file prepared for it in takePhoto.
			if (10000 == requestCode) {

				ImageLoader2.deleteImage(photoPath);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 处理按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back follows the same path as the menu button and is always consumed; other keys go to
		// the superclass.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (uploading) {
				confirmCancelUpload();
			} else {
				setResult(100021);
				finishWithAnim(true);
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the superclass onCreate, so views looked up during creation
		// come from it.
		setContentView(R.layout.hotel_pic_upload_layout);
		super.onCreate(savedInstanceState);
	}

}
