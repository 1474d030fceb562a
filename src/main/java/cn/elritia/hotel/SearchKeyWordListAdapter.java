/*
 * Supplies a ListView with keyword suggestions fetched over HTTP as the user types. The Filter
 * from getFilter runs getKeyWordSearchResult off the UI thread. That method sends the text and
 * city id in a query URL, parses a 200 response into KeyWordResult items and returns them.
 * publishResults then puts them into the suggestionHotel list that getCount and getView read,
 * shows or hides the ListView and installs a click listener. A click passes the chosen item to the
 * callback registered with setKeyWordData and then empties the list.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import cn.elritia.hotel.domain.KeyWordResult;
import cn.elritia.hotel.domain.KeyWordSearchResult;
import cn.elritia.hotel.parser.KeyWordSearchResultParser;
import cn.elritia.hotel.util.Loger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 基本功能：输入关键字 列出供选择的关键字列表
 */
public class SearchKeyWordListAdapter extends BaseAdapter{
    /**
     * Rows currently shown; publishResults replaces the whole list and a row click empties it,
     * always on the UI thread.
     */
    private List<KeyWordResult> suggestionHotel = new ArrayList<KeyWordResult>();
    private final String TAG="SearchKeyWordListAdapter";
    private Context con;
    private String  keyWord;
    /**
     * Rebuilt for every search before the request is sent.
     */
    private String getKeyWordSearchResultUrl;
    /**
     * Sent as the ecityid query parameter, so each search is limited to the city given at
     * construction.
     */
    private final String cityID;
    private KeyWordSearchResultParser keyWordParser;
    /**
     * Holds the last parsed response; the filter's worker thread reassigns it on each search.
     */
    private KeyWordSearchResult keyWordSearchResult;
    /**
     * publishResults toggles this ListView's visibility and attaches its click listener.
     */
    private ListView lv_search_result;
    
    /**
     * Null until setKeyWordData is called; the row click handler invokes it without a null check.
     */
    private SelectedKeyWordDateCallBack callBack;
    
    public SearchKeyWordListAdapter(Context con,ListView lv_search_result,String cityID){

        this.con= con;
        this.lv_search_result=lv_search_result;
        this.cityID = cityID;
        // The list was just created empty, so this clear changes nothing; the parser and result
        // holder built below are reused by every search.
        if(suggestionHotel!=null){
            suggestionHotel.clear();
        }
        keyWordSearchResult = new KeyWordSearchResult();
        keyWordParser = new KeyWordSearchResultParser();
    }
        
    public int getCount() {
        
        // Yields 0 for a null or empty list, so an empty result shows no rows.
        return suggestionHotel!=null&&suggestionHotel.size()>0?suggestionHotel.size():0;

    }


    public Object getItem(int position) {
        // Returns the position itself, not the KeyWordResult; code that needs the item must index
        // suggestionHotel.
        return position;

    }

    public long getItemId(int position) {
        return position;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
         ViewHolder  viewHolder;
         if (convertView == null) {
             // Inflated without a parent; a recycled convertView instead reuses the TextView
             // cached in its ViewHolder tag.
             convertView = LayoutInflater.from(con).inflate(R.layout.citylist_item , null);
             viewHolder = new ViewHolder();
             viewHolder.tv_cityname = (TextView) convertView.findViewById(R.id.tv_cityname);
             convertView.setTag(viewHolder);
         }else{//有直接获得ViewHolder
             viewHolder = (ViewHolder) convertView.getTag();
         }
 
         // Text and styling are applied only when the item has a value; otherwise the row is
         // returned as inflated or recycled.
         if (suggestionHotel.get(position).getValue()!=null) {
             convertView.setBackgroundColor(Color.WHITE);
             convertView.setPadding(20, 15, 10, 15);
             viewHolder.tv_cityname.setTextColor(Color.BLACK);
             viewHolder.tv_cityname.setText(suggestionHotel.get(position).getValue()); 
         }
                 
         return convertView;

    }

     class ViewHolder {
         TextView tv_cityname;
     }

