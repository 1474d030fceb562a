/*
 * Shows the details of one train. Basic data comes from the "trainbasicinfo" intent extra and
 * fills the header, and the list of stops comes from the "url" extra, is fetched and is parsed by
 * myParser into TrainStopTime rows. All setup runs in onAttachedToWindow, with datainit first
 * because viewinit and topbarInit read basicInfo. Seat prices pass through makeNull2Usefull, whose
 * "- -" placeholder the display code checks for. After the first layout, the stop list is given
 * whatever height the three fixed header parts leave free.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.domain.TrainBasicInfo;
import cn.elritia.hotel.domain.TrainStopTime;
import cn.elritia.hotel.util.Loger;
import cn.elritia.hotel.util.NetUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainInfoActivity extends BaseActivity {

    /**
     * Starts empty so the adapter's count is 0 until haveData replaces it with the parsed stops.
     */
    List<TrainStopTime> trainStopTimeList = new ArrayList<TrainStopTime>();
    private TrainBasicInfo basicInfo;
    private TextView train_info_tv_startstation;
    private TextView train_info_tv_leavetime;
    private TextView train_info_tv_laststation;
    private TextView train_info_tv_arrivetime;
    private TextView train_info_tv_causetime;
    private TextView train_info_tv_mileage;
    private TextView train_info_tv_hardseat;
    private TextView train_info_tv_softseat;
    private TextView train_info_tv_hardsleeper;
    private TextView train_info_tv_softsleeper;
    private TextView train_info_tv_seata;
    private TextView train_info_tv_seatb;
    private TextView train_info_tv_seatsuper;
    private TextView train_info_tv_gjrw;
    private ListView train_info_listview;
    private LinearLayout train_info_ll_body;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_info2);
        myApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        myApp.deleteActivity(this);
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The order matters: datainit sets basicInfo, which viewinit and topbarInit use without a
        // null check.
        datainit();
        viewinit();
        topbarInit();
        regListener();
    }

    /**
     * 初始化数据源
     */
    private void datainit() {
        // The extra must be present, because toString on the next line is called on it.
        basicInfo = (TrainBasicInfo) getIntent().getSerializableExtra("trainbasicinfo");
        Loger.systemOut("TrainInfo获取到的info是 " + basicInfo.toString());
        // 获取传递过来的 url连接字符串
        final NetUtil.Parser<TrainStopTime> parser = new myParser();
        final String url = getIntent().getStringExtra("url");
        Loger.systemOut("TrainInfo接收到的Url是 " + url);
        // haveData swaps in the parsed list; an empty list hides the ListView and shows the
        // train_info_tv_hint view instead.
        getJson(new NetUtil.NetDataListener<TrainStopTime>() {

            @Override
            public List<TrainStopTime> getData() {
                return NetUtil.getJson(url, parser);
            }

            @Override
            public void haveData(List<TrainStopTime> result) {
                Loger.systemOut("网络链接已结束");
                Loger.systemOut(trainStopTimeList.toString());
                trainStopTimeList = result;
                if (trainStopTimeList.size() == 0) {
                    train_info_listview.setVisibility(View.GONE);
                    findViewById(R.id.train_info_tv_hint).setVisibility(View.VISIBLE);
                } else {
                    train_info_listview.setAdapter(new TrainInfoAdapter());
                }
            }
        }, null);
    }

    private void viewinit() {
        /**
         * TextView
         */
        train_info_tv_startstation = (TextView) findViewById(R.id.train_info_tv_startstation);
        train_info_tv_leavetime = (TextView) findViewById(R.id.train_info_tv_leavetime);
        train_info_tv_laststation = (TextView) findViewById(R.id.train_info_tv_laststation);
        train_info_tv_arrivetime = (TextView) findViewById(R.id.train_info_tv_arrivetime);
        train_info_tv_causetime = (TextView) findViewById(R.id.train_info_tv_causetime);
        train_info_tv_mileage = (TextView) findViewById(R.id.train_info_tv_mileage);
        train_info_tv_hardseat = (TextView) findViewById(R.id.train_info_tv_hardseat);
        train_info_tv_softseat = (TextView) findViewById(R.id.train_info_tv_softseat);
        train_info_tv_hardsleeper = (TextView) findViewById(R.id.train_info_tv_hardsleeper);
        train_info_tv_softsleeper = (TextView) findViewById(R.id.train_info_tv_softsleeper);
        train_info_tv_seata = (TextView) findViewById(R.id.train_info_tv_seata);
        train_info_tv_seatb = (TextView) findViewById(R.id.train_info_tv_seatb);
        train_info_tv_seatsuper = (TextView) findViewById(R.id.train_info_tv_seatsuper);
        train_info_tv_gjrw = (TextView) findViewById(R.id.train_info_tv_gjrw);
        train_info_listview = (ListView) findViewById(R.id.train_info_listview);

        /**
         * TextView_Setter
         */
        train_info_tv_startstation.setText(basicInfo.getStartStation());
        train_info_tv_leavetime.setText(basicInfo.getStartTime());
        train_info_tv_laststation.setText(basicInfo.getEndStation());
        train_info_tv_arrivetime.setText(basicInfo.getEndTime());
        // A non-empty cost time is read as "hours:minutes", e.g. "5:30" gives "历时5时30分", and it
        // needs a colon to fill costtime[1]. An empty string hides both the duration and the
        // distance.
        if (!"".equals(basicInfo.getCostTime())) {
            String[] costtime = basicInfo.getCostTime().split(":");
            train_info_tv_causetime.setText("历时" + costtime[0] + "时" + costtime[1] + "分");
            train_info_tv_mileage.setText("里程" + basicInfo.getDistance() + "km");
        } else {
            train_info_tv_causetime.setVisibility(View.GONE);
            train_info_tv_mileage.setVisibility(View.GONE);
        }
        String str;
        // Each price is normalised first, so setSimpleSeat prefixes ￥ only to real values: "98.5"
        // gives "硬座：￥98.5", while null gives "硬座：- -".
        str = makeNull2Usefull(basicInfo.getHardSeat());
        setSimpleSeat(str, "硬座", train_info_tv_hardseat);
        str = makeNull2Usefull(basicInfo.getSoftSeat());
        setSimpleSeat(str, "软座", train_info_tv_softseat);
        str = makeNull2Usefull(basicInfo.getSeatA());
        setSimpleSeat(str, "一等座", train_info_tv_seata);
        str = makeNull2Usefull(basicInfo.getSeatB());
        setSimpleSeat(str, "二等座", train_info_tv_seatb);
        str = makeNull2Usefull(basicInfo.getSeatSuper());
        setSimpleSeat(str, "特等座", train_info_tv_seatsuper);
        str = makeNull2Usefull(basicInfo.getGJRW());
        setSimpleSeat(str, "高级软卧", train_info_tv_gjrw);
        // The hard-sleeper price holds three "/"-separated berth prices, upper, middle and lower:
        // "150/155/160" gives "上￥150/中￥155/下￥160". Fewer than three parts would overflow strs.
        str = makeNull2Usefull(basicInfo.getHardSleep());
        if (!str.equals("- -")) {
            String[] strs = str.split("/");
            for (String string : strs) {
                Loger.systemOut(string);
            }
            str = "上￥" + strs[0];
            str += "/中￥" + strs[1];
            str += "/下￥" + strs[2];
        }
        train_info_tv_hardsleeper.setText("硬卧：" + str);
        // The soft sleeper has only two berths: "230/240" gives "上￥230/下￥240".
        str = makeNull2Usefull(basicInfo.getSoftSleep());
        if (!str.equals("- -")) {
            String[] strs = str.split("/");
            str = "上￥" + strs[0];
            str += "/下￥" + strs[1];
        }
        train_info_tv_softsleeper.setText("软卧：" + str);

        train_info_ll_body = (LinearLayout) findViewById(R.id.train_info_ll_body);
        // Heights are only known after layout, so the list's height is set inside a global-layout
        // callback, e.g. body 1200 minus parts 300, 200 and 100 leaves 600 for the list.
        ViewTreeObserver vto = train_info_listview.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                train_info_ll_body.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                LinearLayout train_info_part1 = (LinearLayout) findViewById(R.id.train_info_part1);
                LinearLayout train_info_part2 = (LinearLayout) findViewById(R.id.train_info_part2);
                LinearLayout train_info_part3 = (LinearLayout) findViewById(R.id.train_info_part3);
                int spaceleave = train_info_ll_body.getHeight() - train_info_part1.getHeight() - train_info_part2.getHeight() - train_info_part3.getHeight();
                android.view.ViewGroup.LayoutParams layoutParams = train_info_listview.getLayoutParams();
                Loger.systemOut(layoutParams.height + " layout_h--layout_w " + layoutParams.width);
                layoutParams.height = spaceleave;
                Loger.systemOut(layoutParams.height + " layout_h--layout_w " + layoutParams.width);
                train_info_listview.setLayoutParams(layoutParams);
            }
        });
    }

    private void regListener() {

    }

    /**
     * Trims the value and maps null, blank or "--" to the "- -" placeholder, e.g. "  --  " becomes
     * "- -", while " 88 " becomes "88".
     */
    private String makeNull2Usefull(String src) {
        String des = src == null ? null : src.trim();
        if (des == null || "--".equals(des) || "".equals(des)) des = "- -";
        return des;
    }

    /**
     * The placeholder stays as is, and only real prices get the ￥ sign before the seat label is
     * prepended.
     */
    private void setSimpleSeat(String price, String seatname, TextView tv) {
        if (!price.equals("- -")) price = "￥" + price;
        price = seatname + "：" + price;
        tv.setText(price);
    }


    class TrainInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return trainStopTimeList.size();
        }

        @Override
        public Object getItem(int position) {
            return trainStopTimeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;


            // Recycled rows carry their ViewHolder as a tag, set when first inflated, which avoids
            // repeated findViewById lookups.
            if (convertView != null) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                view = getLayoutInflater().inflate(R.layout.train_info_listitem, null);
                holder = new ViewHolder();

                holder.train_info_item_tv_station = (TextView) view.findViewById(R.id.train_info_item_tv_station);
                holder.train_info_item_tv_arrivetime = (TextView) view.findViewById(R.id.train_info_item_tv_arrivetime);
                holder.train_info_item_tv_leavetime = (TextView) view.findViewById(R.id.train_info_item_tv_leavetime);
                holder.train_info_item_tv_pausetime = (TextView) view.findViewById(R.id.train_info_item_tv_pausetime);
                holder.train_info_item_tv_mileage = (TextView) view.findViewById(R.id.train_info_item_tv_mileage);

                view.setTag(holder);
            }

            holder.train_info_item_tv_station.setText(trainStopTimeList.get(position).getStationName());
            holder.train_info_item_tv_arrivetime.setText(trainStopTimeList.get(position).getArriveTime());
            holder.train_info_item_tv_leavetime.setText(trainStopTimeList.get(position).getStartTime());
            // costTime holds the stop length in minutes that getPauseTime computed, not a raw JSON
            // field.
            holder.train_info_item_tv_pausetime.setText(trainStopTimeList.get(position).getCostTime() + "分钟");
            holder.train_info_item_tv_mileage.setText(trainStopTimeList.get(position).getDistance() + "km");

            // Rows alternate colours by parity: even positions use trainInfoListitem1 and odd
            // positions use trainInfoListitem2.
            int index = position % 2;
            int[] colors = {R.color.trainInfoListitem1, R.color.trainInfoListitem2};
            view.setBackgroundResource(colors[index]);

            return view;
        }

        private class ViewHolder {
            TextView train_info_item_tv_station;
            TextView train_info_item_tv_arrivetime;
            TextView train_info_item_tv_leavetime;
            TextView train_info_item_tv_pausetime;
            TextView train_info_item_tv_mileage;
        }
    }


    class myParser implements NetUtil.Parser<TrainStopTime> {
        @Override
        public List<TrainStopTime> parseJSON(String json) {
            // Always returns a list, never null. An error response shows ErrorMessage as a Toast
            // and yields an empty list, and a JSONException keeps only the stops added before it.
            List<TrainStopTime> trainStopTimes = new ArrayList<TrainStopTime>();
            try {
                JSONObject jsonobject = new JSONObject(json);
                boolean isError = jsonobject.getBoolean("IsError");
                if (isError) {
                    final String ErrorMessage = jsonobject.getString("ErrorMessage");
                    // runOnUiThread posts the Toast to the main thread, whichever thread calls
                    // parseJSON.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), ErrorMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                    Loger.systemOut("ErrorMessage = " + ErrorMessage);
                } else {
                    JSONArray trainStopTimeArray = jsonobject.getJSONArray("StopTimeList");
                    for (int i = 0; i < trainStopTimeArray.length(); i++) {
                        TrainStopTime trainStopTime = new TrainStopTime();
                        trainStopTime.setTrainName(trainStopTimeArray.getJSONObject(i).getString("TrainName"));
                        trainStopTime.setTrainCode(trainStopTimeArray.getJSONObject(i).getString("TrainCode"));
                        trainStopTime.setStationNo(trainStopTimeArray.getJSONObject(i).getString("StationNo"));
                        trainStopTime.setStationName(trainStopTimeArray.getJSONObject(i).getString("StationName"));
                        trainStopTime.setArriveTime(trainStopTimeArray.getJSONObject(i).getString("ArriveTime"));
                        trainStopTime.setStartTime(trainStopTimeArray.getJSONObject(i).getString("StartTime"));
                        // The stop length is computed from ArriveTime and StartTime and stored as
                        // a string.
                        trainStopTime.setCostTime(getPauseTime(trainStopTimeArray, i) + "");
                        trainStopTime.setCostDays(trainStopTimeArray.getJSONObject(i).getString("CostDays"));
                        trainStopTime.setDistance(trainStopTimeArray.getJSONObject(i).getString("Distance"));
                        trainStopTime.setLat(trainStopTimeArray.getJSONObject(i).getString("Lat"));
                        trainStopTime.setLng(trainStopTimeArray.getJSONObject(i).getString("Lng"));

                        trainStopTimes.add(trainStopTime);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Loger.systemOut("火车列表JSON解析失败");
            }
            return trainStopTimes;
        }

        /**
         * Parses both times as "HH:mm" and returns the gap in minutes; a negative gap means
         * departure after midnight, so a day is added: 23:50 to 00:05 gives -1425 + 1440 = 15, and
         * 10:02 to 10:10 gives 8. An unparseable time yields 0, while a missing key throws
         * JSONException to parseJSON.
         */
        private long getPauseTime(JSONArray trainStopTimeArray, int i) throws JSONException {
            long pausetime = 0;
            try {
                String format = "HH:mm";
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                long ArriveTime = sdf.parse(trainStopTimeArray.getJSONObject(i).getString("ArriveTime")).getTime();
                long StartTime = sdf.parse(trainStopTimeArray.getJSONObject(i).getString("StartTime")).getTime();
                pausetime = (StartTime - ArriveTime) / (60 * 1000);
                if (pausetime < 0) pausetime += 24 * 60;
                Loger.systemOut("ArriveTime=" + ArriveTime + ";StartTime=" + StartTime + ";pausetime=" + pausetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return pausetime;
        }

    }

    @Override
    void topbarInit() {
        // The title uses basicInfo, so this has to run after datainit.
        initTopbar();
        setTopbar3(basicInfo.getTrainName());
    }
}
