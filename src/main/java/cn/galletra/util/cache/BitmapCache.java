/*
 * In-memory image cache for volley's ImageLoader, keyed by the string the loader passes and
 * bounded by total pixel bytes.
 */
package cn.galletra.util.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 图片内存缓存，供 volley ImageLoader 使用
 */
public class BitmapCache implements ImageLoader.ImageCache {

	private final LruCache<String, Bitmap> cache;

	public BitmapCache() {
		cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Counts bytes, so the 4 MiB cap fits about 104 bitmaps of 100x100 ARGB_8888 at
				// 40,000 bytes each; past the cap, the least recently used are evicted.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
