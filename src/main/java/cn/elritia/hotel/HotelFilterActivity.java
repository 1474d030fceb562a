/*
 * Hotel filter screen where the user narrows a search by star rank, area and hotel chain brand,
 * then confirms, resets or cancels. The int extra "intentFlag" picks which shared static parameter
 * set the screen reads and clears: Constant.cgSiftSearchParams when it is 0 (keyword search),
 * CurrentPositionSearchHotelParams otherwise (map). Star and brand choices come back from
 * sub-screens through onActivityResult, while the area choice is only picked up when onResume
 * rebuilds the labels from the shared parameters. The brand list is downloaded on a worker thread
 * and handed to a main-thread Handler, which opens the brand picker. Confirming returns result
 * code 100 with rank, key and the chain id kept in MyApplication.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.dao.CurrentPositionSearchHotelParams;
import cn.elritia.hotel.domain.LianSuoHotelTotal;
import cn.elritia.hotel.parser.LianSuoHotelParser;
import cn.elritia.hotel.ui.LoadingPopwindow;
import cn.elritia.hotel.util.Constant;
import cn.elritia.hotel.util.Loger;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 酒店筛选界面
 * 
 */
public class HotelFilterActivity extends BaseActivity
{

    private ImageButton bt_hotel_filter_cancle;
    private Button bt_hotel_filter_yes, bt_hotel_filter_rechange;
    private TextView tv_hotel_filter_xingji, tv_hotel_filter_address,
            tv_hotel_filter_brand;
    private LinearLayout ll_hotel_filter_quyubuxian; // 区域控件
    private LinearLayout ll_hotel_filter_xingjibuxian;// 星级控件
    private LinearLayout ll_hotel_filter_pinpaibuxian;// 品牌控件

    private String rankStr; // 星级描述
    private String key, lsid;// 酒店关键词

    private ImageView iv_hotel_filter_devideline; // 分割线

    /**
     * Starts out as the rank stored in MyApplication and is written back there on confirm, so the
     * next filter screen opens with the same star label.
     */
    private Integer rank;// 星级 0是星级不限

    private LoadingPopwindow loadingPopwindow;

    // 筛选是从地图页面还是从关键字搜索页面跳转过来的 0 否--是从关键字搜索页面跳转过来的 1 是--是从地图页面跳转过来的
    private int intentFlag;

    private MyApplication myApp;

    private LianSuoHotelParser lianSuoHotelParser;

    /**
     * Set by the brand row listener just before the worker thread starts, and read by that thread
     * as its request URL.
     */
    private String getBrandUrl;

    private boolean isCreate;

    /**
     * Values of Message.what sent from GetLiansuoHotelInfoThread to handler.
     */
    private final int LOAD_SUCCESS = 0;
    private final int LOAD_FAIL = 1;

