/*
 * Shows a city search's current price/star, brand, landmark and other filters and lets the user
 * change each, flip a full-room toggle, clear everything, confirm or back out. initData chooses
 * the around or the regular city manager from the "from_around" extra and snapshots its
 * siftParams. initViews hides the item for the current search type, seeds the price popup and
 * shows the stored texts. The brand, landmark and other items open child screens with request
 * codes 2, 3 and 4, and onActivityResult updates the labels by each child's result code.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galletra.activity.widget.PricePopupWindow;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.AppDataManager;
import cn.galletra.manager.CityManager;
import cn.galletra.manager.PriceSearchType;
import cn.galletra.manager.SiftParamSnapshot;
import cn.galletra.util.AppLog;

/**
 * Sift screen. It edits cityManager.siftParams in place, and child screens may change it too.
 * Back restores the snapshot taken in initData. Confirm returns result code 1 with
 * "params_result".
 */
public class HotelListSiftActivity extends SuperActivity implements OnClickListener {
    private final String TAG = "HotelListSiftActivity";
    private ImageView backImageView;
    private TextView titleTextView;
    private TextView rightBtm;
    private RelativeLayout pricestarRelativeLayout;
    private RelativeLayout brandRelativeLayout;
    private RelativeLayout landmarkRelativeLayout;
    private RelativeLayout otherRelativelayout;
    private RelativeLayout fullRelativelayout;
    TextView priceStarTextView;
    private TextView brandTextView;
    private TextView landmarkTextView;
    private TextView otherTextView;
    private View brandItemTopSeparator;
    private View landmarkItemTopSeparator;
    private ImageView toggleButtonImageView;

    private String cityId;
    private Button confirmSiftButton;
    private PricePopupWindow popupWindow;
    CityManager cityManager;
    /**
     * The search type read on entry: 1 hides the landmark item and 2 hides the brand item. It is
     * also the argument to resetSift when the user clears.
     */
    private int sift_type;
    //是否过滤出全房转
    private boolean allRoomRwtFiler;
    private SiftParamSnapshot mBak;
    private AppDataManager mAppDataManager;
    /**
     * Decides which manager is used and which class the result intent names, and it is passed on
     * to every child screen.
     */
    private boolean mFromAround;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views that initViews looks up come from this layout, so it is set before
        // super.onCreate.
        setContentView(R.layout.hotellist_sift_layout);
        // 设置内容显示视图
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        mAppDataManager = ((GalletraApplication) getApplication()).getAppDataManager();
        mFromAround = getIntent().getBooleanExtra("from_around", false);
        if(mFromAround){
            cityManager = ((GalletraApplication) getApplication()).getAroundCityManager();
        }else{
            cityManager = ((GalletraApplication) getApplication()).getCityManager();
        }

