/*
 * Walks the photo upload flow. Before each test, three gallery photos in two albums are written to
 * mounted external storage and inserted into PhotosMediaProvider. openUpload then logs in, opens
 * the stays list and starts the upload screen for the first stay. addFromAlbum and editType each
 * play out whole child screens, building them from captured intents and passing their results back
 * by hand, so their asserts check those screens too. The tests add photos by camera and album,
 * type and publish them, check a refused upload and a deletion, and confirm that leaving during an
 * upload asks first.
 */
package cn.elritia.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

/** Choosing a stay, adding photos by camera and from the gallery, typing them and uploading them. */
@RunWith(RobolectricTestRunner.class)
public class PhotosUploadTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/**
	 * Runs before each test, so every test starts with a newly registered provider and the same
	 * three gallery rows on storage reported as mounted.
	 */
	@Before
	public void phone() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(PhotosMediaProvider.class, "media");
		// Two photos go in the Camera folder and one in a second folder, giving two albums with
		// counts of 2 and 1.
		File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		File wechat = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WeiXin");
		addGalleryPhoto(camera, "IMG_0001.png", "Camera");
		addGalleryPhoto(camera, "IMG_0002.png", "Camera");
		addGalleryPhoto(wechat, "wx_0001.png", "WeiXin");
	}

	/**
	 * Copies the app's default photo drawable to a real file, so the path in the row points at
	 * readable image bytes. The row gets the file path, album bucket, location and fixed times;
	 * DATE_TAKEN is in milliseconds and DATE_MODIFIED in seconds, as MediaStore expects. BUCKET_ID
	 * is the bucket name's hashCode, so photos in one folder share an album.
	 */
	static void addGalleryPhoto(File dir, String name, String bucket) throws IOException {
		dir.mkdirs();
		File file = new File(dir, name);
		Files.copy(Paths.get("src/main/res/drawable/photo_default.png"), file.toPath());
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		row.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(bucket.hashCode()));
		row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
		row.put(MediaStore.Images.Media.DATE_TAKEN, 1714000000000L);
		row.put(MediaStore.Images.Media.DATE_MODIFIED, 1714000000L);
		row.put(MediaStore.Images.Media.LATITUDE, 39.91);
		row.put(MediaStore.Images.Media.LONGITUDE, 116.41);
		row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
	}

	/** The stays list as the account tab opens it, then the upload screen for the first stay. */
	static HotelPicUploadActivity openUpload(String phone) throws Exception {
		PhotosWallTest.login(phone);
		ImageUploadActivity stays = Robolectric.buildActivity(ImageUploadActivity.class).setup().get();
		ListView list = (ListView) stays.findViewById(R.id.hotel_list);
		TestSupport.waitUntil(() -> list.getVisibility() == View.VISIBLE && stays.loadingView.getVisibility() == View.GONE);
		// The stays list holds eight stays, and the first one still allows nine photos.
		assertEquals(8, list.getAdapter().getCount());
		shadowOf(list).populateItems();
		assertEquals("还可上传9张", ((TextView) list.getChildAt(0).findViewById(R.id.comment_item_bonus)).getText().toString());
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The upload screen is started for a result, so it is read from the for-result queue.
		ShadowActivity.IntentForResult next = shadowOf(stays).getNextStartedActivityForResult();
		assertEquals(HotelPicUploadActivity.class.getName(), next.intent.getComponent().getClassName());
		return Robolectric.buildActivity(HotelPicUploadActivity.class, next.intent).setup().get();
	}

	/**
	 * Each cell is a group whose first child group holds the tappable image first. The add cell
	 * comes after the last photo, so it is cell 0 with no photos and cell 1 after one.
	 */
	static View cellImage(HotelPicUploadActivity upload, int i) {
		GridView grid = (GridView) upload.findViewById(R.id.gridview);
		shadowOf(grid).populateItems();
		ViewGroup cell = (ViewGroup) grid.getChildAt(i);
		return ((ViewGroup) cell.getChildAt(0)).getChildAt(0);
	}

	/** Adds the gallery's first Camera photo through the popup's album option and the in-app picker. */
	static void addFromAlbum(HotelPicUploadActivity upload, int addCell) {
		cellImage(upload, addCell).performClick();
		assertTrue(upload.picSelectPopup.isShowing());
		upload.picSelectPopup.getContentView().findViewById(R.id.popup_album).performClick();
		ShadowActivity.IntentForResult toAlbum = shadowOf(upload).getNextStartedActivityForResult();
		assertEquals(PhotoAlbumActivity.class.getName(), toAlbum.intent.getComponent().getClassName());

		PhotoAlbumActivity albums = Robolectric.buildActivity(PhotoAlbumActivity.class, toAlbum.intent).setup().get();
		GridView albumGrid = (GridView) albums.findViewById(R.id.album_gridview);
		assertEquals(2, albumGrid.getAdapter().getCount());
		// Album order is not fixed, so the Camera album's position is looked up before its count
		// of 2 is checked.
		int camera = "Camera".equals(albums.albums.get(0).getName()) ? 0 : 1;
		shadowOf(albumGrid).populateItems();
		assertEquals("(2)", ((TextView) albumGrid.getChildAt(camera).findViewById(R.id.album_count)).getText().toString());
		albumGrid.performItemClick(albumGrid.getChildAt(camera), camera, camera);
		ShadowActivity.IntentForResult toPhotos = shadowOf(albums).getNextStartedActivityForResult();

		PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, toPhotos.intent).setup().get();
		GridView photoGrid = (GridView) photos.findViewById(R.id.photo_gridview);
		shadowOf(photoGrid).populateItems();
		// Selecting one photo sets the counter to 1. Done finishes the picker with RESULT_OK,
		// which is awaited because finishing may follow the click later.
		photoGrid.getChildAt(0).performClick();
		assertEquals("1", ((TextView) photos.findViewById(R.id.num)).getText().toString());
		photos.findViewById(R.id.done_btn).performClick();
		TestSupport.waitUntil(photos::isFinishing);
		ShadowActivity shadowPhotos = shadowOf(photos);
		assertEquals(Activity.RESULT_OK, shadowPhotos.getResultCode());

		// Results are passed up by hand: the photo picker's to the album list, which then
		// finishes, and the album list's to the upload screen. Idling then lets the upload screen
		// add the photo.
		shadowOf(albums).receiveResult(toPhotos.intent, shadowPhotos.getResultCode(), shadowPhotos.getResultIntent());
		assertTrue(albums.isFinishing());
		shadowOf(upload).receiveResult(toAlbum.intent, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens a photo's type screen, picks a type (or deletes it) and returns to the upload screen. */
	static void editType(HotelPicUploadActivity upload, int cell, int typePosition) {
		cellImage(upload, cell).performClick();
		ShadowActivity.IntentForResult toType = shadowOf(upload).getNextStartedActivityForResult();
		assertEquals(cell, toType.intent.getIntExtra("image_index", -1));
		ImageUploadTypeActivity type = Robolectric.buildActivity(ImageUploadTypeActivity.class, toType.intent).setup().get();
		if (typePosition < 0) {
			type.findViewById(R.id.call_btn).performClick();
		} else {
			GridView types = (GridView) type.findViewById(R.id.photo_type_gv);
			shadowOf(types).populateItems();
			types.performItemClick(types.getChildAt(typePosition), typePosition, typePosition);
			// Confirming after picking a position sends the chosen type back through the type
			// screen's result.
			type.findViewById(R.id.button1).performClick();
		}
		assertTrue(type.isFinishing());
		shadowOf(upload).receiveResult(toType.intent, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void twoPhotosByCameraAndAlbumAreTypedAndUploaded() throws Exception {
		HotelPicUploadActivity upload = openUpload("13900091001");
		assertEquals("北京王府井大酒店", ((TextView) upload.findViewById(R.id.navigation_title)).getText().toString());
		assertEquals("本次入住可上传9张照片，已上传0/9张", ((TextView) upload.findViewById(R.id.pic_text)).getText().toString());

		// The camera intent carries an output uri. The test writes photo bytes to that path and
		// then returns RESULT_OK with no data, since the file itself holds the photo.
		cellImage(upload, 0).performClick();
		upload.picSelectPopup.getContentView().findViewById(R.id.popup_camera).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			out.write(Files.readAllBytes(Paths.get("src/main/res/drawable/photo_default.png")));
		}
		shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		addFromAlbum(upload, 1);
		assertEquals(2, upload.hotelPicManager.getPictures().size());

		// Publishing while photos lack a type is refused with a toast that counts the two untyped
		// photos.
		upload.findViewById(R.id.login_status).performClick();
		assertEquals("您有2张图片没有编辑信息，编辑完成后才能发布哦。", ShadowToast.getTextOfLatestToast());
		editType(upload, 0, 0);
		editType(upload, 1, 2);
		// The stored type is the picker position plus one: position 0 gave 1 and position 2 gave
		// 3.
		assertEquals(1, upload.hotelPicManager.getPictures().get(0).getType());
		assertEquals(3, upload.hotelPicManager.getPictures().get(1).getType());

		TextView publish = (TextView) upload.findViewById(R.id.login_status);
		publish.performClick();
		// During upload the publish button is hidden. It comes back with the done label, and the
		// count reads 2 of 9.
		TestSupport.waitUntil(() -> "完成".equals(publish.getText().toString()) && publish.getVisibility() == View.VISIBLE);
		assertEquals("本次入住可上传9张照片，已上传2/9张", ((TextView) upload.findViewById(R.id.pic_text)).getText().toString());
		publish.performClick();
		// The done click finishes the screen with result code 100021 for the stays list that
		// started it.
		assertEquals(100021, shadowOf(upload).getResultCode());

		// The photos are stored: the stay now has 7 left, and the wall lists the hotel first.
		ImageUploadActivity stays = Robolectric.buildActivity(ImageUploadActivity.class).setup().get();
		TestSupport.waitUntil(() -> stays.findViewById(R.id.hotel_list).getVisibility() == View.VISIBLE);
		// getPicnums is a string: nine allowed less two uploaded leaves 7.
		assertEquals("7", stays.application.getOrderManager().getUploadHotels().get(0).getPicnums());
		HotelPhotoWallActivity wall = Robolectric.buildActivity(HotelPhotoWallActivity.class).setup().get();
		TestSupport.waitUntil(() -> wall.photoList.size() == 3);
		assertEquals("北京王府井大酒店", wall.photoList.get(0).getHotelname());
		assertEquals("2", wall.photoList.get(0).getNums());
	}

	@Test
	public void refusedPhotoEndsTheUploadSoItCanBePublishedAgain() throws Exception {
		HotelPicUploadActivity upload = openUpload("13900091003");
		addFromAlbum(upload, 0);
		editType(upload, 0, 1);
		// the login key goes stale: the account logs in elsewhere
		new java.net.URL("http://app.api.galletra.cn/utf-8/user.login.php?phone=13900091003&password=123456").openStream().close();
		TextView publish = (TextView) upload.findViewById(R.id.login_status);
		publish.performClick();
		// The refused upload brings the button back with its publish label rather than done. Back
		// then closes with no dialog, because no upload is running.
		TestSupport.waitUntil(() -> publish.getVisibility() == View.VISIBLE);
		assertEquals("发布", publish.getText().toString());
		upload.findViewById(R.id.menu_btn).performClick();
		assertTrue("back asks nothing", upload.isFinishing());
	}

	@Test
	public void deletedPhotoLeavesTheGridAndLeavingMidUploadAsksFirst() throws Exception {
		HotelPicUploadActivity upload = openUpload("13900091002");
		// Publishing with no photos only shows a toast.
		upload.findViewById(R.id.login_status).performClick();
		assertEquals("请先添加酒店照片", ShadowToast.getTextOfLatestToast());

		addFromAlbum(upload, 0);
		// Deleting the only photo empties the manager and leaves the grid with just its add cell.
		editType(upload, 0, -1);
		assertEquals(0, upload.hotelPicManager.getPictures().size());
		assertEquals(1, ((GridView) upload.findViewById(R.id.gridview)).getAdapter().getCount());

		upload.findViewById(R.id.upload_help).performClick();
		// The help button opens a popup window, read from the application's shadow.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		addFromAlbum(upload, 0);
		editType(upload, 0, 1);
		// This publish click starts an upload. Pressing back during it asks for confirmation, and
		// the negative button keeps the screen open.
		upload.findViewById(R.id.login_status).performClick();
		upload.findViewById(R.id.menu_btn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("照片正在上传，是否中断上传？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(!upload.isFinishing());
	}
}
