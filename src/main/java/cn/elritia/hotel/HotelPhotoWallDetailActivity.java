/*
 * Shows the photos of the hotel picked on the photo wall. initData takes the selected item from
 * the photo detail manager, and initViews titles the screen with that item's hotel name and
 * attaches the list adapter. onCreate then starts the load, which hides the list and queues a task
 * on the loading view; the result comes back through PhotoDetailCallback.
 */
package cn.elritia.hotel;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galletra.activity.widget.LoadingStateView;
import cn.galletra.activity.widget.adapter.PhotoDetailAdapter;
import cn.galletra.manager.PhotoDetailManager;
import cn.solrira.bean.MyPhotoListItem;

public class HotelPhotoWallDetailActivity extends SuperActivity implements OnClickListener {

    private ImageView mBackBtn;
    private TextView mTitleText;
    // 照片列表
    ListView mPhotoLV;
    // 载入视图
    LoadingStateView mLoadingView;

    private PhotoDetailManager photoDetailManager;

    private MyPhotoListItem hotelPhoto;
    PhotoDetailAdapter detailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_photo_wall_detail);
        super.onCreate(savedInstanceState);
        // The load is called only after super.onCreate, since it uses the manager from initData
        // and the views from initViews.
        loadPhotos();
    }

    @Override
    protected void initData() {
        photoDetailManager = application.getPhotoDetailManager();
        hotelPhoto = photoDetailManager.getSelectedPhoto();
    }

    @Override
    protected void initViews() {
        mBackBtn = (ImageView) findViewById(R.id.back_btn);
        mTitleText = (TextView) findViewById(R.id.page_title);
        mTitleText.setText(getString(R.string.hotel_photo_wall));
        mPhotoLV = (ListView) findViewById(R.id.photo_list);
        mLoadingView = (LoadingStateView) findViewById(R.id.loading_state_view);
        showHotelPhotos();
    }

    private void showHotelPhotos() {
        // The hotel name replaces the generic title set just before.
        mTitleText.setText(hotelPhoto.getHotelname());
        detailAdapter = new PhotoDetailAdapter(this, null);
        mPhotoLV.setAdapter(detailAdapter);
    }

    @Override
    protected void bindListeners() {
        mBackBtn.setOnClickListener(this);
        mLoadingView.setFullScreenListener(new PhotoDetailStateListener(this));
    }

    /**
     * 加载照片列表
     */
    final void loadPhotos() {
        showLoadingView();
        photoDetailManager.loadPhotoDetail(application.getUserId(),
                application.getUserToken(), new PhotoDetailCallback(this));
    }

    /**
     * 显示数据加载中
     */
    private void showLoadingView() {
        // 隐藏列表，显示加载提示
        mPhotoLV.setVisibility(View.GONE);
        mLoadingView.post(new PhotoDetailRefreshTask(this));
    }

    @Override
    public void onClick(View view) {
        // The back button is the only view handled; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.back_btn:
                finishWithAnim(true);
                break;
        }
    }
}
