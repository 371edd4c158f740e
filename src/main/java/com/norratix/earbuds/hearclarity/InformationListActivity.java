/*
 * Lists the profiles the user can open. The first entry is a local placeholder with an empty id
 * that stands for the user's own account, and the testers returned by
 * TesterPresenter.findTesterList follow it. The list is rebuilt on each onResume and refilled when
 * the TesterListEvent arrives. Tapping an entry opens InformationActivity with that entry's id as
 * "pid", and the placeholder's empty id makes that screen load the own account.
 */
package com.norratix.earbuds.hearclarity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.adapter.InformationListRecycleAdapter;
import com.norratix.earbuds.hearclarity.presenter.TesterPresenter;
import com.norratix.network.bean.rep.TesterListResp;
import com.norratix.network.events.TesterListEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationListActivity extends BaseActivity {

    private final String TAG = InformationListActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private InformationListRecycleAdapter adapter;
    /**
     * The constructor creates this list before initView hands it to the adapter. Both share the
     * same instance, so changes here plus notifyDataSetChanged update the screen.
     */
    private List<TesterListResp.RetDataBean.RetData> testerNameList;

    private TesterPresenter presenter;

    public InformationListActivity() {
        testerNameList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_list);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        setupEssentialComponents(0);

        customTitleBar.setTitle("档案资料");
        customTitleBar.setTitleSize(getResources().getDimension(R.dimen.title_size));
        customTitleBar.setTitleColor(getResources().getColor(R.color.colorDarkGray, null));
        customTitleBar.setColorToOrange();

        recyclerView = findViewById(R.id.ry);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InformationListRecycleAdapter(R.layout.item_information, testerNameList);
        recyclerView.setAdapter(adapter);

        // Registered here and released in onDestroy, so list responses reach this activity while
        // it exists.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        presenter = new TesterPresenter(this);
    }


    /**
     * 刷新数据
     */
    private void refreshData() {
        //查询档案列表信息
        Log.d(TAG, "refreshData");
        // Rebuilt on every onResume, so edits made in InformationActivity appear on return. The
        // placeholder is added, and the adapter told, before the request, so server entries
        // always follow it.
        testerNameList.clear();
        TesterListResp.RetDataBean.RetData retData = new TesterListResp.RetDataBean.RetData();
        retData.setName("我的");
        retData.setId("");
        testerNameList.add(retData);
        adapter.notifyDataSetChanged();
        presenter.findTesterList();
    }

    private void initListener() {

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes testerNameList directly, so position 0 sends the placeholder's
                // empty id.
                startActivity(new Intent(InformationListActivity.this, InformationActivity.class)
                        .putExtra("pid", testerNameList.get(position).getId()));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on each return from a child screen, re-requesting the list
        // each time.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindTesterListSuccess(TesterListEvent event) {

        Log.d(TAG, "onFindTesterListSuccess" + event.getResp().getRetData().getList().size());
        // Assumes the response and its nested list are present. Entries replace any after the
        // placeholder, so a second answer to an earlier request does not add them twice.
        testerNameList.subList(1, testerNameList.size()).clear();
        testerNameList.addAll(event.getResp().getRetData().getList());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
        Log.d(TAG, "testerNameList" + testerNameList.size());
    }

}
