/*
 * Shows feedback entries fetched by TesterPresenter, with pull-to-refresh. Each refresh empties
 * the shared list and asks the presenter for data. The reply arrives on the main thread as a
 * FeedbackEvent, which stops the spinner and either fills the list or shows a toast. The activity
 * registers with EventBus while its views are set up and unregisters in onDestroy.
 */
package com.norratix.earbuds.hearclarity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.adapter.ConsultListAdapter;
import com.norratix.earbuds.hearclarity.events.FeedbackEvent;
import com.norratix.earbuds.hearclarity.presenter.TesterPresenter;
import com.norratix.network.Keys;
import com.norratix.network.bean.rep.FeedbackListResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 反馈列表
 */

public class ConsultListActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = ConsultListActivity.class.getSimpleName();
    private SwipeRefreshLayout consultRefresh;
    private RecyclerView consultRecycle;
    private TesterPresenter presenter;
    /**
     * Handed to the adapter and changed in place. The adapter is told when it is cleared for a
     * request and when a successful response fills it.
     */
    private List<FeedbackListResp.RetDataBean.RetData> feedbackList = new ArrayList<>();
    private ConsultListAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consult_list_layout);

        // Order matters: initView registers for events before initData sends the first request,
        // and initData builds the adapter and presenter that refreshData uses.
        initView();
        initData();
        initListener();

    }

    private void initListener() {
        consultRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG,"onRefresh");
                refreshData();
            }
        });
    }

    private void initData() {
        consultRecycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this same list object, so later clear and addAll calls change what it
        // shows.
        adapter = new ConsultListAdapter(R.layout.consult_list_item, feedbackList);
        consultRecycle.setAdapter(adapter);
        presenter = new TesterPresenter(this);
        refreshData();
    }


    private void refreshData() {
        Log.d(TAG,"refreshData");
        // Cleared, and the adapter told, so the old rows go while the request runs. On failure the
        // list stays empty.
        feedbackList.clear();
        adapter.notifyDataSetChanged();
        presenter.getFeedbackList();
    }

    private void initView() {
        // App type 0 keeps the default colour here, but the bar is made orange a few lines below
        // regardless; back finishes this screen.
        setupEssentialComponents(0);
        customTitleBar.setTitle("\u53cd\u9988\u5217\u8868");
        customTitleBar.setTitleSize(getResources().getDimension(R.dimen.title_size));
        customTitleBar.setTitleColor(getResources().getColor(R.color.colorDarkGray,null));
        customTitleBar.setColorToOrange();

        consultRefresh = findViewById(R.id.consult_list_refresh);
        consultRecycle = findViewById(R.id.consult_list_recycle);
        emptyView = findViewById(R.id.consult_list_show_empty);

        // Registering here also makes BaseActivity's disconnect handler active for this screen, so
        // losing the device sends the user back to BeginHaActivity.
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedBackSuccess(FeedbackEvent event){
        // Stopped on every reply, whether it carries data or an error, so a pull always ends with
        // the spinner hidden.
        if (consultRefresh.isRefreshing()) {
            consultRefresh.setRefreshing(false);
        }
        // A null response stands for a network failure: its message is shown and the list stays
        // empty.
        if(event.getResp()==null){
            Toast.makeText(this,event.getNetworkErrMsg(),Toast.LENGTH_SHORT).show();
            return;
        }
        // A non-success code shows the server's message. On success the returned entries are
        // appended to the list that was cleared when this refresh began, so it holds that reply's
        // entries.
        if(Keys.SERVER_OPERATION_RETCODE_SUCCESS.equals(event.getResp().getRetCode())) {
            Log.d(TAG,"onFeedBackSuccess");
            feedbackList.addAll(event.getResp().getRetData().getList());
            adapter.notifyDataSetChanged();
        }else{
            Toast.makeText(this,event.getResp().getRetMsg(),Toast.LENGTH_SHORT).show();
        }

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
    }
}
