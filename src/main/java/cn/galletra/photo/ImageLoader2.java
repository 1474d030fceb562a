/*
 * Static helpers for photo files and images. They create an empty file for the camera, announce it
 * to the media scanner, shrink it for upload, delete it, and decode it into small bitmaps; they
 * also show network images through a Volley ImageLoader. All local decoding goes through decode,
 * which chooses a power-of-two sample size from the image bounds before decoding the pixels. The
 * network loader lives in static fields and is rebuilt whenever the application context differs.
 */
package cn.galletra.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import cn.galletra.util.cache.BitmapCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本地图片：拍照文件、压缩、缩略图；网络图片的显示
 */
public class ImageLoader2 {

	private static final int THUMBNAIL_SIZE = 96;
	private static final int BITMAP_SIZE = 240;
	private static final int UPLOAD_SIZE = 1024;

	private static Context loaderContext;
	private static ImageLoader imageLoader;

	/** 在 DCIM/Camera 下建一个新的空照片文件，供相机写入 */
	public static File createImageFile() throws IOException {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		// Locale.CHINA keeps the digits of the name independent of the device locale.
		// createTempFile adds a random number, so two files made in the same second still get
		// different names.
		String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
		return File.createTempFile(name, ".jpg", dir);
	}

	/** 通知媒体库扫描新照片，使其出现在相册中 */
	public static void notifyGallery(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(intent);
	}

	/** 把照片缩到长边不超过 1024 像素，按 JPEG 重新保存 */
	public static void compressImage(String path) {
		// Decoded with a sample size that keeps each side at most 1024 pixels, then written back
		// over the same file at quality 80. Example: a 4000x3000 photo gets sample 4 and is saved
		// at 1000x750.
		Bitmap bitmap = decode(path, UPLOAD_SIZE);
		if (bitmap == null) {
			// A missing path or an undecodable file leaves the file untouched.
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void deleteImage(String path) {
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/** 相册网格用的小缩略图 */
	public static Bitmap loadThumbnail(int photoId, String path) {
		// Decoded so that each side is at most 96 pixels.
		return decode(path, THUMBNAIL_SIZE);
	}

	/** 上传网格用的图片 */
	public static Bitmap loadBitmap(String path) {
		return decode(path, BITMAP_SIZE);
	}

	private static Bitmap decode(String path, int maxSize) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Divides each side by sample, rounding up, and doubles sample until both sides fit.
		// Example: 4000x3000 with maxSize 240 reaches 250 at sample 16, so it stops at 32, giving
		// 125x94. An undecodable file sets the bounds to -1, so sample stays 1 and the second
		// decode returns null.
		while ((opts.outWidth + sample - 1) / sample > maxSize || (opts.outHeight + sample - 1) / sample > maxSize) {
			sample *= 2;
		}
		// Fresh options turn inJustDecodeBounds off, so this second pass decodes the actual
		// pixels.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** 从网络加载图片到 ImageView，加载前后显示占位图 */
	public static synchronized void displayImage(ImageView view, String url, int placeholder) {
		Context app = view.getContext().getApplicationContext();
		// Rebuilt only when no loader exists or the application context has changed, so one
		// request queue and bitmap cache serve every view of the app. Synchronized so two callers
		// cannot build two loaders.
		if (imageLoader == null || loaderContext != app) {
			loaderContext = app;
			imageLoader = new ImageLoader(Volley.newRequestQueue(app), new BitmapCache());
		}
		// The placeholder is set first so the view does not keep a previous image while loading; a
		// null or empty url leaves only the placeholder.
		view.setImageResource(placeholder);
		if (url != null && url.length() > 0) {
			// The listener shows the placeholder both as the default image and on error.
			imageLoader.get(url, ImageLoader.getImageListener(view, placeholder, placeholder));
		}
	}
}
