/*
 * Sends HTTP GET requests and turns the replies into parsed lists, strings or bitmaps. It also
 * downloads files to external storage and runs the network checks and loading or progress popups
 * around those requests. The two-argument getJson blocks its caller for up to 30 seconds while a
 * one-thread pool runs the request. The listener-based getJson returns at once and delivers the
 * listener's list later through a handler that also closes the popup. fileDownload writes to a
 * ".tmp" file in the "9tour" folder, renames it when complete and posts the final name to the
 * caller's handler; NetUtil.handler, when used as that handler, opens the file as a package
 * install. Static fields keep the latest future, the download thread and its stop flag, and the
 * two popups, so ThreadCancel and dismissPop act on whichever call set them last.
 */
package cn.elritia.hotel.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.Toast;

import cn.elritia.hotel.R;
import cn.elritia.hotel.ui.LoadingPopwindow;
import cn.elritia.hotel.ui.ProgressPopwindow;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class NetUtil {

	private static ExecutorService pool = ThreadPoolManager.getInstance().getExecutorServiceInstance();
	
	/**
	 * Set by each call of the two-argument getJson, so ThreadCancel can only cancel the newest
	 * request.
	 */
	private static Future<String> future;
	private static Thread fileDownloadThread;
	/**
	 * Stop flag for the download loop: the thread sets it to 0 when it starts, and ThreadCancel
	 * sets it to -1 so the loop ends before its next read and the ".tmp" file keeps its name.
	 */
	private static int fileDownloadThreadKey;
	
	
	/**
	 * Made once by showProgressPop and reused until dismissPop sets it back to null.
	 */
	private static ProgressPopwindow progressPopwindow;


	private static LoadingPopwindow loadingPopwindow;

	public static Object post(){
		return null;
	}
	
		/**
		 * Blocks until the GET finishes or 30 seconds pass, then parses the body. It returns null
		 * on timeout, interruption, an exception in the task or a blank body. The 30 s limit on
		 * get can run out before the client's 60 s connect or 50 s read timeout.
		 */
		public  static <T> List<T> getJson(final String srcurl,final Parser<T>parser){
			String json=null;
			Loger.systemOut("NetUtil接收到的URL是："+srcurl);
			// One pool per call, shut down in finally; shutdown lets a task that timed out keep
			// running until its client gives up.
			ExecutorService pool = Executors.newFixedThreadPool(1); 
			
			Callable<String> callable = new Callable<String>(){    
	            @Override  
	            public String call() throws Exception{
	            	Loger.systemOut("NetUtil开启了一个新线程");
	            	// 1.生成request
	                HttpGet request = new HttpGet(srcurl);
	                System.out.println("url="+srcurl);
	                // 2.执行请求（阻塞）
	                StringBuilder sbuilder = new StringBuilder();
	                
	                BasicHttpParams httpParams = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(httpParams, 1000*60);
					HttpConnectionParams.setSoTimeout(httpParams, 1000*50);
	                HttpClient client=new DefaultHttpClient(httpParams);
	                try{
	                HttpResponse response=client.execute(request);
					System.out.println(response.getStatusLine().getStatusCode());
	                // 3.判断是否连接成功
	                    if(response.getStatusLine().getStatusCode()==200){
	                        BufferedReader reader = new BufferedReader(
	                                new InputStreamReader(response.getEntity().getContent(),"UTF-8"));
	                        // Lines are joined without separators, so line breaks in the body are
	                        // dropped before parsing.
	                        String line = reader.readLine();
	                        while (line != null) {
	                            sbuilder.append(line);
	                            line = reader.readLine();
	                        }
	                        reader.close();
	                        Loger.systemOut(sbuilder.toString());
	                    }
	                    return sbuilder.toString();
	                }finally{
	                    // Releases the connection whether the read succeeded or threw.
	                    client.getConnectionManager().shutdown();
	                }
	            }  
	        };  
	        
		    try {
		    	Future<String> task=pool.submit(callable);
		    	// Stored before waiting so ThreadCancel can interrupt this request while the
		    	// caller is blocked in get.
		    	future=task;
		    	Loger.systemOut("future开始获取数据");
				json=task.get(30000, TimeUnit.MILLISECONDS);
				Loger.systemOut("获取到的json数据是 "+json);
			} catch (InterruptedException e) {
				e.printStackTrace();
				json=null;
				Loger.systemOut("网络线程被中断");
				Loger.systemOut(e.getCause().toString());
			} catch (ExecutionException e) {
				e.printStackTrace();
				json=null;
				Loger.systemOut(e.getCause().toString());
				Loger.systemOut("网络线程发生执行异常");
			} 
			catch (TimeoutException e) {
				e.printStackTrace();
				json=null;
				Loger.systemOut("网络线程连接超时");
				Loger.systemOut(e.getCause().toString());
			}
			 finally{
				// Because the return sits in finally, the method returns here even if a catch
				// block throws.
				pool.shutdown();
				Loger.systemOut("线程池关闭");
				if(json==null){return null;}
			    // A body that equals "" after RegularUtil.setNull2Empty gives null without calling
			    // the parser.
			    return RegularUtil.setNull2Empty(json).equals("")?null:parser.parseJSON(json);
			}
	    }

	/**
	 * The download does not stop at once: the loop only sees the -1 after its current read
	 * returns.
	 */
	public static void ThreadCancel() {
		if(future!=null&&!future.isCancelled())future.cancel(true);
		if(fileDownloadThread!=null&&fileDownloadThread.isAlive())fileDownloadThreadKey=-1;
	}
	
   /**
    * 加载图片  
    */
	 public static Bitmap loadPicture(String imageUrl){
	        // Runs the request on the calling thread and decodes the body without checking the
	        // status. A body BitmapFactory cannot decode, or any request failure, gives null.
	        Bitmap bitmap1 = null;
	        HttpClient client = new DefaultHttpClient();
	        try{
	            HttpGet get = new HttpGet(imageUrl);
	            HttpResponse response = client.execute(get);
	            HttpEntity entity = response.getEntity();
	            InputStream inputStream = entity.getContent();
	            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
	            bitmap1 = bitmap;
	        } catch (ClientProtocolException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        } finally {
	            // Shut down only after decoding, since the input stream belongs to this client's
	            // connection.
	            client.getConnectionManager().shutdown();
	        }
	        return bitmap1;
	    }
	
	   /**
	    * 进度对话框 
	    */
	    public static void showProgressPop(Activity activity){
			// While an instance exists, the activity passed on later calls is ignored.
			if(progressPopwindow==null){
				progressPopwindow = new ProgressPopwindow(activity);
			}
			progressPopwindow.show();

		}
        public static void setProgressPop(float f){
        	// Takes a fraction from 0 to 1; fileDownload passes size/filesize, for example 4096 of
        	// 16384 bytes gives 0.25. Does nothing when no popup is shown.
        	if(progressPopwindow!=null)progressPopwindow.setProgress(f);
        }
        
	
	    /**
	     * 文件下载器
	     * @param url
	     */
		public static void fileDownload(final String url,Handler handler, Activity activity,String postfix) {
			// Returns right after starting the thread. Except when no SD card is mounted, the
			// handler later gets a message with what=1 and the final file name, whether the
			// download finished, failed or was cancelled.
			Loger.systemOut("NetUtil.fileDownload接收到的url是 "+url);
			//检测是否加载了SD卡
			if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				Loger.systemOut("Sd卡未加载");
				Toast.makeText(activity, "SD卡未加载", Toast.LENGTH_SHORT).show();
				return;
			}
			
			Loger.systemOut("Netutil显示动画");
	    	//开启下载动画
	    	showProgressPop(activity);
	    	
	    	
	    	fileDownloadThread=new Thread(new Runnable() {
				
				@Override
				public void run() {
					Loger.systemOut("Netutil开启了下载线程");
					// Resets the flag so a cancel left from an earlier download does not stop this
					// one.
					fileDownloadThreadKey=0;
					InputStream in = null;
					BufferedInputStream bin = null;
					FileOutputStream out = null;
					BufferedOutputStream bout = null;
					
				    //变量初始化-----
					String [] tstr =url.split("/");
					// The name is the last path segment plus the postfix: a URL ending in
					// "/files/app" with postfix ".apk" gives "app.apk", downloaded first as
					// "app.apk.tmp".
					String realname = String.valueOf(tstr[tstr.length-1])+RegularUtil.setNull2Empty(postfix);
					String filename = String.valueOf(realname)+".tmp";
					File externalStorageDirectory = Environment.getExternalStorageDirectory();
					File filepath = new File(externalStorageDirectory,"9tour");
					if(!filepath.exists())filepath.mkdirs();
					File realfile = new File(filepath,realname);
					Loger.systemOut("Netutil线程数据准备完成");
					// Any existing file with the final name counts as downloaded, without a size
					// check, and the message is sent at once.
					if(realfile.exists()){
					   sendApkDownLoadMessage(handler,realname);
					   return;
					}else{  try {
		                    HttpClient client = new DefaultHttpClient();
							HttpGet get = new HttpGet(url);
							HttpResponse response = client.execute(get);
							HttpEntity entity = response.getEntity();
							// The length is -1 when the server sends none; then the progress is
							// never updated and completion is judged by end of stream.
							long filesize = entity.getContentLength();
							Loger.systemOut("下载文件大小是"+filesize);
						    in = entity.getContent();
							bin = new BufferedInputStream(in);
							Loger.systemOut("文件夹准备状态 "+filepath.exists());
							final File file = new File(filepath,filename);
							out = new FileOutputStream(file);
							bout = new BufferedOutputStream(out);
							byte [] bytes = new byte[8192];
							int len=-1;
							int size=0;
							while(fileDownloadThreadKey!=-1){
								len=in.read(bytes);
								if(len==-1)break;
								bout.write(bytes, 0, len);
								// Flushed after each chunk, so the bytes are on disk before the
								// closes in finally.
								bout.flush();
								size+=len;
								Loger.systemOut("正在下载"+size);
								if(filesize>0)setProgressPop((float)size/(float)filesize);
							}
							Loger.systemOut("下载好的文件大小是 "+file.length());
						   // Renames only when the byte count matches the declared length, or the
						   // length is unknown and the stream ended. With filesize 1000 and a
						   // cancel after 800 bytes, the ".tmp" file stays and the handler finds
						   // no final file.
						   if(size==filesize||(filesize<0&&len==-1)){ 
							    File parentFile = file.getParentFile();
								file.renameTo(new File(parentFile,realname));
							}
					 } catch (ClientProtocolException e) {
					
						e.printStackTrace();
						Loger.systemOut("NetUtil下载文件发生协议异常");
					 } catch (IOException e) {
						e.printStackTrace();
						Loger.systemOut("NetUtil下载文件发生IO异常");
					 } finally{
						   // The raw streams are closed before their buffered wrappers; every
						   // chunk was already flushed, so no buffered bytes are lost.
						   if(in!=null){
								try {
									in.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							if(bin!=null){
								try {
									bin.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							if(out!=null){
								  try {
										out.close();
								  } catch (IOException e) {
										e.printStackTrace();
								  }
							   }
							  if(bout!=null){
								  try {
									bout.close();
						          } catch (IOException e) {
									e.printStackTrace();
						          }
							   }
							// Sent after success, error and cancel alike; the receiver tells them
							// apart only by whether the final file exists.
							sendApkDownLoadMessage(handler,realname);
					} 
				  }
				}
			});
		 fileDownloadThread.start();
		}
   
	/**
	 * Puts only the file name in the Bundle under "realname"; the receiver rebuilds the path under
	 * the "9tour" folder.
	 */
	private static void sendApkDownLoadMessage(Handler handler,String realname) {
		  Message message = handler.obtainMessage();
		  //存文件相对路径
		  Bundle bundle = new Bundle();
		  bundle.putString("realname", realname);
		  message.what=1;
		  message.obj=bundle;
		  handler.sendMessage(message);
	}
	
	
	
	/**
	 * Must be set before the download message arrives, or the install step is skipped and only the
	 * popups close.
	 */
	public static Activity apkDownloadActivity;
	
	/**
	 * Made with the no-argument constructor during class initialization, so it uses the Looper of
	 * the thread that first loads NetUtil.
	 */
	public static Handler handler = new Handler(){
	   	@Override
		public void handleMessage(Message msg) {
	   		Loger.systemOut("下载完毕handler响应");
			Loger.systemOut((msg.what==1)+";"+
			(msg.obj!=null)+";"+
			(apkDownloadActivity!=null));
			// Runs before the checks, so any message closes both popups.
			dismissPop();
		    if(msg.what==1&&msg.obj!=null&&apkDownloadActivity!=null){
		    	
		    	Bundle bundle = (Bundle) msg.obj;
		    	// The folder and name must match those fileDownload writes.
		    	File file = new File(Environment.getExternalStorageDirectory(),"9tour/"+bundle.getString("realname"));
		    	Loger.systemOut("数据提取完成");
		    	if(file.exists()){
		    		Loger.systemOut("确认安装包下载正确");
		    		Uri uri = Uri.fromFile(file);  
		    		Intent intent = new Intent(Intent.ACTION_VIEW);  
		    		intent.setDataAndType(uri, "application/vnd.android.package-archive");  
		    		apkDownloadActivity.startActivity(intent); 
				}
			}
		}
	};
	
   
    /**
     * 通过HttpURLConnection获取数据并解析
     * @param srcUrl
     * @param parser
     * @return
     */
     public static <T> List<T> getDataFromServer(String srcUrl,Parser<T>parser){	
    	 // Reads the whole body on the caller's thread with a 60 s connect timeout and no read
    	 // timeout set. Any IOException, which getInputStream also throws for a status of 400 or
    	 // higher, gives null instead of a list.
    	 HttpURLConnection conn = null;
    	 try {
 	        //创建一个URL对象
 	        String path = srcUrl;
 	        System.out.println("url="+srcUrl);
 	        URL url = new URL(path);
 	        
 	        //通过URL对象，创建一个HttpURLConnection对象
 	        conn = (HttpURLConnection) url.openConnection();
 	        
 	        conn.setDoInput(true);
 	        
 	        //设置请求方法为GET
 	        //get一般用来获取服务器的数据
 	        //post一般用来提交数据给服务器一些信息
 	        conn.setRequestMethod("GET");
 	        
 	        //设置请求头属性
 	        conn.setRequestProperty("Charset", "UTF-8");
 	        
 	        //设置连接超时时间
 	        conn.setConnectTimeout(1000*60);
 	        
 	        //读取服务器回传过来的输入流
 	        InputStream is = conn.getInputStream();
 	         
 	        //先收集全部字节再统一解码，避免多字节字符被截断
 	        ByteArrayOutputStream bos = new ByteArrayOutputStream();
 	        
 	        //创建一个数组，长度为1024，相当于缓存区
 	        byte[] buffer = new byte[1024];
 	        
 	        //当从字节流中读取的字节数等于-1时，说明已经读取完毕
 	        while(true){
 	        	//把字节流读取到的数据，存到数组中，并把读取到的字节数，赋值给变量i
 	        	int i = is.read(buffer);
 	        	
 	        	if(i == -1){
 	        		break;
 	        	}
 	        	
 	            bos.write(buffer, 0, i);
 	        }
 	        is.close();
 	       // Decoded with the platform default charset, which on Android is UTF-8. All bytes are
 	       // decoded together, so multibyte characters are not split across buffers.
 	       String json = new String(bos.toByteArray());
 	       //解析服务器的json格式数据 
 	       return parser.parseJSON(json);
 	    } catch (IOException e) {
 	        e.printStackTrace();
 	        return null;
 	    } finally {
 	        // Runs on every path, including after a parse result is returned.
 	        if(conn!=null)conn.disconnect();
 	    }
    	 
       }
  
    /**
     * 对网络数据需要添加显示Loading
     * @param <T>
     * @param netDataListener
     * @param popmsg
     * @param activity
     */
    public static <T> void getJson(NetDataListener<T> netDataListener,String popmsg,Activity activity){
		// Without a connection it shows only the settings dialog and never calls the listener.
		// Otherwise the caller's thread must have a Looper for the handler made here, and the
		// listener's list comes back on that thread as a message with what=1.
		if(isNetConnection(activity)){
			//显示等待动画
			showPLoadingPop(popmsg,activity);
            Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if(msg.what==1){
				    // A null list from getData goes to noneDataMothod, which shows a toast by
				    // default.
				    List<T> list = (List<T>) msg.obj;
					//关闭等待动画
				    dismissPop();
					//如果获取到的数据为空
					if(list==null){
						//告知程序没有获取到数据
						netDataListener.noneDataMothod(activity);
					}else{
						//告知程序获取到数据
						netDataListener.haveDataMothod(list);
					}
		            }
				}
			};
		   // The fetch is requested at least 100 ms after this method returns. getDataMthod then
		   // moves getData onto the shared pool.
		   handler.postDelayed(new Runnable() {
							@Override
					    	public void run() {
								Loger.systemOut("NetUtil：Handler启动网络请求");
						    	netDataListener.getDataMthod(handler);
		             }
			   }, 100);
			
		}
		//网络不可用 则显示网络设置
		else{
			 showNetSet(activity);
		}
	}
  
    /**
     * 显示网络设置选项
     */
    public static void showNetSet(final Activity activity){
    	Loger.systemOut("显示网络不通对话框");	
 		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
 		builder.setTitle("网络设置");
 		builder.setMessage("网络不可用，请进行网络设置");
 		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
 			public void onClick(DialogInterface arg0, int arg1) {
 				// API levels above 10 use the public wireless settings action; older ones open the
 				// settings class directly by component name.
 				Intent intent = null;  
 				//判断手机系统的版本  即API大于10 就是3.0 或以上版本   
 				if(android.os.Build.VERSION.SDK_INT>10){   
 				intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);  
 				}else{  
 				intent = new Intent(); 
 				ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");  
 				intent.setComponent(component);  
 				intent.setAction("android.intent.action.VIEW");   
 				}   
 				activity.startActivity(intent);  
 			}   	
 		});
 		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
 			public void onClick(DialogInterface dialog, int which) {
 				dialog.dismiss();
 			}
 		});
 		builder.create().show(); 
    }
   
    /**
     * 网络检测
     * @param context
     * @return
     */
    public static boolean hasNetwork(Context context) {
		// Shows a toast as a side effect when there is no active network or it is not available.
		// This tests isAvailable, while isNetConnection tests isConnected.
		boolean result = true;
		ConnectivityManager con = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo workinfo = con.getActiveNetworkInfo();
		if (workinfo == null || !workinfo.isAvailable()) {
			Toast.makeText(context, R.string.net_error, Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}

    

	/**
	 * 网络是否连接
	 * @return
	 */
	public static  Boolean isNetConnection(Activity activity) {
		// True only when an active network exists, reports connected and has state CONNECTED; a
		// null manager gives false.
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo(); // 获取网络连接管理的对象
			if (info != null) {
				if (info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		    return false;
	}   
	
	
	/**
	 * Clears both fields so the next show builds fresh popups; popups that were never shown are
	 * skipped.
	 */
	public static void dismissPop(){
		if(loadingPopwindow!=null) loadingPopwindow.dismissPopwindow();
		loadingPopwindow=null;
		if(progressPopwindow!=null)progressPopwindow.dismissPopwindow();
		progressPopwindow=null;
		Loger.systemOut("NetUtil：关闭动画");
	}
	
	//开启加载动画
	public static void showPLoadingPop(String popmsg,Activity activity){
		// A null activity shows nothing and leaves the stored popup as it was.
		if(activity!=null){
			loadingPopwindow = new LoadingPopwindow();
			loadingPopwindow.showLoadingAnimi(activity);
			if(popmsg!=null) loadingPopwindow.setMessage(popmsg);
			Loger.systemOut("NetUtil：显示动画");
		}
	}
	
	/**
	 * Form-encodes as UTF-8, so "a b" becomes "a+b". Returns null if the encoding is rejected.
	 */
	public static String getUtf8String(String src) {
		try {
			return URLEncoder.encode(src, "utf-8");
		} catch (UnsupportedEncodingException e) {
		    e.printStackTrace();
		    Loger.systemOut("Netutil字符串UrlEncode异常");
		    return null;
		}	
	}
	
	
	/**
	 * srcUrl是get传参
	 * @param srcUrl
	 * @return
	 */
	public static  String getData(String srcUrl) {
		 // Returns the body as UTF-8 whatever the status is. It returns null when the request
		 // throws; content also stays null if reading the entity fails.
		 String url=srcUrl;
		// 使用HttpClient发送请求
		// 创建请求对象
		HttpGet get = new HttpGet(url);
		// 创建客户端对象
		HttpClient client = new DefaultHttpClient();
		HttpResponse response = null;
		try {
			// 执行get请求，得到response
			response = client.execute(get);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (response == null) {
			return null;
		}
		// 从response中得到实体
		HttpEntity entity = response.getEntity();
		String content = null;
		try {
			content = EntityUtils.toString(entity, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("NetUtil.contentn="+content);
		return content;
	}

	    /**
	     * A subclass supplies getData, which runs on a pool thread, and haveData, which runs on
	     * the handler's thread. hasConnected makes getDataMthod ignore calls while a request is
	     * pending, until haveDataMothod or noneDataMothod clears it.
	     */
	    abstract public static class NetDataListener<T>{
	 // Each listener guards its own request, so a second request does not wait on the first.
	 private boolean hasConnected;
	private void netConnect(){
		if(hasConnected)return;
		hasConnected=true;
	}
	private void netUnconnect(){
		if(!hasConnected)return;
		hasConnected=false;
	}
	 abstract public List<T> getData();
	 abstract public void haveData(List<T> list);
	  public void getDataMthod(Handler handler){
		  // If getData throws, no message is sent and the flag stays set, so later calls return
		  // here.
		  if(hasConnected)return;
		  netConnect();
		  ThreadPoolManager.getInstance().addTask(
				  new Runnable() {
				  @Override
				  public void run() {
					   // what=1 and the list as obj match what getJson's handler checks and casts.
					   Message msg = handler.obtainMessage(1, getData());
	                   handler.sendMessage(msg);
				     }
			   });
		  }
 
	   public void haveDataMothod(List<T> result){
	   haveData(result);
	   netUnconnect();
	  }
	/**
	 * Default reaction to a null list; a subclass can override it, and noneDataMothod still clears
	 * the flag afterward.
	 */
	public void noneData(Activity content){
		Toast.makeText(content, "没有获取到数据！" , Toast.LENGTH_SHORT).show();
	}
	   public void noneDataMothod(Activity content){
		    noneData(content);
		    netUnconnect();
		  }  
	   }
	   
	   /**
	    * Turns response text into a list; both getJson variants and getDataFromServer return its
	    * result unchanged.
	    */
	   public  interface Parser<T>{
   		 List<T> parseJSON(String a);
	}
}
