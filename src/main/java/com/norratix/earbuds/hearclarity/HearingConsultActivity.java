/*
 * Lets the user pick a tester from a locally filtered list, type a question and a phone number,
 * and submit them as feedback through TesterPresenter. onCreate builds the views and registers
 * with EventBus, then asks the presenter for the current user and the tester list. Both answers
 * arrive as EventBus events on the main thread and are appended to testerList. The search box
 * filters testerList into searchTesterList for the list view. Picking an entry sets curRetData and
 * the phone field; the commit button sends id, text and phone, and a successful reply shows a
 * dialog that closes the activity.
 */
package com.norratix.earbuds.hearclarity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.events.TesterInfoEvent;
import com.norratix.earbuds.hearclarity.presenter.TesterPresenter;
import com.norratix.network.bean.rep.TesterListResp;
import com.norratix.network.events.RespGeneralEvent;
import com.norratix.network.events.TesterListEvent;
import com.norratix.network.utils.MyUtils;
import com.norratix.network.views.custom.TesterSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 听力顾问
 */
public class HearingConsultActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = HearingConsultActivity.class.getSimpleName();
    private TextView hearingConsultCommit;
    private EditText hearingConsultEt;
    private TesterSpinnerAdapter testerSpinnerAdapter;
    private EditText hearingSearchEt;
    private ListView hearingSearchSp;
    /**
     * Filtered copy currently shown by the list view; item clicks index into it, so it must be the
     * same list last passed to the adapter.
     */
    private List<TesterListResp.RetDataBean.RetData> searchTesterList;
    private ImageView hearingConsultCall;
    /**
     * Master list filled only by appends from the two event handlers and never cleared, so each
     * delivered event adds entries.
     */
    private List<TesterListResp.RetDataBean.RetData> testerList = new ArrayList<>();
    /**
     * Last tester picked from the list; stays null until a pick, and then feedback is sent with a
     * null id.
     */
    private TesterListResp.RetDataBean.RetData curRetData;
    private TextView consultListView;
    private EditText testerIPhoneEd;
    /**
     * Shows a tester's known phone; when the picked tester has none, the edit box takes its place
     * so the user can type one.
     */
    private TextView testerIPhoneView;
    private TesterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hearing_consult);

        // Order matters: initView finds the views and registers with EventBus before initData
        // starts requests and creates the adapter, and initListener then uses that adapter.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        setupEssentialComponents(0);
        customTitleBar.setTitle("安聆听力专家");
        customTitleBar.setTitleSize(getResources().getDimension(R.dimen.title_size));
        customTitleBar.setTitleColor(getResources().getColor(R.color.colorDarkGray, null));
        customTitleBar.setColorToOrange();

        hearingConsultCommit = findViewById(R.id.hearing_consult_commit);
        hearingConsultEt = findViewById(R.id.hearing_consult_et);

        hearingSearchEt = findViewById(R.id.search_tester_edit);
        hearingSearchSp = findViewById(R.id.search_tester_spinner);

        hearingConsultCall = findViewById(R.id.hearing_consult_call);
        consultListView = findViewById(R.id.title_bar_consult);
        testerIPhoneEd = findViewById(R.id.edit_tester_phone_ed);
        testerIPhoneView = findViewById(R.id.edit_tester_phone_info);

        //测试用户手机号默认不可点击编辑
        testerIPhoneEd.setVisibility(View.GONE);
        testerIPhoneView.setVisibility(View.VISIBLE);

        // Registered before initData sends requests, so responses posted to the main thread find
        // this subscriber.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        presenter = new TesterPresenter(this);

        Log.d(TAG, "findTesterList");
        presenter.findUser();
        presenter.findTesterList();

        // searchTesterList has not been assigned at this point; the list's content comes only from
        // later updateAllInfo calls in the listeners.
        testerSpinnerAdapter = new TesterSpinnerAdapter(this, searchTesterList);
        hearingSearchSp.setAdapter(testerSpinnerAdapter);
    }

    private void initListener() {
        hearingConsultCommit.setOnClickListener(this::onClick);
        hearingConsultCall.setOnClickListener(this::onClick);
        consultListView.setOnClickListener(this::onClick);

        //焦点改变的时候检索所有测试用户数据
        hearingSearchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, "hearingSearchEt focus:" + hasFocus);
                // Only gaining focus with an empty box shows the full list; a non-empty box is
                // left as the text watcher last filtered it.
                if (hasFocus) {
                    String editStr = hearingSearchEt.getText().toString().trim();
                    if (TextUtils.isEmpty(editStr)) {
                        //查找所有测试用户
                        searchTesterList = findTester(editStr);
                        testerSpinnerAdapter.updateAllInfo(searchTesterList);
                        hearingSearchSp.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        //用户输入情况，查找测试用户数据
        hearingSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editStr = hearingSearchEt.getText().toString().trim();
                // Runs on every edit, including the programmatic setText in the item click
                // handler, and always makes the list visible again.
                searchTesterList = findTester(editStr);
                testerSpinnerAdapter.updateAllInfo(searchTesterList);

                hearingSearchSp.setVisibility(View.VISIBLE);
            }
        });

        //用户选择测试用户需要显示该用户的手机号
        hearingSearchSp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "select item:" + position);
                // position refers to searchTesterList, the list most recently handed to the
                // adapter.
                curRetData = searchTesterList.get(position);
                if (TextUtils.isEmpty(curRetData.getIphone())) {
                    testerIPhoneEd.setVisibility(View.VISIBLE);
                    testerIPhoneView.setVisibility(View.GONE);
                    testerIPhoneView.setText("");
                } else {
                    testerIPhoneEd.setVisibility(View.GONE);
                    testerIPhoneView.setVisibility(View.VISIBLE);
                    testerIPhoneView.setText(curRetData.getIphone());
                }

                // This setText fires afterTextChanged, which refilters by the chosen name and
                // shows the list, so hiding it must come on the next line, after that call.
                hearingSearchEt.setText(curRetData.getName());
                hearingSearchSp.setVisibility(View.GONE);
            }
        });

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.hearing_consult_call:
                callPhone("4000000000");
                break;
            case R.id.hearing_consult_commit:
                String hintStr = getResources().getString(R.string.spinner_feadback_hint);

                // The question must be non-empty and must not equal the hint string resource;
                // otherwise only the toast in the else branch is shown.
                if (!TextUtils.isEmpty(hearingConsultEt.getText().toString()) &&
                        !hintStr.equals(hearingConsultEt.getText().toString())) {

                    String testerIPhone = testerIPhoneView.getText().toString().trim();
                    // Empty when no tester was picked or the picked one had no phone; then the
                    // edit box becomes visible and its text must pass MyUtils.isMobileNO, or the
                    // method returns without sending.
                    if (TextUtils.isEmpty(testerIPhone)) {
                        //以编辑框里面的手机号为准
                        testerIPhoneView.setVisibility(View.GONE);
                        testerIPhoneEd.setVisibility(View.VISIBLE);

                        testerIPhone = testerIPhoneEd.getText().toString().trim();
                        if (!MyUtils.isMobileNO(testerIPhone)){
                            Toast.makeText(HearingConsultActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // The self entry built in fromServerTesterMsg gets no id set here, so its id
                    // is whatever getId returns for a fresh object.
                    String id = null;
                    if (curRetData != null){
                        id = curRetData.getId();
                    }
                    String content = hearingConsultEt.getText().toString().trim();

                    //反馈上传服务器
                    presenter.feedBack(id, content, testerIPhone);

                } else {
                    Toast.makeText(HearingConsultActivity.this, "请先填写您的问题哦亲~", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.title_bar_consult:
                startActivity(new Intent(HearingConsultActivity.this, ConsultListActivity.class));
                break;
        }

    }

    /**
     * 拨打电话
     */
    public void callPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent callphone = new Intent(Intent.ACTION_DIAL);
        callphone.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(callphone);
    }

    /**
     * 提交反馈成功之后提示
     */
    private void makeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HearingConsultActivity.this);
        builder.setTitle("提交成功");
        builder.setMessage("\n" + "感谢您的咨询，可以关注我们的官\n" +
                            "网微信，在线咨询听力师。" + "\n                            ");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming the success dialog closes the activity, returning to the previous
                // screen.
                finish();
            }
        });
        builder.show();
    }

    /**
     * 查询测试用户列表的结果通过该接口回传
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindTestUserSuccess(TesterListEvent event) {
        // A null response is ignored silently, leaving testerList unchanged and showing no
        // message.
        if (event.getResp() != null){
            TesterListResp resp = event.getResp();
            testerList.addAll(resp.getRetData().getList());
        }
    }

    /**
     * 添加用户本身到测试用户列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fromServerTesterMsg(TesterInfoEvent event){
        // The error toast appears only when both responses are null. Otherwise the user's own
        // phone from getUserResp is appended as a self entry, so its position in testerList
        // depends on which event arrives first.
        if (event.getResp() == null && event.getUserResp() == null){
            Toast.makeText(this, event.getNetworkErrMsg(), Toast.LENGTH_SHORT).show();
        }else{
            String iphone = event.getUserResp().getRetData().getIphone();
            TesterListResp.RetDataBean.RetData local = new TesterListResp.RetDataBean.RetData();
            local.setName("本人");
            local.setIphone(iphone);
            testerList.add(local);
        }

    }

    /**
     * 问题反馈之后通过该接口回调服务器应答的结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedBackSuccess(RespGeneralEvent event) {
        // A null response means the request failed and its network message is shown; any non-null
        // response counts as success.
        if (event.getResp() == null){
            Toast.makeText(this, event.getNetworkErrMsg(), Toast.LENGTH_SHORT).show();
        } else {
            makeDialog();
        }
    }

    /**
     * 根据用户输入查找测试用户
     */
    private List<TesterListResp.RetDataBean.RetData> findTester(String editStr) {
        // Always returns a new list, so the adapter never holds testerList itself. An empty query
        // copies every entry; otherwise names are matched as case-sensitive substrings, e.g. query
        // "an" matches "Jan" but not "JAN".
        List<TesterListResp.RetDataBean.RetData> findTesterList = new ArrayList<>();
        if (TextUtils.isEmpty(editStr)){
            findTesterList.addAll(testerList);
        } else {
            for (int i = 0; i < testerList.size(); i++) {
                if (testerList.get(i).getName().contains(editStr)){
                    findTesterList.add(testerList.get(i));
                }
            }
        }

        return findTesterList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
