/*
 * Lets the user pick a picture category for one hotel and returns the choice to the calling
 * activity. On attachment to the window it requests the category names for the hotel id taken from
 * the "hid" extra, parses them with MyParser, puts a fixed hotel-pictures entry at the top and
 * shows them as a radio-style list. Picking a row builds a picture-query URL for that category,
 * returns it with the category name in the result Intent and finishes. A static Intent shared by
 * all instances can be set from outside and is then read instead of this activity's own Intent.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.elritia.hotel.domain.SearchHotelResult;
import cn.elritia.hotel.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片筛选
 */
public class PictureSiftActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "picSift";

    private ListView listView;
    private String lasthid;
    /**
     * Category names shown in the list; once loaded, index 0 is the fixed entry, and list
     * positions map directly to these indexes.
     */
    private List<String> siftTerm = new ArrayList<String>();
    private SiftListAdapter adapter;
    /**
     * Row drawn with the selected radio image; starts at 0, the fixed entry.
     */
    private int selcetPosition;

    /**
     * Static, so a value set through setIntentGolbal is shared by every instance and outlives this
     * activity.
     */
    private static Intent intentGolbal;

    public static void setIntentGolbal(Intent intentGolbal) {
        PictureSiftActivity.intentGolbal = intentGolbal;
    }

    public Intent getIntentGolbal(){
        // Falls back to this activity's own Intent only while nothing is set, and stores it in the
        // static field, so later instances keep reading this first Intent.
        if (intentGolbal==null){
            intentGolbal=getIntent();
        }
        return  intentGolbal;
    }
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabhost_picture_sift);
        Log.i(TAG, "picSift is onCreate.....");
        myApp.addActivity(this);


          initTopbar();

          selcetPosition = 0;
          initData();
          initView();
          topbarInit();
    }
   
    @Override
    protected void onDestroy() {
        myApp.deleteActivity(this);
        super.onDestroy();
    }
   
    private void initData() {
        lasthid = getIntent().getStringExtra("hid");
    }
   
    private void initView() {
        listView = (ListView) findViewById(R.id.tabhost_picture_sift_listview);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requests the categories only while none are loaded; if the window is attached again with
        // data present, the list is just rebound.
        if (siftTerm .size()>0){
            initListView();
        }else {
            getSiftList();
        }
    }

    private void getSiftList() {
        getJson(new NetUtil.NetDataListener<String>() {
            @Override
            public List<String> getData() {
                String srcurl = "http://w.api.galletra.cn/utf-8/hotel.room.type.php?hid=" + lasthid;
                Log.i(TAG, "可筛选的图片分类---->" + srcurl);
                return NetUtil.getJson(srcurl, new MyParser()
                );
            }
            @Override
            public void haveData(List<String> result) {
                // The old list is cleared, then replaced by the parsed list when it has entries;
                // the fixed entry is inserted at 0 either way, e.g. [A, B] becomes [fixed, A, B]
                // and a null or empty result leaves only [fixed].
                siftTerm.clear();
                // 根据返回的数据完成UI的更新
                if (result != null && result.size() > 0) {
                    siftTerm = result;
                }

                    siftTerm.add( 0,"酒店提供图片");

                    initListView();
            }
        }, null);
    }

    private class MyParser implements NetUtil.Parser<String> {

        /**
         * Status of the last response parsed by this instance; a new parser is created for each
         * request.
         */
        String status;
               @Override
        public List<String> parseJSON(String json) {

            List<String> data = null;

            try {
                JSONObject jsonObject = new JSONObject(json);
                status = jsonObject.getString("status");
                // Any status other than "1" yields null, e.g. {"status":"0"} returns null without
                // reading data.
                if (!"1".equals(status)) {
                    return null;
                }
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                data = new ArrayList<String>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    data.add(jsonArray.getString(i));
                }

            } catch (JSONException e) {
                // A JSON error is only printed; the method then returns null if it failed before
                // the list was created, or the entries read so far if it failed inside the loop.
                e.printStackTrace();
            }
            return data;
        }

    }

    private void initListView(){
        adapter=new SiftListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

  
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match siftTerm indexes, so row 0 is the fixed entry.
        selcetPosition = position;
        final String term = siftTerm.get(selcetPosition);

        Intent intent = new Intent(getApplicationContext(), PictureSiftActivity.class);

        // getUtf8String stands in for urlencode of the model name
         final String sifturl = "http://w.api.galletra.cn/utf-8/hotel.picture.xinghao.php?hid="+lasthid+"&model="+ NetUtil.getUtf8String(term);

        // The result carries the picture-query URL and the chosen name; result code 0 equals
        // Activity.RESULT_CANCELED, so the caller has to read the extras under that code.
        intent.putExtra("sifturl",sifturl);
        intent.putExtra("pic_title",term);
        setResult(0,intent);
        finish();
    }

    private class SiftListAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return siftTerm.size();
        }
        @Override
        public Object getItem(int position) {
            return siftTerm.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            Holder holder;
            if(convertView == null){
                view = getLayoutInflater().inflate(R.layout.popwindow_slecetor_item, null);
                holder = new Holder();
                holder.radio = (ImageView) view.findViewById(R.id.popwindow_slecetor_item_iv_radio);
                holder.content = (TextView) view.findViewById(R.id.popwindow_slecetor_item_tv_content);
                view.setTag(holder);
            }else{
                view = convertView;
                holder = (Holder) view.getTag();
            }
            // Only the row at selcetPosition gets the selected image; every other row is reset,
            // since a recycled view may still show the selected one.
            if(position == selcetPosition){
                holder.radio.setImageResource(R.drawable.radio_select);
            }else{
                holder.radio.setImageResource(R.drawable.radio_unselect);
            }
            holder.content.setText(siftTerm.get(position));
            return view;
        }

        private class Holder{
            ImageView radio;
            TextView content;
        }
    }


    @Override
    public void topbarInit() {
        // Reads the extra through getIntentGolbal, so a static Intent set from outside is used in
        // place of this activity's own.
        SearchHotelResult hotelResult = (SearchHotelResult) getIntentGolbal().getSerializableExtra("searchHotelResult");
    }
}
