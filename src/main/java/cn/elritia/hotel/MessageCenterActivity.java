/*
 * Shows two tabs, one for activity notices loaded over the network and one for push messages held
 * by the message manager, with one list visible at a time. The activity tab comes first: initViews
 * starts its load and bindListeners marks its header as selected. A tab switch updates the headers
 * and clean button through switchTab, then fills the chosen list; each list is fetched only while
 * its data is empty, and after that a switch only redraws it. Item taps, long presses, the clean
 * confirmation and the loading view's full-screen action go to listener objects that receive this
 * activity.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galletra.activity.widget.LoadingStateView;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.DialogFactory;
import cn.galletra.manager.MessageManager;
import cn.galletra.manager.bean.PushMessageBean;
import cn.galletra.util.AppLog;
import cn.solrira.bean.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends SuperActivity implements View.OnClickListener
{
    private final String tag = "MessageCenterActivity";
    private ImageView backBtn;
    private TextView msgTitleView;
    private TextView activityTitleView;
    private TextView cleanBtn;
    ListView activityListView;
    private ListView msgListView;

    LoadingStateView loadingStateView;
    boolean activitiesReplied; // the activity list's reply, content or failure, has arrived

    /**
     * Created empty in initData. showMessages replaces pushMessages with the manager's list the
     * first time it finds it empty.
     */
    List<PushMessageBean> pushMessages;
    List<ActivityInfo> activityInfos;
    MessageManager messageManager;

    ActivityAdapter activityAdapter;
    MsgAdapter msgAdapter;

    /**
     * 1 is the activity tab and 2 the push message tab; initData starts on 1.
     */
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.message_center_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including the first, which comes after initViews has created the
        // adapter.
        activityAdapter.refresh(-1, "");
        activityAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData()
    {
        messageManager = ((GalletraApplication) getApplication()).getMessageManager();
        currentTab = 1;
        activityInfos = new ArrayList<ActivityInfo>();
        pushMessages = new ArrayList<PushMessageBean>();
    }

    @Override
    protected void initViews()
    {
        backBtn = (ImageView) findViewById(R.id.back_btn);
        msgTitleView = (TextView) findViewById(R.id.msg_title);
        activityTitleView = (TextView) findViewById(R.id.activity_title);
        cleanBtn = (TextView) findViewById(R.id.clean_btn);
        activityListView = (ListView) findViewById(R.id.activity_listview);
        msgListView = (ListView) findViewById(R.id.msg_listview);
        loadingStateView = (LoadingStateView) findViewById(R.id.loading_state_view);

        activityAdapter = new ActivityAdapter(this, this);
        msgAdapter = new MsgAdapter(this, this);
        msgListView.setAdapter(msgAdapter);
        activityListView.setAdapter(activityAdapter);

        // Starts the activity fetch during setup, because tab 1 is the initial tab.
        loadActivities();
    }

    @Override
    protected void bindListeners()
    {
        backBtn.setOnClickListener(this);
        msgTitleView.setOnClickListener(this);
        activityTitleView.setOnClickListener(this);
        cleanBtn.setOnClickListener(this);

        // Applies the starting tab's header and clean-button state.
        switchTab(currentTab);

        activityListView.setOnItemClickListener(new ActivityItemClickListener(this));
        msgListView.setOnItemClickListener(new MsgItemClickListener(this));
        msgListView.setOnItemLongClickListener(new MsgItemLongClickListener(this));
        loadingStateView.setFullScreenListener(new FullScreenListener(this));
    }

    private void switchTab(int tab)
    {
        // Hides any loading or empty-state view left over from the other tab.
        loadingStateView.hide();
        switch (tab)
        {
        case 1:
            cleanBtn.setVisibility(View.GONE);
            msgTitleView.setSelected(false);
            activityTitleView.setSelected(true);
            break;

        case 2:
            // The clean button appears on the message tab only when there are messages to clear;
            // tab 1 always hides it.
            if (pushMessages != null && pushMessages.size() > 0)
                cleanBtn.setVisibility(View.VISIBLE);
            msgTitleView.setSelected(true);
            activityTitleView.setSelected(false);
            break;
        }

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.back_btn:
            finishWithAnim(true);
            break;
        case R.id.activity_title:
            // A tap on the tab already shown does nothing, so loading happens only on an actual
            // switch.
            if (currentTab != 1)
            {
                currentTab = 1;
                switchTab(currentTab);
                loadActivities();
                msgListView.setVisibility(View.GONE);
                activityListView.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.msg_title:
            if (currentTab != 2)
            {
                currentTab = 2;
                switchTab(currentTab);
                showMessages();
                activityListView.setVisibility(View.GONE);
                msgListView.setVisibility(View.VISIBLE);
            }
            break;

        case R.id.clean_btn:
            // The clearing itself is done by CleanConfirmListener, not here.
            DialogFactory.createConfirmDialog(
                    this,
                    getResources().getString(R.string.warm_prompt_tv),
                    getResources().getString(R.string.pushmsg_clean_prompt),
                    getResources().getString(R.string.confirm),
                    new CleanConfirmListener(this),
                    getResources().getString(R.string.btn_cancel),
                    new CleanCancelListener(this)).show();
            break;
        }

    }

    /**
     * 打开订单详情
     */
    void openOrderDetail(String orderId)
    {
        // The network is checked before the id, so with no connection the id is never looked at.
        if (checkNetwork(this, true))
        {
            // An id that is null or empty is logged and ignored.
            if (orderId == null || orderId.length() <= 0)
            {
                AppLog.log(tag, "orderid is null....");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("orderId", orderId);
            intent.putExtra("from_activity", "isRemind");
            intent.setClass(this, OrdersDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityWithAnim(intent, true);
        }
    }


    private void showMessages()
    {
        // Messages already held are only redrawn; the manager is asked again only while the list
        // is empty.
        if (pushMessages.size() > 0)
            msgAdapter.notifyDataSetChanged();
        
        else
        {
            pushMessages = messageManager.getPushMessages();
            // A null or empty list from the manager shows the empty-state text instead of the
            // list.
            if (pushMessages != null && pushMessages.size() > 0)
            {
                activityListView.setVisibility(View.GONE);
                msgListView.setVisibility(View.VISIBLE);
                msgAdapter.notifyDataSetChanged();
                cleanBtn.setVisibility(View.VISIBLE);
            }
            else
            {
                loadingStateView.showNull(R.string.message_msg_data_null);
            }
        }

    }

    final void loadActivities()
    {
        if (checkNetwork(this, true))
        {
            // A non-empty list means an earlier load filled it, so no new request is made.
            if (activityInfos.size() <= 0)
            {
                showLoading();
                messageManager.loadActivityList(new ActivityLoadCallback(this));
            }
            else
            {
                activityAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示loading界面
     */
    private void showLoading()
    {
        activityListView.setVisibility(View.GONE);
        msgListView.setVisibility(View.GONE);
        // Reset before each load, so the flag turns true only for this request's reply.
        activitiesReplied = false;
        // Posting runs the task later on the UI thread through the view's queue rather than
        // inline.
        loadingStateView.post(new ShowLoadingTask(this));
    }
}
