/*
 * Lists the user's hotel orders in a ListView, drawing rows either from the local order table or
 * from a server query. onResume reloads the local rows through OrdersSQLiteOpenHelper and binds
 * the shared DataAdapter. The 6-month and 12-month buttons fetch orders over the network and store
 * them in findOrderList; from then on the row count, the row views and item clicks all use that
 * server list instead of the local one. init builds the request URL from the inherited userInfo,
 * or from a SubmitResult extra when userInfo is null. Tapping a row opens OrderDetailActivity
 * through the parent activity.
 */
package cn.elritia.hotel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.elritia.hotel.domain.FindOrders;
import cn.elritia.hotel.domain.HotelOrder;
import cn.elritia.hotel.domain.SubmitResult;
import cn.elritia.hotel.engine.OrdersSQLiteOpenHelper;
import cn.elritia.hotel.parser.FindOrderParser;
import cn.elritia.hotel.util.NetUtil;

import java.util.List;

public class OrderManageActivity extends BaseActivity {
    private ImageButton bar_ontop_iv_button2;
    private ImageButton bar_ontop_iv_button1;
    private TextView bar_ontop_tv_content_text;
    private ListView lv_orderManage;
    /**
     * Rows read from the local order table; reloaded on every onResume and displayed only while
     * findOrderList is null.
     */
    private List<HotelOrder> hotelOrders;
    /**
     * One adapter instance is reused across resumes and fetches, so notifyDataSetChanged on it
     * redraws whichever list is current.
     */
    private DataAdapter dataAdapter = new DataAdapter();
    private SubmitResult submitResult;
    private TextView tv_order_manage_no;
    private Button bt_order_manage_6;
    private Button bt_order_manage_12;
    private String uid;
    private String key;
    private String fid;
    private String fkey;
    /**
     * Month window of the logged-in query, 6 or 12; the month buttons compare against it to tell a
     * repeat of the current query from a switch.
     */
    private int month;
    private ImageView iv_bottom;
    private Animation animBottomUp;
    private Animation animBottomDown;
    /**
     * Orders from the last query that reached haveData; null until then, and once set it takes
     * precedence over hotelOrders in getCount, getView and item clicks.
     */
    private List<FindOrders> findOrderList;
    private FindOrderParser findOrderParser;