        // The clone is taken before anything writes the parameters, so it reflects the state on
        // entry. The cast requires clone to return a SiftParamSnapshot.
        mBak = (SiftParamSnapshot) cityManager.siftParams.clone();
        sift_type = cityManager.siftParams.getSearchType();
        AppLog.debug(TAG, "sift type: " + sift_type);
        cityId = getIntent().getStringExtra("current_cityid");
        // The full-room flag is copied here and written back only on confirm, so toggling has no
        // effect if the user leaves any other way.
        allRoomRwtFiler = cityManager.siftParams.isFullRoomFilter();

    }

    @Override
    protected void initViews() {
        backImageView = (ImageView) findViewById(R.id.back_btn);
        titleTextView = (TextView) findViewById(R.id.page_title);
        titleTextView.setText(getResources().getString(R.string.sift));
        rightBtm = (TextView) findViewById(R.id.right_btn);
        rightBtm.setVisibility(View.VISIBLE);
        // The right button is labelled as a clear action and is handled by the right_btn case in
        // onClick.
        rightBtm.setText(getResources().getString(R.string.clean));
        pricestarRelativeLayout = (RelativeLayout) findViewById(R.id.sift_pricestar_item);
        brandRelativeLayout = (RelativeLayout) findViewById(R.id.sift_brand_item);
        landmarkRelativeLayout = (RelativeLayout) findViewById(R.id.sift_landmark_item);
        otherRelativelayout = (RelativeLayout) findViewById(R.id.sift_other_item);
        fullRelativelayout = (RelativeLayout) findViewById(R.id.sift_full_item);
        priceStarTextView = (TextView) findViewById(R.id.sift_pricestar_tv);
        brandTextView = (TextView) findViewById(R.id.sift_brand_tv);
        landmarkTextView = (TextView) findViewById(R.id.sift_landmark_tv);
        otherTextView = (TextView) findViewById(R.id.sift_other_tv);
        toggleButtonImageView = (ImageView) findViewById(R.id.sift_full_togglebutton);
        brandItemTopSeparator = findViewById(R.id.sift_brand_separator);
        landmarkItemTopSeparator = findViewById(R.id.sift_landmark_separator);

        confirmSiftButton = (Button) findViewById(R.id.sift_confirm_btn);
        confirmSiftButton.setText(getResources().getString(R.string.confirm));
        // Runs after the lookups above, because it hides those item and separator views.
        hideItemsByType();
        //价格星级筛选窗口
        popupWindow = new PricePopupWindow(this);

        // Seeds the popup from the stored filter. A price search parses min and max as integers,
        // so "100" and "300" give a range of 100 to 300, and Integer.parseInt throws on text that
        // is not a number. Any other non-null type sets the star level instead.
        if (null != cityManager.siftParams.priceType) {
            if (cityManager.siftParams.priceType == PriceSearchType.PRICE_SEARCH) {
                if (cityManager.siftParams.getMinPrice() == null || cityManager.siftParams.getMaxPrice() == null)
                    return;
                popupWindow.setPriceRange(Integer.parseInt(cityManager.siftParams.getMinPrice()), Integer.parseInt(cityManager.siftParams.getMaxPrice()));
            } else {
                popupWindow.setStarLevel(cityManager.siftParams.getStarLevel());
            }
        }

        showSelectedValues();
    }

    @Override
    protected void bindListeners() {
        backImageView.setOnClickListener(this);
        rightBtm.setOnClickListener(this);
        pricestarRelativeLayout.setOnClickListener(this);
        brandRelativeLayout.setOnClickListener(this);
        landmarkRelativeLayout.setOnClickListener(this);
        otherRelativelayout.setOnClickListener(this);
        confirmSiftButton.setOnClickListener(this);
        toggleButtonImageView.setOnClickListener(this);
        // Uses the flag read in initData, so the toggle opens in its stored state.
        toggleButtonImageView.setSelected(allRoomRwtFiler);
        // 弹出窗口处理事件
        popupWindow.setOnSiftListener(new SiftResultListener(this));
    }

    /**
     * Screens opened from the around list name AroundHotelActivity and the others name
     * SearchHotelResultActivity. In both cases result code 1 and the marker string go back to the
     * caller.
     */
    private void returnResult(String results) {
        Intent result = null;
        if(mFromAround){
            result = new Intent(HotelListSiftActivity.this, AroundHotelActivity.class);
        }else{
            result = new Intent(HotelListSiftActivity.this, SearchHotelResultActivity.class);
        }
        result.putExtra("params_result", results);
        setResult(1, result);
        finishWithAnim(true);
    }

    /**
     * Each label is overwritten and turned black only when its stored text is non-empty; otherwise
     * it keeps the layout's default text and color.
     */
    private void showSelectedValues() {
        String stars = cityManager.siftParams.getPriceStarText();
        if (null != stars && stars.length() > 0) {
            priceStarTextView.setText(stars);
            priceStarTextView.setTextColor(getResources().getColor(R.color.black));
        }
        String other = cityManager.siftParams.getOtherText();

        if (null != other && other.length() > 0) {
            otherTextView.setText(other);
            otherTextView.setTextColor(getResources().getColor(R.color.black));
        }

        String brand = cityManager.siftParams.getBrandText();
        if (null != brand && brand.length() > 0) {
            brandTextView.setText(brand);
            brandTextView.setTextColor(getResources().getColor(R.color.black));
        }

        String landmark = cityManager.siftParams.getLandmarkText();
        if (null != landmark && landmark.length() > 0) {
            landmarkTextView.setText(landmark);
            landmarkTextView.setTextColor(getResources().getColor(R.color.black));
        }

    }

    /**
     * 隐藏不需要的筛选项
     */
    private void hideItemsByType() {
        // Type 1 hides the landmark item and type 2 hides the brand item, each with its top
        // separator. Any other type shows both.
        switch (sift_type) {
        case 1:// 地标
            landmarkRelativeLayout.setVisibility(View.GONE);
            landmarkItemTopSeparator.setVisibility(View.GONE);
            break;
        case 2:// 品牌
            brandRelativeLayout.setVisibility(View.GONE);
            brandItemTopSeparator.setVisibility(View.GONE);
            break;
        default:
            break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child screens answer with result codes 2 for brand, 3 for landmark and 4 for other,
        // the same numbers used as request codes.
        switch (resultCode) {
        case 2:
            String info = data.getStringExtra("selected_info");
            if (null != info && info.length() > 0) {
                // The last character is dropped before display, so a 5-character string keeps its
                // first 4.
                info = info.substring(0, info.length() - 1);
                brandTextView.setText(info);
                brandTextView.setTextColor(getResources().getColor(R.color.black));
                // Only the brand and landmark texts are written to siftParams here; the other text
                // is only displayed.
                cityManager.siftParams.setBrandText(info);
                AppLog.debug(TAG, "brandTv info---->" + info);

            } else {
                // An empty answer blanks the label but leaves its color unchanged.
                brandTextView.setText("");
            }
            break;

        case 3:
            String info2 = data.getStringExtra("selected_info");
            if (null != info2 && info2.length() > 0) {
                landmarkTextView.setText(info2);
                cityManager.siftParams.setLandmarkText(info2);
                AppLog.debug(TAG, "landmarkTv info---->" + info2);
                landmarkTextView.setTextColor(getResources().getColor(R.color.black));
            } else {
                landmarkTextView.setText("");
            }
            break;

        case 4:
            String info3 = data.getStringExtra("selected_other_info");
            if (null != info3 && info3.length() > 0) {
                otherTextView.setText(info3);
                AppLog.debug(TAG, "otherTv info---->" + info3);
                otherTextView.setTextColor(getResources().getColor(R.color.black));
            } else {
                otherTextView.setText("");
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            // Restoring siftParams from the snapshot in place discards every change made since this
            // screen opened. No result is set.
            cityManager.siftParams.restoreFrom(mBak);
            finishWithAnim(true);
            break;
        case R.id.sift_pricestar_item:
            // Price and star choices come back through the SiftResultListener set in bindListeners
            // rather than through onActivityResult.
            popupWindow.showAtLocation(findViewById(R.id.sift_pricestar_item),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popupWindow.setOutsideTouchable(false);
            break;
        case R.id.sift_brand_item:
            // With no network the child screen is not opened.
            if (!checkNetwork(this, true))
                break;
            // The brand and landmark screens need a city id; without one the tap only writes a log
            // line.
            if (null != cityId && cityId.length() > 0) {
                Intent intent2 = new Intent();
                intent2.putExtra("current_cityid", cityId);
                intent2.putExtra("from_around", mFromAround);
                intent2.setClass(this, SiftHotelBrandActivity.class);
                startActivityForResultWithAnim(intent2, 2, true);
            } else {
                AppLog.debug(TAG, "cityId is null.....");
            }
            break;
        case R.id.sift_landmark_item:
            if (!checkNetwork(this, true))
                break;
            if (null != cityId && cityId.length() > 0) {
                Intent intent3 = new Intent();

                intent3.putExtra("current_cityid", cityId);
                intent3.putExtra("from_around", mFromAround);
                intent3.setClass(this, SiftLandmarkActivity.class);
                startActivityForResultWithAnim(intent3, 3, true);
            } else {
                AppLog.debug(TAG, "cityId is null.....");
            }
            break;
        // 其它
        case R.id.sift_other_item:

            // Unlike brand and landmark, this screen opens without a network check or city id.
            Intent intent4 = new Intent();
            intent4.putExtra("from_around", mFromAround);
            intent4.setClass(this, SiftOtherActivity.class);

            startActivityForResultWithAnim(intent4, 4, true);
            break;

        case R.id.sift_full_togglebutton:
            // The view's selected state and the local flag are flipped together, so they always
            // agree.
            if (((ImageView) v).isSelected()) {
                allRoomRwtFiler = false;
                ((ImageView) v).setSelected(false);
            } else {
                allRoomRwtFiler = true;
                ((ImageView) v).setSelected(true);
            }
            break;

        case R.id.sift_confirm_btn:
            // Confirming needs the network. The full-room flag is written before returning, as
            // siftParams is the only place the caller can read it from.
            if (!checkNetwork(this, true))
                break;
            // 1.保存状态
            cityManager.siftParams.setFullRoomFilter(allRoomRwtFiler);
            // 2.返回到页面
            returnResult("sift_search");
            break;

        case R.id.right_btn:

            // Clearing resets the filters for the current type, marks them for refresh and blanks
            // all four labels. The snapshot is untouched, so back still restores the state on
            // entry.
            cityManager.resetSift(sift_type);
            cityManager.siftParams.setNeedRefresh(true);
            priceStarTextView.setText("");
            brandTextView.setText("");
            landmarkTextView.setText("");
            otherTextView.setText("");
            break;

        default:
            break;
        }
    }
}
