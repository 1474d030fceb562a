/*
 * Shows the user's hotel photos as a paged list, with a footer that reports paging state.
 * initViews attaches the footer and adapter and loads the first page. loadNextPage uses loadState
 * to skip a request while one is running or after the last page, and setLoadState keeps the footer
 * in step with it. Both kinds of load go through the photo wall manager with the user id and
 * token, passing false for the first page and true for later ones.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galletra.activity.widget.LoadingStateView;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.PhotoWallManager;
import cn.solrira.bean.MyPhotoListItem;

import java.util.ArrayList;

public class HotelPhotoWallActivity extends SuperActivity {
    private ImageView mBackBtn;
    private TextView mTitleText;
    // 照片列表
    ListView mPhotoLV;
    // 载入视图
    LoadingStateView mLoadingView;

    PhotoWallManager photoWallManager;
    ArrayList<MyPhotoListItem> photoList;
    PhotoWallAdapter photoAdapter;

    // 列表底部条目
    private View mFooterView;
    private View mToLoadLayout;
    private TextView mLoadingErrorTv;
    /**
     * It starts normal so that the first loadNextPage call goes ahead.
     */
    private LoadState loadState = LoadState.LV_NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_photo_wall);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        photoWallManager = ((GalletraApplication) getApplication()).getPhotoWallManager();
        photoList = new ArrayList<MyPhotoListItem>();
    }

    @Override
    protected void initViews() {
        mBackBtn = (ImageView) findViewById(R.id.back_btn);
        mTitleText = (TextView) findViewById(R.id.page_title);
        mTitleText.setText(getString(R.string.hotel_photo_wall));
        mPhotoLV = (ListView) findViewById(R.id.photo_wall_list);
        photoAdapter = new PhotoWallAdapter(this, this);
        mFooterView = LayoutInflater.from(this).inflate(R.layout.list_view_footitem, null);
        mToLoadLayout = mFooterView.findViewById(R.id.to_load_layout);
        mLoadingErrorTv = (TextView) mFooterView.findViewById(R.id.tv_loading_error);
        // The footer is added before setAdapter, as ListView requires on older platform versions.
        // It then stays hidden until a load state shows it.
        mPhotoLV.addFooterView(mFooterView);
        mPhotoLV.setAdapter(photoAdapter);
        mPhotoLV.setFooterDividersEnabled(true);
        mFooterView.setVisibility(View.GONE);

        mLoadingView = (LoadingStateView) findViewById(R.id.loading_state_view);

        loadFirstPage();

    }

    @Override
    protected void bindListeners() {
        mBackBtn.setOnClickListener(new PhotoWallBackListener(this));
        mPhotoLV.setOnItemClickListener(new PhotoWallItemClickListener(this));
        mPhotoLV.setOnScrollListener(new PhotoWallScrollListener(this));
        mLoadingView.setFullScreenListener(new PhotoWallStateListener(this));
    }

    /**
     * Loading shows the spinner row. No-more and error hide that row with INVISIBLE, which keeps
     * its space, and show a message instead, so the two differ only in their text.
     */
    void setLoadState(LoadState state) {
        this.loadState = state;
        if (state == LoadState.LV_NORMAL) {
            mFooterView.setVisibility(View.GONE);
        } else if (state == LoadState.LV_LOADING) { // 加载中，不显示错误提示
            mFooterView.setVisibility(View.VISIBLE);
            mToLoadLayout.setVisibility(View.VISIBLE);
            mLoadingErrorTv.setVisibility(View.GONE);
        } else if (state == LoadState.NO_MORE) {
            mFooterView.setVisibility(View.VISIBLE);
            mToLoadLayout.setVisibility(View.INVISIBLE);
            mLoadingErrorTv.setVisibility(View.VISIBLE);
            mLoadingErrorTv.setText("没有更多酒店照片了");
        } else if (state == LoadState.LV_LOADING_ERROR) { // 加载错误的时候
            mToLoadLayout.setVisibility(View.INVISIBLE);
            mFooterView.setVisibility(View.VISIBLE);
            mLoadingErrorTv.setVisibility(View.VISIBLE);
            mLoadingErrorTv.setText("数据加载失败！上拉屏幕重新加载试试？");
        }
    }

    /**
     * 加载照片列表
     */
    private void loadFirstPage() {
        reloadPhotos();
    }

    /**
     * 重新加载数据
     */
    final void reloadPhotos() {
        showLoadingView();
        // Passing false asks for the first page; loadNextPage passes true.
        photoWallManager.loadPhotoList(application.getUserId(),
                application.getUserToken(), false, new PhotoPageCallback(this));
    }

    /**
     * 显示数据加载中
     */
    private void showLoadingView() {
        // 隐藏列表，显示加载提示
        mPhotoLV.setVisibility(View.GONE);
        // The task is queued on the loading view's message queue rather than run right away.
        mLoadingView.post(new PhotoWallLoadingTask(this));
    }

    Handler handler = new PhotoWallHandler(this);

    protected void loadNextPage() {
        // Skipping while loading stops duplicate page requests, and skipping at no-more stops
        // requests once every page has been loaded.
        if (loadState == LoadState.LV_LOADING || loadState == LoadState.NO_MORE) {
            // 已经在加载了或者已加载全部，就不进行加载下一页的操作
            return;
        } else if (!checkNetwork(this, true)) { // 主动检查网络，没网络就设置为加载错误
            // The error state is not among the skipped states, so a later call can retry once the
            // network is back.
            setLoadState(LoadState.LV_LOADING_ERROR);
        } else {
            setLoadState(LoadState.LV_LOADING);
            String userId = ((GalletraApplication) getApplication()).getUserId();
            String userToken = ((GalletraApplication) getApplication()).getUserToken();
            photoWallManager.loadPhotoList(userId, userToken, true, new PhotoWallLoadCallback(this));
        }
    }
}
