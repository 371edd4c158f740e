/*
 * Collects a phone number and an SMS code, then either sends the user on to password setup for a
 * new account or binds a WeChat login to that phone. The mode depends on whether the launching
 * intent carries WeChat user info: without it pageType stays 0, and with it pageType becomes 1.
 * Input checks run in onClick, and network calls go through RegisterQuickPresenter. Their results
 * come back as EventBus events on the main thread. The activity registers for those events while
 * attaching listeners and unregisters in onDestroy, so the subscribers below only fire while it is
 * alive.
 */
package com.norratix.network;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norratix.network.bean.BindServerBean;
import com.norratix.network.bean.UserBean;
import com.norratix.network.bean.WechatLoginUserInfo;
import com.norratix.network.events.BindWechatEvent;
import com.norratix.network.events.CheckPhoneEvent;
import com.norratix.network.events.SendSmsEvent;
import com.norratix.network.presenter.LoginPresenter;
import com.norratix.network.presenter.RegisterQuickPresenter;
import com.norratix.network.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterQuickActivity extends NetworkBaseActivity implements View.OnClickListener {
    private final String TAG = RegisterQuickActivity.class.getSimpleName();

    TextView registerBack;
    TextView registerTitle;
    TextView registerUnreceive;
    TextView registerCommit;
    EditText registerPhone;
    EditText registerAuthCode;
    TextView registerAuthCodeGo;
    TextView registerAgreement;
    TextView registerPolicy;
    CheckBox registerCb;

    private RegisterQuickPresenter presenter;
    CountDownTimer timer;
    /**
     * Null unless the launching intent carried WeChat info. When present, it supplies the openid,
     * nickname and avatar URL for binding, and it is forwarded to password setup on a 605 result.
     */
    WechatLoginUserInfo wechatLoginUserInfo;
    private LoginPresenter loginPresenter;
    /**
     * Chooses what commit does and whether typing checks the phone. Only initData sets it to 1,
     * and only when WeChat info was passed in.
     */
    int pageType = 0;//0-正常注册；1-绑定手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_register);
        // The order matters. initView reads the WeChat extra and finds the views, initListener
        // attaches handlers to those views, and initData uses the extra to pick the mode and
        // creates the presenter that the handlers call.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        // Binding mode replaces the title and commit text, while normal registration keeps the
        // layout's own text.
        if(wechatLoginUserInfo != null){
            pageType = 1;
            registerTitle.setText("绑定手机");
            registerCommit.setText("提交");
        }
        presenter = new RegisterQuickPresenter(this);
    }

    protected void initView() {
        // getSerializableExtra returns null when the extra is absent, which leaves the screen in
        // normal registration.
        wechatLoginUserInfo = (WechatLoginUserInfo) getIntent().getSerializableExtra(Keys.MESSAGE_WECHAT_INFO);
        registerUnreceive = findViewById(R.id.register_unreceive);
        registerCommit = findViewById(R.id.register_commit);
        registerBack = findViewById(R.id.register_back);
        registerPhone = findViewById(R.id.register_phone);
        registerAuthCode = findViewById(R.id.register_auth_code);
        registerAuthCodeGo = findViewById(R.id.register_auth_code_go);
        registerAgreement = findViewById(R.id.register_agreement);
        registerPolicy = findViewById(R.id.register_policy);
        registerCb = findViewById(R.id.register_cb);
        registerTitle = findViewById(R.id.register_title);
    }

    private void initListener() {
        registerUnreceive.setOnClickListener(this);
        registerCommit.setOnClickListener(this);
        registerBack.setOnClickListener(this);
        // These lambdas forward to onClick, which dispatches on view id exactly as it does for the
        // views registered with this directly.
        registerAgreement.setOnClickListener((v)-> onClick(v));
        registerPolicy.setOnClickListener((v)-> onClick(v));
        registerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The number is sent for an already-registered check only in normal registration,
                // and only when the field holds exactly 11 characters. For example, typing the
                // eleventh digit triggers one check, and deleting a digit and retyping it triggers
                // another. The reply arrives as CheckPhoneEvent.
                if(pageType != 1){//绑定手机号页面不需要校验
                    if(registerPhone.getText().toString().length() == 11){
                        presenter.checkoutPhone(registerPhone.getText().toString());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        registerAuthCodeGo.setOnClickListener(this);
        // Pairs with the unregister in onDestroy. Without it, none of the @Subscribe handlers
        // below would receive presenter results.
        EventBus.getDefault().register(this);//订阅

    }

    /**
     * Builds the bind request from the typed phone and SMS code plus the WeChat profile. It is
     * reached only from onClick when pageType is 1, where wechatLoginUserInfo is non-null. The
     * outcome returns as BindWechatEvent.
     */
    private void bindWechat() {
        String phone = registerPhone.getText().toString();
        String sms = registerAuthCode.getText().toString();
        String openid = wechatLoginUserInfo.getOpenid();
        String headImage = wechatLoginUserInfo.getHeadimgurl();
        String nickName = wechatLoginUserInfo.getNickname();
        BindServerBean bindServerBean = new BindServerBean();
        bindServerBean.setMobile(phone);
        bindServerBean.setNickname(nickName);
        bindServerBean.setSms(sms);
        bindServerBean.setOpenid(openid);
        bindServerBean.setHeadimgurl(headImage);
        presenter.bindWechat(bindServerBean);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_back) {
            finish();
        } else if (id == R.id.register_unreceive) {
            startActivity(new Intent(RegisterQuickActivity.this, UnReceiveAuthCodeActivity.class));
        } else if (id == R.id.register_commit) {
            // The checks run in order and stop at the first failure: empty phone, phone rejected
            // by MyUtils.isMobileNO, empty SMS code, then the agreement checkbox. Nothing is sent
            // until all of them pass.
            if (registerPhone.getText().toString().equals("")) {
                Toast.makeText(RegisterQuickActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            } else if (!MyUtils.isMobileNO(registerPhone.getText().toString())) {
                Toast.makeText(RegisterQuickActivity.this, "请正确填写手机号", Toast.LENGTH_SHORT).show();
            } else if (registerAuthCode.getText().toString().equals("")) {
                Toast.makeText(RegisterQuickActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                if(registerCb.isChecked()){
                    switch (pageType){
                        // Normal registration makes no server call here. The phone and code are
                        // handed to the set-password screen, which is opened by action name with
                        // page type 2.
                        case 0:
                            //设置密码
                            startActivity(new Intent("com.norratix.earbuds.hearclarity.SetPasswordActivity")
                                    .putExtra(Keys.KEY_PAGE_TYPE,2)
                                    .putExtra(Keys.KEY_PHONE,registerPhone.getText().toString())
                                    .putExtra("sms",registerAuthCode.getText().toString()));
                            break;
                        case 1:
                            bindWechat();
                            break;
                    }
                }else{
                    Toast.makeText(RegisterQuickActivity.this, "请仔细阅读协议并同意后注册", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.register_auth_code_go) {
            // Requesting a code needs only a valid phone. A successful send is handled in
            // onGetAuthCodeSuccess, which starts the countdown.
            if (registerPhone.getText().toString().equals("")) {
                Toast.makeText(RegisterQuickActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            } else if (!MyUtils.isMobileNO(registerPhone.getText().toString())) {
                Toast.makeText(RegisterQuickActivity.this, "请正确填写手机号", Toast.LENGTH_SHORT).show();
            } else {
                //获取验证码
                String mobile = registerPhone.getText().toString();
                presenter.sendSms(mobile,"0");
            }
        } else if (id == R.id.register_agreement) {
            Intent intent = new Intent(this, MessageActivity.class);
            intent.putExtra(Keys.KEY_MESSAGE_TYPE, Keys.MESSAGE_TERMS_OF_USE);
            intent.putExtra(Keys.KEY_APP_TYPE, 0);
            startActivity(intent);
        } else if (id == R.id.register_policy) {
            Intent intent = new Intent(this, MessageActivity.class);
            intent.putExtra(Keys.KEY_MESSAGE_TYPE, Keys.MESSAGE_PRIVACY_POLICY);
            intent.putExtra(Keys.KEY_APP_TYPE, 0);
            startActivity(intent);
        }
    }

    //手机号已注册时关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckPhoneEvent(CheckPhoneEvent checkPhoneEvent){
        // Only state 102 (registered) closes the screen. Every other state is ignored.
        if(checkPhoneEvent.getState() == CheckPhoneEvent.STATE.REGISTERED){
            Toast.makeText(this,"手机号已注册，前去登录",Toast.LENGTH_SHORT).show();
            // Closing sets no result and passes nothing back; the user simply returns to the
            // previous screen.
            finish();
        }
    }

    //获取验证码结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAuthCodeSuccess(SendSmsEvent sendSmsEvent){
        // Cancels any running countdown first, so two timers never update the button at once. This
        // can happen when a second code request succeeds before the first 60 seconds run out.
        if (timer != null) timer.cancel();
        // Runs for 60 seconds with a tick each second. Integer division shows whole seconds, so
        // 45500 ms left displays "45 S".
        timer = new CountDownTimer(60 * 1000, 1000) {
            // Each tick keeps the button unclickable while showing the remaining seconds. No new
            // code can be requested until onFinish restores it.
            @Override
            public void onTick(long millisUntilFinished) {
                //设置成不可点击
                registerAuthCodeGo.setClickable(false);
                registerAuthCodeGo.setText(millisUntilFinished/1000+" S");
            }

            @Override
            public void onFinish() {
                //恢复可点击
                registerAuthCodeGo.setClickable(true);
                registerAuthCodeGo.setText("获取验证码");
            }
        }.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindSuccess(BindWechatEvent bindWechatEvent){
        UserBean userBean = bindWechatEvent.getUserBean();
        // On the success code, it logs in with the typed phone and the password returned in
        // retData, then closes without waiting for the login result. Code 605 instead opens
        // password setup with page type 3, carrying the phone, code and WeChat info.
        if(userBean.getRetCode().equals(Keys.SERVER_OPERATION_RETCODE_SUCCESS)){//绑定成功
            loginPresenter = new LoginPresenter(this);
            UserBean.UserInfo userInfo= userBean.getRetData();
            loginPresenter.login(registerPhone.getText().toString(),userInfo.getPassword());
            finish();

        }else if(userBean.getRetCode().equals("605")){//去注册
            //设置密码
            startActivity(new Intent("com.norratix.earbuds.hearclarity.SetPasswordActivity")
                    .putExtra(Keys.KEY_PAGE_TYPE,3)
                    .putExtra(Keys.KEY_PHONE,registerPhone.getText().toString())
                    .putExtra("sms",registerAuthCode.getText().toString())
                    .putExtra(Keys.MESSAGE_WECHAT_INFO,wechatLoginUserInfo));
            finish();
        }else{
            // Any other code leaves the screen open and shows the server's message, so the user
            // can correct the input and submit again.
            Toast.makeText(this,userBean.getRetMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown that is still running, so its callbacks cannot touch this activity's
        // views after destruction.
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }



}
