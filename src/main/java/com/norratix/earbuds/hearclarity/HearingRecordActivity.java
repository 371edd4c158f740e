/*
 * Shows a paged list of saved hearing-test records, with an optional search by tester, and opens
 * the detail screen for a tapped record. Each load goes through refreshData, which asks
 * TesterPresenter for one page. Results come back as EventBus events and are appended to
 * hearingRecordRecycleBeans, the list the adapter shows. List and load-more updates go through the
 * integer codes of sendRefreshData to a main-thread Handler. When the screen starts offline, a
 * one-second Timer polls the network and offers a reload once a connection appears.
 */
package com.norratix.earbuds.hearclarity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.adapter.HearingRecordRecycleAdapter;
import com.norratix.earbuds.hearclarity.bean.HearingRecordRecycleBean;
import com.norratix.earbuds.hearclarity.bean.LeftAndRightListening;
import com.norratix.network.views.custom.CustomTitleBar;
import com.norratix.earbuds.hearclarity.events.HearingRecordEvent;
import com.norratix.earbuds.hearclarity.helper.ListUtils;
import com.norratix.earbuds.hearclarity.helper.NetworkUtils;
import com.norratix.earbuds.hearclarity.presenter.HearingModelPresenter;
import com.norratix.earbuds.hearclarity.presenter.TesterPresenter;
import com.norratix.network.Keys;
import com.norratix.network.bean.rep.TesterListResp;
import com.norratix.network.events.TesterListEvent;
import com.norratix.network.views.custom.TesterSpinnerAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives clicks for the search button itself. Other views get anonymous listeners set up in
 * initListener.
 */