    private final String TAG = "HotelFilter";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_filter);
        init();
        reglistener();
        Log.i(TAG, "HotelFilterActivity onCreate......");
    }

    // 初始化界面数据
    private void init()
    {
        isCreate = true;
        myApp = (MyApplication) getApplicationContext();
        // A missing extra yields 0, so the screen then behaves as if it came from keyword search.
        intentFlag = getIntent().getIntExtra("intentFlag", 0);
        bt_hotel_filter_cancle = (ImageButton) this
                .findViewById(R.id.bt_hotel_filter_cancle);
        bt_hotel_filter_yes = (Button) this
                .findViewById(R.id.bt_hotel_filter_yes);
        bt_hotel_filter_rechange = (Button) this
                .findViewById(R.id.bt_hotel_filter_rechange);
        // 星级
        tv_hotel_filter_xingji = (TextView) findViewById(R.id.tv_hotel_filter_xingji);
        // 区域
        tv_hotel_filter_address = (TextView) findViewById(R.id.tv_hotel_filter_address);
        // 品牌
        tv_hotel_filter_brand = (TextView) findViewById(R.id.tv_hotel_filter_brand);
        // 各种控件布线
        ll_hotel_filter_xingjibuxian = (LinearLayout) findViewById(R.id.ll_hotel_filter_xingjibuxian);

        ll_hotel_filter_quyubuxian = (LinearLayout) findViewById(R.id.ll_hotel_filter_quyubuxian);
        ll_hotel_filter_pinpaibuxian = (LinearLayout) findViewById(R.id.ll_hotel_filter_pinpaibuxian);

        iv_hotel_filter_devideline = (ImageView) findViewById(R.id.iv_hotel_filter_devideline);
        loadingPopwindow = new LoadingPopwindow();
        
        // getStrFromRank unboxes this Integer in its switch, so a null rank from MyApplication
        // would throw NullPointerException here.
        rank = myApp.getHotelRank();
        tv_hotel_filter_xingji.setText(getStrFromRank(rank));
    }

    /**
     * 星级描述
     * 
     * @param rank
     */
    static String getStrFromRank(Integer rank) {
        // Ranks outside 0, 2, 3, 4 and 5 match no case and return null; for example rank 1 gives
        // null. There is no case 1, and 2 stands for everything below three stars.
        String rankText = null;
        switch (rank) {
            case 0:
                rankText = "星级不限";
                break;
            case 2:
                rankText = "三星级以下";
                break;
            case 3:
                rankText = "三星级";
                break;
            case 4:
                rankText = "四星级";
                break;
            case 5:
                rankText = "五星级";
                break;

        }
        return rankText;
    }

    // 控件监听事件
    private void reglistener()
    {
        // 重置的时候要清除掉所有的行政区信息
        bt_hotel_filter_rechange.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Reset changes only this screen's labels and fields plus the shared params of the
                // current origin; nothing is returned to the caller until confirm is pressed.
                tv_hotel_filter_xingji.setText("星级不限");
                tv_hotel_filter_address.setText("区域不限");
                tv_hotel_filter_brand.setText("品牌不限");

                rank = 0;
                key = "";
                lsid = "";
                // Clearing the chain id in MyApplication matters because confirm reads lsid from
                // there, not from the field.
                myApp.setSiftBrandid(lsid);

                if (intentFlag == 0) // 是从关键字搜索页面跳转过来的
                {
                    // Keyword origin: the whole keyword filter set, area included, is cleared in
                    // one call.
                    Constant.cgSiftSearchParams.cleanSiftParam();

                } else // 从地图界面而来
                {

                    // Map origin: only star and brand are held in these static fields, since the
                    // area row is hidden for map searches.
                    CurrentPositionSearchHotelParams.brandKeyWord = "";
                    CurrentPositionSearchHotelParams.siftPositionBrand = "";
                    CurrentPositionSearchHotelParams.startKeyWord = "";
                    CurrentPositionSearchHotelParams.siftPositionStart = "";
                }
            }
        });

        bt_hotel_filter_cancle.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // onBackPressed clears this flag again, so it ends up false either way.
                Constant.IS_ISFT = false;
                onBackPressed();
            }
        });
        bt_hotel_filter_yes.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent mIntent = new Intent();
                // Saving the rank lets the next instance show it in init.
                myApp.setHotelRank(rank);
                // key stays null unless reset has set it to ""; the caller gets whichever of the
                // two it holds.
                mIntent.putExtra("rank", rank);
                mIntent.putExtra("key", key);
                mIntent.putExtra("lsid", myApp.getSiftBrandid());
                // The caller gets result code 100; the Intent carries rank as an int and key and
                // lsid as strings.
                setResult(100, mIntent);
                Constant.IS_ISFT = false;
                finish();
            }
        });

        ll_hotel_filter_xingjibuxian.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent mIntent = new Intent(HotelFilterActivity.this,
                        SelectStarNumberActivity.class);
                mIntent.putExtra("intentFlag", intentFlag);
                // Request code 1 is not checked on return; onActivityResult switches on the result
                // code, so the star picker must answer with result code 1.
                startActivityForResult(mIntent, 1);
            }
        });

        ll_hotel_filter_quyubuxian.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
            	// The area picker is started without a result callback; the request code 2 is left
            	// in MyApplication, and the chosen area appears only when onResume reads it from
            	// the shared params.
            	myApp.setRequestCode(2);
                Intent mIntent = new Intent();
                mIntent.setClass(HotelFilterActivity.this,
                        SelectAddressActivity.class);
                startActivity(mIntent);
            }
        });

        ll_hotel_filter_pinpaibuxian.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
              // Without a non-empty city id the tap does nothing: no request, no loading popup, no
              // message.
              if (myApp.getCity().getCid() != null
                        && myApp.getCity().getCid().length() > 0)
              {
              // A new parser and URL are made on each tap; the thread reads both fields, so they
              // are set before start().
              lianSuoHotelParser = new LianSuoHotelParser();
              getBrandUrl = "http://api.hotel.example/wireless/v1.0/abcd.liansuo.php?cityid=" + myApp.getCity().getCid();
                // The loading popup stays up until handler dismisses it on success or failure.
                loadingPopwindow.showLoadingAnimi(HotelFilterActivity.this);
                GetLiansuoHotelInfoThread thread = new GetLiansuoHotelInfoThread();
                thread.start();
              }  
            }
        });
    }

    /**
     * Built in a field initializer while the activity is created on the main thread, so
     * handleMessage runs on the UI thread and may touch views and start activities.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case LOAD_SUCCESS:
                    loadingPopwindow.dismissPopwindow();
                    // The thread sets obj only together with LOAD_SUCCESS, so the cast gets the
                    // parsed brand data.
                    LianSuoHotelTotal lianSuoHotelTotal = (LianSuoHotelTotal) msg.obj;

                    Intent mIntent = new Intent(HotelFilterActivity.this,
                            SelectBrandActivity.class);
                    Bundle bundle = new Bundle();
                    // The brand data is passed as a Serializable extra; the picker is expected to
                    // reply with result code 3, the case onActivityResult handles for brands.
                    bundle.putSerializable("lianSuoHotelData",
                            lianSuoHotelTotal);
                    mIntent.putExtras(bundle);
                    mIntent.putExtra("is_keyword_search", false);
                    startActivityForResult(mIntent, 3);
                    break;
                case LOAD_FAIL:
                    loadingPopwindow.dismissPopwindow();
                    Toast.makeText(HotelFilterActivity.this,
                            "获取数据失败",
                            Toast.LENGTH_LONG).show();
                    break;
            }
        };
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when a picker closes without sending data, leaves all state unchanged.
        if (data != null)
        {
            switch (resultCode)
            {
                case 1:// 星级
                    // Rank defaults to 0 ("星级不限") when the extra is missing. Example: a picker
                    // result of 3 gives rankStr "三星级", cgSiftSearchParams rank "3" and
                    // siftPositionStart "3".
                    rank = data.getIntExtra("xingji", 0);
                    rankStr = getStrFromRank(rank);
                    tv_hotel_filter_xingji.setText(rankStr);
                    // Both shared parameter sets are updated no matter which origin opened the
                    // screen, so onResume, which runs after this callback, shows the new label in
                    // either mode.
                    Constant.cgSiftSearchParams.setStartWord(rankStr);
                    Constant.cgSiftSearchParams.setRank(rank+"");
                    
                    CurrentPositionSearchHotelParams.siftPositionStart = ""+rank;
                    CurrentPositionSearchHotelParams.startKeyWord = rankStr;
                    break;

                case 3:// 品牌
                    
                    Log.d("test",data.getStringExtra("brand"));
                    lsid = data.getStringExtra("lsid");
                    // 将连锁id保存在MyApplication，确定时返回给搜索页面
                	myApp.setSiftBrandid(lsid);
                    String brand = data.getStringExtra("brand");
                    tv_hotel_filter_brand.setText(brand);
                    break;

            }
        }
    }

    /**
     * 获取连锁酒店品牌数据的工作线程
     * 
     * 
     */
    class GetLiansuoHotelInfoThread extends Thread
    {
        /**
         * The Message is taken from the pool when the thread object is built, and sent once at the
         * end of run().
         */
        InputStream is = null;
        LianSuoHotelTotal lianSuoHotelTotal = null;
        Message msg = Message.obtain();

        @Override
        public void run()
        {
            DefaultHttpClient httpclient = new DefaultHttpClient();
            try
            {
                HttpParams httpParams = new BasicHttpParams();
                httpParams = new BasicHttpParams();
                // Connect timeout 60000 ms and socket read timeout 50000 ms, so a stalled server
                // can keep the loading popup up for about a minute.
                int timeoutConnection = 60000;
                HttpConnectionParams.setConnectionTimeout(httpParams,
                        timeoutConnection);
                int timeoutSocket = 50000;
                HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
                HttpGet request = new HttpGet(getBrandUrl);
                request.setParams(httpParams);
                HttpResponse response;
                response = httpclient.execute(request);

                // Any status other than 200 leaves lianSuoHotelTotal null, which ends as
                // LOAD_FAIL.
                if (response.getStatusLine().getStatusCode() == 200) // 状态
                {
                    String result = EntityUtils.toString(response.getEntity(),
                            "UTF-8");
                    Loger.info(TAG, "get result----->" + result);
                    // A parser result of null is also treated as a failed load below.
                    lianSuoHotelTotal = lianSuoHotelParser
                            .ParserObject(result);
                }
            } catch (ClientProtocolException e)
            {
                // The caught exceptions are only printed; the null result then produces LOAD_FAIL,
                // so the user sees the failure toast.
                e.printStackTrace();
            } catch (SocketTimeoutException e)
            {
                e.printStackTrace();
            } catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            } finally
            {
                // Runs after success and after each caught exception, releasing the client's
                // connections before the message is sent.
                httpclient.getConnectionManager().shutdown();
            }
            if (lianSuoHotelTotal != null)
            {
                msg.what = LOAD_SUCCESS;
                msg.obj = lianSuoHotelTotal;
            } else
            {
                msg.what = LOAD_FAIL;
            }
            // The message goes to the main-thread handler, which dismisses the loading popup and
            // then opens the picker or shows a toast.
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // True while this screen is resumed; cancel, confirm and back set it to false.
        Constant.IS_ISFT = true;

        if (intentFlag == 0) // 是从关键字搜索页面跳转过来的
        {
            // Keyword origin: the area row and divider are shown, and all three labels are first
            // reset to their "不限" defaults, then overwritten below from cgSiftSearchParams.
            ll_hotel_filter_quyubuxian.setVisibility(View.VISIBLE);
            iv_hotel_filter_devideline.setVisibility(View.VISIBLE);
            tv_hotel_filter_xingji.setText("星级不限");
            tv_hotel_filter_address.setText("区域不限");
            tv_hotel_filter_brand.setText("品牌不限");
            String start = Constant.cgSiftSearchParams.getRank();
            String startStr = Constant.cgSiftSearchParams.getStartWord();
            // A saved label is shown only when both the id and its display word are non-empty;
            // otherwise the default stays.
            if (start != null && start.length() > 0 && startStr != null
                    && startStr.length() > 0)
            {
            
                tv_hotel_filter_xingji.setText(startStr);
            }


            String ls = Constant.cgSiftSearchParams.getSiftLsid();
            String lsStr = Constant.cgSiftSearchParams.getBrandWord();
            if (ls != null && ls.length() > 0 && lsStr != null
                    && lsStr.length() > 0)
            {
              
                tv_hotel_filter_brand.setText(lsStr);
            }

            // The area type string decides which stored id must be non-empty before areaKeyWord is
            // shown; an unknown type leaves "区域不限".
            String type = Constant.cgSiftSearchParams.getSiftAreaTypeStr();
            
            Log.i(TAG, "区域type----->"+type);
            if (type != null && type.length() > 0)
            {
                String areaKeyWord = Constant.cgSiftSearchParams.getAreaWord();
                
                Log.i(TAG, "areaKeyWord----->"+areaKeyWord);
                if (areaKeyWord != null && areaKeyWord.length() > 0)
                {
                    if (type.equals("eareaid"))
                    {
                       String areaId =  Constant.cgSiftSearchParams.getSiftEareaid();
                       if(areaId!=null&&areaId.length()>0)
                       {
                            Log.i(TAG, "进入筛选界面-----区域： 行政区        value: "
                                    + areaKeyWord);
                            tv_hotel_filter_address.setText(areaKeyWord);
                       }
                       
                    } else if (type.equals("esdid"))
                    {
                    	String esdid =  Constant.cgSiftSearchParams.getSiftEsdid();
                    	if(esdid!=null&&esdid.length()>0)
                    	{
                          Log.i(TAG, "进入筛选界面-----区域： 商圈        value: "
                                  + areaKeyWord);
                          tv_hotel_filter_address.setText(areaKeyWord);
                    	}
                    	 
                    } else if (type.equals("hid"))
                    {
                    	String hid =  Constant.cgSiftSearchParams.getSiftHid();
                    	if(hid!=null&&hid.length()>0)
                    	{
                          Log.i(TAG, "进入筛选界面-----区域： 酒店id        value: "
                                  + areaKeyWord);
                          tv_hotel_filter_address.setText(areaKeyWord);
                    	}
                    	
                    } else if (type.equals("key"))
                    {
                    	// This local variable hides the key field, so the field is not changed
                    	// here.
                    	String key =  Constant.cgSiftSearchParams.getSiftKey();
                    	if(key!=null&&key.length()>0)
                    	{
	                        Log.i(TAG, "进入筛选界面-----区域： key关键字        value: "
	                                + areaKeyWord);
	                        tv_hotel_filter_address.setText(areaKeyWord);
                    	}
                    } else if (type.equals("mapbarid"))
                    {
                    	String mapbarID = Constant.cgSiftSearchParams.getSiftMapbarid();
                    	if(mapbarID!=null&&mapbarID.length()>0)
                    	{
	                        Log.i(TAG, "进入筛选界面-----区域：地标id       value: "
	                                + areaKeyWord);
	                        tv_hotel_filter_address.setText(areaKeyWord);
                    	}
                    }
                }
            }
        } else // 是从地图页面跳转过来的
        {
            // Map origin: the area row and divider are hidden, and the area label is not touched.
            ll_hotel_filter_quyubuxian.setVisibility(View.GONE);
            iv_hotel_filter_devideline.setVisibility(View.GONE);

            tv_hotel_filter_xingji.setText("星级不限");

            tv_hotel_filter_brand.setText("品牌不限");

            // Star and brand labels come from the static map-search fields, shown only when both
            // id and word are non-empty.
            String startStr =  CurrentPositionSearchHotelParams.startKeyWord;
            String start = 	  CurrentPositionSearchHotelParams.siftPositionStart;
            if (start != null && start.length() > 0 && startStr != null
                    && startStr.length() > 0)
            {
              
                tv_hotel_filter_xingji.setText(startStr);
            }

            String brandId =  CurrentPositionSearchHotelParams.siftPositionBrand;
            String brandStr = CurrentPositionSearchHotelParams.brandKeyWord;
            if (brandId != null && brandId.length() > 0 && brandStr != null
                    && brandStr.length() > 0)
            {            
                tv_hotel_filter_brand.setText(brandStr);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Cleared before the default back handling finishes the activity, so leaving by back gives
        // the same flag state as cancel.
        Constant.IS_ISFT = false;
        super.onBackPressed();
    }
}