    /**
     * Request URL read by every getData callback; built in init and rebuilt whenever a month
     * button changes month.
     */
    private String srcUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_manage);
        myApp.addActivity(this);
        initAnim();
        // init must run before regListener, because regListener attaches listeners to the views
        // that init looks up.
        init();
        regListener();


    }

    private void initAnim() {
        animBottomUp = AnimationUtils.loadAnimation(this, R.anim.order_manager_bottom_up);
        animBottomDown = AnimationUtils.loadAnimation(this, R.anim.order_manager_bottom_down);

        // When the down animation ends it starts the up animation on iv_bottom, so the two play as
        // one down-then-up sequence; iv_bottom must already be set by init by then.
        animBottomDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }


            @Override
            public void onAnimationEnd(Animation animation) {
                iv_bottom.startAnimation(animBottomUp);
            }
        });
    }

    @Override
    protected void onResume() {
        //进入订单管理页
        hotelOrders = new OrdersSQLiteOpenHelper(this).queryData();
        // Visibility is chosen from the local row count only, e.g. 0 local rows hides the list and
        // shows the empty-text view, even if findOrderList already holds server rows.
        if (hotelOrders.size() > 0) {
            lv_orderManage.setVisibility(View.VISIBLE);
            tv_order_manage_no.setVisibility(View.GONE);
        } else {
            lv_orderManage.setVisibility(View.GONE);
            tv_order_manage_no.setVisibility(View.VISIBLE);
        }
        // The adapter is set only after hotelOrders is assigned, because getCount falls back to
        // hotelOrders.size() when findOrderList is null.
        lv_orderManage.setAdapter(dataAdapter);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes this screen from the app-wide activity list that onCreate added it to.
        myApp.deleteActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns false without calling super, so Activity's default key handling, such as
        // finishing on Back, is skipped and every key is reported as not handled here.
        return false;
    }


    private void init() {
        // A logged-in user gets the order-list query for the default 6-month window, keyed by uid
        // and key.
        if (userInfo != null) {
            month = 6;
            uid = userInfo.getUid();
            key = userInfo.getKey();
            srcUrl = "http://w.api.galletra.cn/utf-8/u.myOrder.php?uid=" + uid + "&key=" + key + "&month=" + month;
        } else {
            // Without a user, a single order is looked up from the SubmitResult passed in the
            // Intent; if that extra is also missing, srcUrl stays null.
            submitResult = (SubmitResult) getIntent().getSerializableExtra("submitResult");
            if (submitResult != null) {
                fid = submitResult.getOrderid();
                fkey = submitResult.getKey();
                srcUrl = "http://w.api.galletra.cn/utf-8/u.myOrderInfo.php?fid=" + fid + "&key=" + fkey;
            }
        }

        // One parser instance is shared by every request this screen makes.
        findOrderParser = new FindOrderParser();
        bar_ontop_iv_button2 = (ImageButton) findViewById(R.id.bar_ontop_iv_button2);
        bar_ontop_iv_button1 = (ImageButton) findViewById(R.id.bar_ontop_iv_button1);
        bar_ontop_tv_content_text = (TextView) findViewById(R.id.bar_ontop_tv_content_text);
        bar_ontop_tv_content_text.setText("酒店订单");

        lv_orderManage = (ListView) findViewById(R.id.lv_orderManage);
        tv_order_manage_no = (TextView) findViewById(R.id.tv_order_manage_no);
        bt_order_manage_6 = (Button) findViewById(R.id.bt_order_manage_6);
        bt_order_manage_12 = (Button) findViewById(R.id.bt_order_manage_12);

        // The 6-month button starts highlighted to match month = 6 set in init.
        bt_order_manage_6.setTextColor(Color.WHITE);
        iv_bottom = (ImageView) findViewById(R.id.iv_bottom);
    }

    private void regListener() {

        bar_ontop_iv_button2.setVisibility(View.GONE);

        bar_ontop_iv_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callUp();
            }
        });

        lv_orderManage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For server rows only the order id and key are copied into a new HotelOrder for
                // the detail screen; local rows are passed as stored. position indexes the same
                // list getCount used.
                HotelOrder hotelOrder;
                if (findOrderList != null) {
                    hotelOrder = new HotelOrder();
                    hotelOrder.setOrderid(findOrderList.get(position).getFormid());
                    hotelOrder.setKey(findOrderList.get(position).getKey());
                } else {
                    hotelOrder = hotelOrders.get(position);
                }
                Intent mIntent = new Intent(OrderManageActivity.this, OrderDetailActivity.class);
                mIntent.putExtra("hotelOrder", hotelOrder);
                mIntent.putExtra("fromActivity", "OrderManageActivity");
                // Starts the detail screen through the parent activity, so this screen has to be
                // hosted inside one; getParent() is null for a standalone activity.
                getParent().startActivity(mIntent);

            }
        });

        bt_order_manage_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    uid = userInfo.getUid();
                    key = userInfo.getKey();
                    // Already on 6 months: the current query is repeated without changing button
                    // styles or srcUrl.
                    if (month == 6) {
                        getJson(new NetUtil.NetDataListener<FindOrders>() {
                            @Override
                            public List<FindOrders> getData() {
                                return NetUtil.getJson(srcUrl, findOrderParser);
                            }

                            @Override
                            public void haveData(List<FindOrders> result) {
                                lv_orderManage.setVisibility(View.VISIBLE);
                                tv_order_manage_no.setVisibility(View.GONE);
                                // Storing the result switches the adapter from local rows to these
                                // server rows, and notifyDataSetChanged redraws the list with
                                // them.
                                findOrderList = result;
                                dataAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void noneData(Activity content) {
                                // An empty or failed query shows the empty-text view and then
                                // hands on to the base listener's noneData.
                                lv_orderManage.setVisibility(View.GONE);
                                tv_order_manage_no.setVisibility(View.VISIBLE);
                                super.noneData(content);
                            }
                        }, null);
                    } else {
                        // Switching from 12 to 6: month is updated first so the rebuilt URL
                        // carries month=6, then both buttons are restyled and the query sent.
                        month = 6;
                        bt_order_manage_6.setBackgroundResource(R.drawable.bt_order_manage_legt_red);
                        bt_order_manage_12.setBackgroundResource(R.drawable.bt_order_manage_right_white);
                        bt_order_manage_6.setTextColor(Color.WHITE);
                        bt_order_manage_12.setTextColor(Color.BLACK);
                        srcUrl = "http://w.api.galletra.cn/utf-8/u.myOrder.php?uid=" + uid + "&key=" + key + "&month=" + month;
                        getJson(new NetUtil.NetDataListener<FindOrders>() {
                            @Override
                            public List<FindOrders> getData() {
                                return NetUtil.getJson(srcUrl, findOrderParser);
                            }

                            @Override
                            public void haveData(List<FindOrders> result) {
                                lv_orderManage.setVisibility(View.VISIBLE);
                                tv_order_manage_no.setVisibility(View.GONE);
                                findOrderList = result;
                                dataAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void noneData(Activity content) {
                                lv_orderManage.setVisibility(View.GONE);
                                tv_order_manage_no.setVisibility(View.VISIBLE);
                                super.noneData(content);
                            }
                        }, null);
                    }
                } else {
                    // Without a logged-in user nothing is fetched; the buttons are restyled to
                    // mark 6 months and the empty-text view is shown.
                    bt_order_manage_6.setBackgroundResource(R.drawable.bt_order_manage_legt_red);
                    bt_order_manage_12.setBackgroundResource(R.drawable.bt_order_manage_right_white);
                    bt_order_manage_6.setTextColor(Color.WHITE);
                    bt_order_manage_12.setTextColor(Color.BLACK);
                    lv_orderManage.setVisibility(View.GONE);
                    tv_order_manage_no.setVisibility(View.VISIBLE);
                }
            }
        });
        bt_order_manage_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    uid = userInfo.getUid();
                    key = userInfo.getKey();
                    // Already on 12 months: the URL is rebuilt with the unchanged month and the
                    // query repeated.
                    if (month == 12) {
                        srcUrl = "http://w.api.galletra.cn/utf-8/u.myOrder.php?uid=" + uid + "&key=" + key + "&month=" + month;
                        getJson(new NetUtil.NetDataListener<FindOrders>() {
                            @Override
                            public List<FindOrders> getData() {
                                return NetUtil.getJson(srcUrl, findOrderParser);
                            }

                            @Override
                            public void haveData(List<FindOrders> result) {
                                lv_orderManage.setVisibility(View.VISIBLE);
                                tv_order_manage_no.setVisibility(View.GONE);
                                findOrderList = result;
                                dataAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void noneData(Activity content) {
                                // This listener only swaps visibility and does not call the base
                                // noneData, unlike the 6-month listeners.
                                lv_orderManage.setVisibility(View.GONE);
                                tv_order_manage_no.setVisibility(View.VISIBLE);
                            }
                        }, null);
                    } else {
                        // Switching from 6 to 12: month is set before the URL is built, so the
                        // query ends with month=12.
                        month = 12;
                        srcUrl = "http://w.api.galletra.cn/utf-8/u.myOrder.php?uid=" + uid + "&key=" + key + "&month=" + month;
                        bt_order_manage_6.setBackgroundResource(R.drawable.bt_order_manage_legt_white);
                        bt_order_manage_12.setBackgroundResource(R.drawable.bt_order_manage_right_red);
                        bt_order_manage_6.setTextColor(Color.BLACK);
                        bt_order_manage_12.setTextColor(Color.WHITE);
                        getJson(new NetUtil.NetDataListener<FindOrders>() {
                            @Override
                            public List<FindOrders> getData() {
                                return NetUtil.getJson(srcUrl, findOrderParser);
                            }

                            @Override
                            public void haveData(List<FindOrders> result) {
                                lv_orderManage.setVisibility(View.VISIBLE);
                                tv_order_manage_no.setVisibility(View.GONE);
                                findOrderList = result;
                                dataAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void noneData(Activity content) {
                                lv_orderManage.setVisibility(View.GONE);
                                tv_order_manage_no.setVisibility(View.VISIBLE);
                            }
                        }, null);
                    }
                } else {
                    // Without a logged-in user the buttons are restyled to mark 12 months and the
                    // empty-text view is shown; no request is made.
                    bt_order_manage_6.setBackgroundResource(R.drawable.bt_order_manage_legt_white);
                    bt_order_manage_12.setBackgroundResource(R.drawable.bt_order_manage_right_red);
                    bt_order_manage_6.setTextColor(Color.BLACK);
                    bt_order_manage_12.setTextColor(Color.WHITE);
                    lv_orderManage.setVisibility(View.GONE);
                    tv_order_manage_no.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Chooses its source the same way in getCount and getView: findOrderList when non-null,
     * otherwise hotelOrders.
     */
    class DataAdapter extends BaseAdapter {
        int i = 0;

        @Override
        public int getCount() {
            if (findOrderList != null) {
                return findOrderList.size();
            }
            return hotelOrders.size();
        }

        @Override
        public Object getItem(int position) {
            return hotelOrders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A row is inflated once and its child views cached in a ViewHolder tag; a recycled
            // row reuses the tag, and its text fields are all overwritten below.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_order, null);
                holder = new ViewHolder();
                holder.tv_item_order_hotelName = (TextView) convertView.findViewById(R.id.tv_item_order_hotelName);
                holder.tv_item_order_price = (TextView) convertView.findViewById(R.id.tv_item_order_price);
                holder.tv_item_order_bedType = (TextView) convertView.findViewById(R.id.tv_item_order_bedType);
                holder.iv_item_order_roomState = (ImageView) convertView.findViewById(R.id.iv_item_order_roomState);
                holder.tv_item_order_arriveTime = (TextView) convertView.findViewById(R.id.tv_item_order_arriveTime);
                holder.tv_item_order_leaveTime = (TextView) convertView.findViewById(R.id.tv_item_order_leaveTime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (findOrderList != null) {
                FindOrders findOrder = findOrderList.get(position);
                holder.tv_item_order_hotelName.setText(findOrder.getHotelname());
                // Server prices get a yuan sign in front, e.g. a z_price of 320 shows as ￥320;
                // local prices are shown as stored.
                holder.tv_item_order_price.setText("￥" + findOrder.getZ_price());
                holder.tv_item_order_bedType.setText(findOrder.getXinghao());
                holder.tv_item_order_arriveTime.setText(findOrder.getRztm1());
                holder.tv_item_order_leaveTime.setText(findOrder.getRztm2());
                return convertView;
            }
            HotelOrder hotelOrder = hotelOrders.get(position);
            holder.tv_item_order_hotelName.setText(hotelOrder.getHotelname());
            holder.tv_item_order_price.setText(hotelOrder.getPrice());
            holder.tv_item_order_bedType.setText(hotelOrder.getBedtype());
            holder.tv_item_order_arriveTime.setText(hotelOrder.getArrivetime());
            holder.tv_item_order_leaveTime.setText(hotelOrder.getLeavetime());

            return convertView;
        }


    }

    /**
     * Caches one row's child views so getView can skip findViewById on recycled rows.
     */
    static class ViewHolder {
        TextView tv_item_order_hotelName;
        TextView tv_item_order_price;
        TextView tv_item_order_bedType;
        ImageView iv_item_order_roomState;
        TextView tv_item_order_arriveTime;
        TextView tv_item_order_leaveTime;
    }

}