public class HearingRecordActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = HearingRecordActivity.class.getSimpleName();
    private RecyclerView hearingRecordRecycle;
    private List<HearingRecordRecycleBean.RetDataBean.ListBean>hearingRecordRecycleBeans=new ArrayList<>();
    private HearingRecordRecycleAdapter hearingRecordRecycleAdapter;
    private SwipeRefreshLayout hearingRecordRefresh;
    private TextView showEmptyView;
    /**
     * Lets the first onStart, which follows onCreate, skip a second load. initHearData has already
     * requested page 1 at that point.
     */
    boolean isfirst=false;
    /**
     * Set once in initView from the network type at creation time. When true, initListener starts
     * the reconnect-polling timer.
     */
    boolean isLocal=false;
    /**
     * One-based page index sent with each request. Pull-to-refresh, a new search and onStart reset
     * it to 1, and load-more increments it.
     */
    private int pageNum=1;
    private final int PAGE_SIZE=10;
    private Timer timer;
    private EditText hearingSearchEt;
    private ListView hearingSearchSp;
    private List<TesterListResp.RetDataBean.RetData> testerList=new ArrayList<>();
    private TesterPresenter testerPresenter;

    private TesterSpinnerAdapter testerSpinnerAdapter;

    /**
     * Tester id used to filter records. It starts from the intent and is replaced when a tester is
     * picked in the search dropdown.
     */
    private String pid=null;
    private boolean isConditionalSearch=false;
    private boolean isShowSearch=false;
    private LinearLayout searchItem;
    private TesterListResp.RetDataBean.RetData curRetData;
    /**
     * Latest filtered tester list shown in the dropdown. Click positions in hearingSearchSp index
     * into this list, so it must be the same list last given to testerSpinnerAdapter.
     */
    private List<TesterListResp.RetDataBean.RetData> searchTesterList;
    private TextView searchBt;
    private HearingModelPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hearing_record);
        // initView must run first because initHearData and initListener use the views, the adapter
        // and isLocal that it sets up.
        initView();
        Log.d(TAG,"refresh 001");
        initHearData();
        initListener();
    }

    private void initHearData() {
        isfirst=true;
        Log.d(TAG,"initHearData first:"+isfirst);
        // The pid, search visibility and conditional flag all come from the launching intent.
        // Missing extras fall back to null, false and false.
        pid=getIntent().getStringExtra("pid");
        isShowSearch=getIntent().getBooleanExtra("key_is_show_search",false);
        isConditionalSearch=getIntent().getBooleanExtra("conditional",false);
        presenter=new HearingModelPresenter(this);
        testerPresenter=new TesterPresenter(this);
        // Two name-only placeholder entries always occupy positions 0 and 1 of testerList. Server
        // testers are appended after them in onBindTestUserSuccess.
        TesterListResp.RetDataBean.RetData allData=new TesterListResp.RetDataBean.RetData();
        allData.setName("全部");
        testerList.add(allData);
        TesterListResp.RetDataBean.RetData selfData=new TesterListResp.RetDataBean.RetData();
        selfData.setName("本人");
        testerList.add(selfData);
        Log.d(TAG,"findTesterList");
        // Asynchronous call. The tester list arrives later as a TesterListEvent, so searches made
        // before then match only the placeholders.
        testerPresenter.findTesterList();

        testerSpinnerAdapter=new TesterSpinnerAdapter(this,searchTesterList);
        hearingSearchSp.setAdapter(testerSpinnerAdapter);

        if(isShowSearch)
        {
            searchItem.setVisibility(View.VISIBLE);
        }else searchItem.setVisibility(View.GONE);
        // Requests page 1 with the pid and conditional flag read from the intent above.
        refreshData();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 3dp at density 1.5
     * gives 4.5 + 0.5 = 5.0, which becomes 5.
     */
    private int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    private void initView() {
        showEmptyView = findViewById(R.id.show_empty);
        showEmptyView.setVisibility(View.GONE);
        hearingRecordRecycle=findViewById(R.id.hearing_record_recycle);
        searchItem=findViewById(R.id.hearing_record_search_item);
        hearingRecordRefresh=findViewById(R.id.hearing_record_refresh);
        hearingSearchEt=findViewById(R.id.search_tester_edit);
        hearingSearchSp=findViewById(R.id.search_tester_spinner);
        searchBt=findViewById(R.id.search_tester_bt);
        setupEssentialComponents(0);

        String title=getString(R.string.hearing_files);

        customTitleBar.setTitle(title);
        hearingRecordRecycle.setLayoutManager(new LinearLayoutManager(HearingRecordActivity.this));
        // The adapter wraps the same list object that this activity mutates. Every clear or addAll
        // on hearingRecordRecycleBeans must therefore be followed by a notify call for the view to
        // match.
        hearingRecordRecycleAdapter=new HearingRecordRecycleAdapter(R.layout.hearing_record_recycle_item,hearingRecordRecycleBeans);
        hearingRecordRecycle.setAdapter(hearingRecordRecycleAdapter);

        // Network type 0 means no connection: work with local data
        if(NetworkUtils.getNetWorkType(HearingRecordActivity.this)==NetworkUtils.NETWORK_NONE)
        {
            isLocal=true;
        }else isLocal=false;

        // Required for the @Subscribe methods below to receive results. It is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void refreshData() {
        Log.d(TAG,"refreshData pid:"+pid);
        // Page number and size are sent as strings. The reply is delivered as a HearingRecordEvent
        // to onFindDetailsSuccess, not returned here.
        testerPresenter.findTesterDetails(pid,isConditionalSearch,pageNum+"",PAGE_SIZE+"");
    }

    private void initListener() {

        if(isLocal)
        {
            // Created only when starting offline. It first fires after one second and then every
            // second until cancelled in the handler or in onDestroy.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's background thread. It only posts code 0, so the dialog
                    // itself is built on the main thread by the handler.
                    if(NetworkUtils.getNetWorkType(HearingRecordActivity.this)!=NetworkUtils.NETWORK_NONE)
                        sendRefreshData(0);
                }
            }, 1000, 1000);
        }
        hearingRecordRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Results are appended, not replaced, so the page index is reset and the list
                // emptied before page 1 is requested again.
                pageNum=1;
                hearingRecordRecycleBeans.clear();
                hearingRecordRecycleAdapter.notifyDataSetChanged();
                Log.d("REFRESH_","refresh 002");
                refreshData();
            }
        });

        hearingRecordRecycleAdapter.enableLoadMoreEndClick(true);
        hearingRecordRecycleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load more data
                pageNum++;
                Log.d("REFRESH_","refresh 003");
                // Requests the page after the last one loaded. onFindDetailsSuccess appends it
                // below the existing rows.
                refreshData();
            }
        }, hearingRecordRecycle);

        hearingRecordRecycleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                LeftAndRightListening listening=new LeftAndRightListening();
                listening.setRightParams(new ArrayList<>());
                listening.setLeftParams(new ArrayList<>());
                Gson gson=new Gson();

                // Each record stores its left- and right-ear results as JSON strings. Each string
                // holds comma-separated decibel and frequency lists that are split and paired by
                // index.
                HearingRecordRecycleBean.RetDataBean.DataBean leftData = gson.fromJson(hearingRecordRecycleBeans.get(position).getLeftData(), HearingRecordRecycleBean.RetDataBean.DataBean.class);
                HearingRecordRecycleBean.RetDataBean.DataBean rightData = gson.fromJson(hearingRecordRecycleBeans.get(position).getRightData(), HearingRecordRecycleBean.RetDataBean.DataBean.class);
                String[] leftDb = leftData.getDb().split(",");
                String[] leftHz = leftData.getHz().split(",");
                String[] rightDb = rightData.getDb().split(",");
                String[] rightHz = rightData.getHz().split(",");

                // Reads exactly seven points per ear. Each of the four split arrays needs at least
                // seven integer entries, or the indexing or parsing here throws.
                for(int i=0;i<7;i++)
                {
                    if(leftHz[i].contains("k"))
                    {
                        // Turns a kilohertz label into plain hertz before parsing. For example,
                        // "2k" becomes "2000" and parses to 2000, while "500" is left unchanged.
                        leftHz[i] = leftHz[i].replaceAll("k","000");
                    }
                    if(rightHz[i].contains("k"))
                    {
                        rightHz[i] = rightHz[i].replaceAll("k","000");
                    }
                    int leftFrequency = Integer.parseInt(leftHz[i]);
                    listening.getLeftParams().add(new LeftAndRightListening.ListeningParamBean().setDecibel(Integer.parseInt(leftDb[i])).setFrequency(leftFrequency));
                    int rightFrequency = Integer.parseInt(rightHz[i]);
                    listening.getRightParams().add(new LeftAndRightListening.ListeningParamBean().setDecibel(Integer.parseInt(rightDb[i])).setFrequency(rightFrequency));

                }


                Intent intent = new Intent(HearingRecordActivity.this, ListeningDetailActivity.class);
                // Passes the rebuilt parameters plus the record's type, creation time, id and pid.
                // The flags isSaved, fromIntent and pageType tell ListeningDetailActivity the data
                // comes from this saved-records list.
                startActivity(intent.putExtra("listeningParam", listening)
                        .putExtra("type",hearingRecordRecycleBeans.get(position).getType() )
                        .putExtra("isSaved",true)
                        .putExtra("date",hearingRecordRecycleBeans.get(position).getCreateTime())
                        .putExtra("id",hearingRecordRecycleBeans.get(position).getId())
                        .putExtra("pid",hearingRecordRecycleBeans.get(position).getPid())
                        .putExtra("fromIntent",Keys.FROM_INTENT_HEAR_RECORD)
                        .putExtra("pageType",1));
            }
        });

        customTitleBar.setBackButtonClickListener(() -> {
            Log.d(TAG,"back finish");
            finish();
        });

        hearingSearchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG,"hearingSearchEt focus:"+hasFocus);
                // Gaining focus opens the dropdown with every tester only while the box is empty.
                // Typed text is handled by afterTextChanged instead.
                if(hasFocus)
                {
                    String keyword=hearingSearchEt.getText().toString().trim();
                    if(TextUtils.isEmpty(keyword))
                    {
                        searchTesterList=findTester(keyword);
                        testerSpinnerAdapter.updateAllInfo(searchTesterList);
                        hearingSearchSp.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        hearingSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit refilters and reshows the dropdown. This includes the setText call in
                // the dropdown click below, which reopens the list filtered to the chosen name.
                String keyword=hearingSearchEt.getText().toString().trim();
                searchTesterList=findTester(keyword);
                testerSpinnerAdapter.updateAllInfo(searchTesterList);
                hearingSearchSp.setVisibility(View.VISIBLE);
            }
        });

        hearingSearchSp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d(TAG,"select item:"+i);
                // Only updates pid and the box text. Records are not reloaded until the search
                // button is pressed.
                curRetData=searchTesterList.get(i);
                pid=curRetData.getId();
                hearingSearchEt.setText(curRetData.getName());
                hearingSearchSp.setVisibility(View.GONE);
            }
        });

        searchBt.setOnClickListener(HearingRecordActivity.this);
    }

    /**
     * Called on the main thread with one page of records. Null or empty data still posts code 1 so
     * the refresh spinner stops and the empty view is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindDetailsSuccess(HearingRecordEvent event)
    {
        HearingRecordRecycleBean hearingRecordRecycleBean=event.getEvent();
        if(hearingRecordRefresh.isRefreshing())
        {
            hearingRecordRefresh.setRefreshing(false);
        }
        if(hearingRecordRecycleBean.getRetData()==null)
        {
            Log.e(TAG,"ret data is null");
            sendRefreshData(1);
            return;
        }
        if(hearingRecordRecycleBean.getRetData().getList()==null||hearingRecordRecycleBean.getRetData().getList().isEmpty())
        {
            Log.e(TAG,"ret data list is null");
            sendRefreshData(1);
            return;
        }
        // Appends before posting code 1, so the notify in the handler sees the new rows.
        hearingRecordRecycleBeans.addAll(hearingRecordRecycleBean.getRetData().getList());
        sendRefreshData(1);
        // A page shorter than PAGE_SIZE marks the last page. For example, 7 of 10 rows posts 2 to
        // end load-more, while a full 10 posts 3 to allow another request.
        if(hearingRecordRecycleBean.getRetData().getList().size()<PAGE_SIZE)
        {
            sendRefreshData(2);
        }
        else{
            sendRefreshData(3);
        }
    }

    /**
     * Message codes: 0 means the network is back, 1 refreshes the list and empty view, 2 marks no
     * more pages, and 3 marks a page finished loading.
     */
    private void sendRefreshData(int what)
    {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    /**
     * Created on the activity's construction thread, the main thread, so its messages run in send
     * order on the main looper. For a successful page, code 1's loadMoreEnd is followed by code 2
     * or 3, which sets the final load-more state.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The isDestroyed check keeps a late timer message from opening a dialog on a finished
            // activity.
            if(msg.what==0&&!isDestroyed())
            {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(HearingRecordActivity.this);
                builder.setTitle("提示");
                builder.setMessage("网络已连接，是否现在启用服务器数据");
                builder.setPositiveButton("是，就现在", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isLocal=false;
                        hearingRecordRecycleBeans.clear();
                        hearingRecordRecycleAdapter.notifyDataSetChanged();
                        Log.d("REFRESH_","refresh 004");
                        refreshData();
                    }
                });
                builder.setNegativeButton("否，先不用", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                // Stops polling once the prompt is shown, so the dialog is offered once per
                // connection regain from the timer. The negative button just closes the dialog and
                // stays on the current data.
                timer.cancel();
            }
            else if(msg.what==1)
            {
                hearingRecordRecycleAdapter.notifyDataSetChanged();
                // Shows the empty view when the adapter has no rows, whether its data is null or
                // an empty list. The null case returns before loadMoreEnd.
                if(hearingRecordRecycleAdapter.getData()==null)
                {
                    showEmptyView.setVisibility(View.VISIBLE);
                    return;
                }
                else{
                    if (ListUtils.isEmpty(hearingRecordRecycleAdapter.getData()))
                        showEmptyView.setVisibility(View.VISIBLE);
                    else
                        showEmptyView.setVisibility(View.GONE);
                }

                hearingRecordRecycleAdapter.loadMoreEnd();
            }else if(msg.what==2)
            {
                hearingRecordRecycleAdapter.loadMoreEnd();

            }else if(msg.what==3)
            {
                hearingRecordRecycleAdapter.loadMoreComplete();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG,"onStart first:"+isfirst);
        // Any onStart after the first, such as returning from the detail screen, reloads from page
        // 1 so edits or deletions made there appear.
        if(isfirst)
            isfirst=false;
        else
        {
            hearingRecordRecycleBeans.clear();
            hearingRecordRecycleAdapter.notifyDataSetChanged();
            pageNum=1;
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindTestUserSuccess(TesterListEvent event) {
        // Appends server testers after the two placeholders. A null response leaves only the
        // placeholders available for searching.
        if(event.getResp()!=null)
        {
            testerList.addAll(event.getResp().getRetData().getList());
        }
    }

    /**
     * Returns a new list, never testerList itself, so the adapter can hold it safely. An empty key
     * returns every tester; otherwise it keeps names containing the key as a case-sensitive
     * substring.
     */
    private List<TesterListResp.RetDataBean.RetData> findTester(String keystring) {
        List<TesterListResp.RetDataBean.RetData> result=new ArrayList<>();
        if(TextUtils.isEmpty(keystring))
        {
            result.addAll(testerList);
            return result;
        }
        for(int i=0;i<testerList.size();i++)
        {
            if(testerList.get(i).getName().contains(keystring))
            {
                result.add(testerList.get(i));
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.search_tester_bt)
        {
            String key=hearingSearchEt.getText().toString().trim();
                // Matching the first placeholder's name searches all records unconditionally. Any
                // other text, including an empty box, searches conditionally with the current pid
                // from the intent or the last dropdown pick.
                if("全部".equals(key))
                {
                    isConditionalSearch=false;
                }
                else isConditionalSearch=true;
                pageNum=1;
                hearingRecordRecycleBeans.clear();
                hearingRecordRecycleAdapter.notifyDataSetChanged();
                refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in initView. Cancelling the timer stops polling once
        // the screen is gone, since the timer was never cancelled if the network did not return.
        EventBus.getDefault().unregister(this);
        if (timer!= null) {
            timer.cancel();
        }
    }
}