     /**
      * @说明：对输入的关键字进行从网络上获取列表
      */
     public Filter getFilter(){
        
         Filter filter = new Filter() {

             
             // Runs on the Filter's background thread, so the blocking HTTP call does not stall
             // the UI; the result travels through FilterResults, and this local list shadows the
             // field.
             protected FilterResults performFiltering(CharSequence s) {
                 
                 Log.i(TAG,"input s--->"+s);
                 FilterResults results = new FilterResults();
                 List<KeyWordResult> suggestionHotel = new ArrayList<KeyWordResult>();
                 if (suggestionHotel != null && !suggestionHotel.isEmpty() ) {
                     suggestionHotel.clear();
                     SearchKeyWordListAdapter.this.notifyDataSetChanged();
                 }
                 //获取关键字列表
                 suggestionHotel = getKeyWordSearchResult(s);
                 results.values = suggestionHotel;
                 results.count = suggestionHotel.size();
                 Log.i(TAG,"s:"+s+" results.count:"+results.count);
                 return  results;
                
             }

             
             protected void publishResults(CharSequence constraint, FilterResults results) {
                 // Runs on the UI thread after performFiltering; the returned list replaces the
                 // adapter's rows before notifyDataSetChanged redraws them.
                 suggestionHotel = (ArrayList<KeyWordResult>) results.values;
                 if(suggestionHotel!=null && suggestionHotel.size()>0 ){
                     Log.i(TAG,"...."+suggestionHotel.size());
                     if (results.count > 0) {
                         Log.i(TAG,"....>0");
                         lv_search_result.setVisibility(View.VISIBLE);
                         SearchKeyWordListAdapter.this.notifyDataSetChanged();
                         // A new listener is installed on each non-empty result; it reads the
                         // field at click time, so it indexes whatever list is current.
                         lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                             public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                 if(suggestionHotel.get(position).getValue()!=null)
                                 {
                                     //把选定的关键字通过回调发送出去
                                     callBack.execute((KeyWordResult)suggestionHotel.get(position));
                                     // Clearing and notifying collapses the rows after a pick:
                                     // choosing the second of three suggestions sends that item
                                     // and leaves getCount at 0.
                                     suggestionHotel.clear();
                                     SearchKeyWordListAdapter.this.notifyDataSetChanged();
                                 }
                             
                             }});
                     } else {
                         //数组大小为0
                         Log.i(TAG,"....<0");
                         lv_search_result.setVisibility(View.GONE);
                         SearchKeyWordListAdapter.this.notifyDataSetInvalidated();
                     }
                 }else{
                     //size大小为空情况:不存在
                     Log.i(TAG,"persons_search size is null.... ");
                     // Reached when the search gave null or no items; the ListView is hidden.
                     lv_search_result.setVisibility(View.GONE);
                 }
             }
         };
         return filter;
     }

    /**
     * 根据输入的关键字去获取对应的列表
     */

    private List<KeyWordResult> getKeyWordSearchResult(CharSequence s) {
        try {
            /*
             * UTF-8编码格式的获取
             */
            String key_word = URLEncoder.encode(s.toString(), "UTF-8");
            getKeyWordSearchResultUrl = "http://app.api.hotelsuggest.example/utf-8/suggestion.php?s="+key_word+"&ecityid="+cityID;
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            // Only this path returns null; every other outcome returns a list built for this keyword.
            return null;
        }
        List<KeyWordResult> found = new ArrayList<KeyWordResult>();
        DefaultHttpClient client = null;
        try {
            client = new DefaultHttpClient();
            HttpParams httpParameters = new BasicHttpParams();
            HttpParams params = new BasicHttpParams();
            HttpGet get = new HttpGet(getKeyWordSearchResultUrl);
            get.setParams(params);
            // Blocks until the server answers or the client's timeouts expire.
            HttpResponse response = client.execute(get);
            // Only a 200 response is parsed; any other status gives an empty list.
            if (response.getStatusLine().getStatusCode() == 200) {
                String result = EntityUtils.toString(response.getEntity(),HTTP.UTF_8);
                Loger.info(TAG,"get KeyWordResult----->"+result);
                // The shared parser turns the raw body into a KeyWordSearchResult whose info list
                // becomes the suggestions.
                keyWordSearchResult = keyWordParser.ParserObjectNew(result);
                if (keyWordSearchResult != null && keyWordSearchResult.getInfo() != null) {
                    // Kept local here; publishResults hands it to the adapter on the UI thread.
                    found = keyWordSearchResult.getInfo(); 
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (client != null) {
                // Releases the connections of this per-search client whether the request succeeded
                // or threw.
                client.getConnectionManager().shutdown();
            }
        }
        // Returns the list built for this keyword; it is empty on a non-200 status, an exception
        // or a null parse.
        return found;
    
    }
    
    /**
     * @说明：接口对象
     */
    public void setKeyWordData(SelectedKeyWordDateCallBack callBack) {
        // Must be called before the user can click a suggestion, since the click handler uses this
        // field unchecked.
        this.callBack= callBack;

    }


    /**
     * @说明：关键字过滤接口,把关键字返回到调用者中
     */
    public interface SelectedKeyWordDateCallBack{
        /**
         * Receives the KeyWordResult of the clicked row before the adapter clears its list.
         */
        public void execute(KeyWordResult result);
    }

}
