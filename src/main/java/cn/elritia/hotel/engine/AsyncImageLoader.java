/*
 * Loads images from URLs into ImageViews off the calling thread and reuses bitmaps that are still
 * in memory. loadBitmap records which URL each view last asked for and shows a live cached bitmap
 * at once; otherwise queueJob downloads and decodes on a pool thread, caches the result and posts
 * it to a Handler. The Handler sets the image only if the view still wants that URL. The single
 * enum instance holds the view map, cache and pool that all callers share, and release empties the
 * cache on a separate thread.
 */
package cn.elritia.hotel.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 异步方式加载图像（利用缓存，避免多次连接网络）
 * **/
public enum AsyncImageLoader {

	INSTANCE;
	/**
	 * Weak keys let a destroyed view drop out of the map; the value is the latest URL put for that
	 * view by loadBitmap.
	 */
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Values are weak references, so a cached bitmap can be reclaimed and a lookup can then give
	 * null even though the key is present.
	 */
	private final Map<String, WeakReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, WeakReference<Bitmap>>());
	/**
	 * At most five downloads run at once; further jobs wait in the pool's queue.
	 */
	private final ExecutorService pool = Executors.newFixedThreadPool(5); // 重复利用的线程池
	private Bitmap placeholder; // 默认加载的图像

	public void setPlaceholder(Bitmap bmp) {
		placeholder = bmp;
	}

	/**
	 * Gives null both when the URL was never cached and when its bitmap has been reclaimed.
	 */
	public Bitmap getBitmapFromCache(String url) {
		WeakReference<Bitmap> ref = cache.get(url);
		if (ref != null) {
			return ref.get();
		}
		return null;
	}

	/**
	 * 将下载任务加入线程池进行执行
	 * @param url 需要加载的图像的地址
	 * @param imageView 回显的图像控件
	 * @param width 缩略图的期望宽度
	 * @param height 缩略图的期望高度
	 */
	public void queueJob(final String url, final ImageView imageView, final int width,
			final int height) {
		
		// 当图像下载完成之后，通过该消息句柄通知主线程将下载好的图像显示到图像控件上
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 只有控件仍对应该地址时才显示，保证显示的是最后一次设置的图像
				String tag = imageViews.get(imageView);
				// A view reused for another URL before this download finished has a different tag,
				// so the stale result is dropped.
				if (tag != null && tag.equals(url)) { 
					// A failed download posts null, which leaves the view's current image in
					// place.
					if (msg.obj != null) {
						// 得到下载好的图像
						Bitmap bitmap = (Bitmap) msg.obj;
						if(bitmap!=null&&!bitmap.isRecycled()){
							imageView.setImageBitmap(bitmap);
						}
					}
				}
			}
		};

		// 在线程池中下载图像，再通过handler在主线程中显示
		try {
			// Handler was created on the calling thread, so the result is delivered on that
			// thread's looper while the download runs on a pool thread.
			pool.submit(new Runnable() {
				public void run() {
					Bitmap bmp = downloadBitmap(url, width, height);
					// 下载后将图像通过消息句柄利用消息进行传递
					Message message = Message.obtain();
					message.obj = bmp;
					handler.sendMessage(message);
				}
			});
		} catch (RejectedExecutionException e) {
			// When the pool rejects the job it is simply dropped and the view keeps whatever it
			// shows.
			System.out.println("线程拒绝执行");
		}
	}

	/**
	 * 加载指定宽度和高度的图像
	 * @param url 需要加载图像的地址
	 * @param imageView 回显的图像控件
	 * @param width 缩略图的期望宽度
	 * @param height 缩略图的期望高度
	 */
	public void loadBitmap(String url, ImageView imageView, int width, int height) {
		// 记录控件与需要加载的图像的地址的对应关系
		imageViews.put(imageView, url);
		// 首先到缓存中查找是否有需要的图像缓存
		Bitmap bitmap = getBitmapFromCache(url);
		// A cached bitmap may have been recycled elsewhere; drawing it would fail, so it is
		// downloaded again.
		if (bitmap != null&&!bitmap.isRecycled()) {
			// 如果存在缓存，直接显示
			imageView.setImageBitmap(bitmap);
		} else {
			// 如果不存在缓存，则加入下载任务
			queueJob(url, imageView, width, height);
		}
	}
	
	/**
	 * 下载图像（按固定比例缩小）并放入缓存
	 * 
	 * @param url
	 *            需要下载的图像的地址
	 * @return 下载的图像，失败时为null
	 */
	private Bitmap downloadBitmap(String url, int width, int height) {
		// try-with-resources closes the stream on every path, including the early returns.
		try (InputStream in = (InputStream) new URL(url).getContent()) {
			if (in != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
					return null;
				}
				
				// The decoder keeps every second pixel in each direction, e.g. an 800x600 image
				// becomes 400x300, a quarter of the memory.
				options.inSampleSize = 2; 
				options.inJustDecodeBounds = false;  
				options.inDither = false;
				Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);  
				// A failed decode stores a reference to null, which getBitmapFromCache reports as
				// a miss, so the URL is fetched again next time.
				cache.put(url, new WeakReference<Bitmap>(bitmap));
				return bitmap;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Any failure yields null.
		return null;
	}
	
	/**
	 * 计算一个缩略图大小
	 * @param options
	 * @param minSideLength
	 * @return
	 */
	private int computeSampleSize(BitmapFactory.Options options, int minSideLength) {  
	     int w = options.outWidth;
	     int h = options.outHeight;
	     int wr = w / minSideLength;
	     int hr = h / minSideLength;
	     int sampleSize = Math.max(wr, hr);
	     if (sampleSize == 0){
	     return 1;
	     }
	     if (sampleSize > 1  &&  w  > minSideLength  && w  / sampleSize < minSideLength) {  
	       sampleSize--;  
	     }
	     
	     if (sampleSize > 1  &&  h  > minSideLength &&  h / sampleSize < minSideLength) {  
	       sampleSize--;  
	     }
	     return sampleSize;  
	   }
	
	public  void releaseBitmap(){
		// Iterating a Collections.synchronizedMap view requires holding the map's own lock, or
		// another thread's put can break the iteration.
		synchronized (cache) {
		Iterator<String> iterator=cache.keySet().iterator();  
		while(iterator.hasNext()) {   
		  Object path=iterator.next(); 
		  WeakReference<Bitmap> bitmap=cache.get(path);
		  if(bitmap!=null){
			  Bitmap bit=bitmap.get();
			  if(bit!=null&&!bit.isRecycled()){
				  // Only entries whose bitmap is still alive and not recycled are removed; the
				  // bitmap itself is not recycled here.
				  iterator.remove();
				  System.gc();
				  System.out.println("释放内存bitmap.recycle();");
			  }else{
				  System.out.println("bitmap为空");
			  }
		  }else{
			  System.out.println("path为空");
		  }
		}
		// The view-to-URL map is cleared only once every cache entry is gone.
		if(cache.size()==0){
			imageViews.clear();
		}
		}
	}
	/**
	 * Runs the cleanup on a new thread so the caller does not wait for the cache lock.
	 */
	public  void release(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				releaseBitmap();
			}
		}).start();
	}
}
