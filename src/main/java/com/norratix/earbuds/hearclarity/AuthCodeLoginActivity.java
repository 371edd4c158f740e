/*
 * Logs a user in by phone number and SMS code, or sends a WeChat SendAuth request, and reacts to
 * the results posted on EventBus. The send-code button asks RegisterQuickPresenter for an SMS, and
 * the LoginSmsEvent reply starts a 60-second countdown that locks the button. A LoginEvent either
 * applies EQ to the device passed in the intent and broadcasts the login state, or, with no
 * device, hands the user id and token to BeginHaActivity. onDestroy cancels the timer and releases
 * the EQ converter.
 */
package com.norratix.earbuds.hearclarity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.heartest.HearingTestResultToEqConverter;
import com.norratix.network.RegisterQuickActivity;
import com.norratix.network.UnReceiveAuthCodeActivity;
import com.norratix.network.events.LoginEvent;
import com.norratix.network.events.LoginSmsEvent;
import com.norratix.network.login.WeChatProxy;
import com.norratix.network.presenter.RegisterQuickPresenter;
import com.norratix.network.receive.LoginActivityTaskMgr;
import com.norratix.network.utils.MyUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthCodeLoginActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG =  AuthCodeLoginActivity.class.getSimpleName();

    private TextView authCodeLoginRegister;
    private TextView authCodeLoginUnreceive;
    private EditText authCodeLoginPhone;
    private EditText authCodeLoginAuthCode;
    private TextView authCodeLoginAuthCodeGo;
    private TextView authCodeLoginCommit;
    private ImageView authCodeLoginWechat;
    private TextView authCodeLoginGoBack;
    /**
     * From key_app_type, default 0. A value of 0 selects ApplyHearingDbToEq, and any other value
     * selects applyHaEq.
     */
    private int appType;
    private HearingTestResultToEqConverter eqConverter;

    private RegisterQuickPresenter presenter;

    /**
     * At most one countdown runs. A new one cancels the old, and onDestroy cancels it so no tick
     * touches a destroyed view.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_login_activity);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        setupEssentialComponents(1);
        authCodeLoginRegister = findViewById(R.id.auth_code_login_register);
        authCodeLoginUnreceive = findViewById(R.id.auth_code_login_unreceive);
        authCodeLoginPhone = findViewById(R.id.auth_code_login_phone);
        authCodeLoginAuthCode = findViewById(R.id.auth_code_login_auth_code);
        authCodeLoginAuthCodeGo = findViewById(R.id.auth_code_login_auth_code_go);
        authCodeLoginCommit = findViewById(R.id.auth_code_login_commit);
        authCodeLoginWechat = findViewById(R.id.auth_code_login_wechat);
    }

    public void initData() {
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) authCodeLoginPhone.setText(phone);
        appType = getIntent().getIntExtra("key_app_type", 0);
        // Stays null when the extra is absent, and onLoginSuccess branches on that.
        device = getIntent().getParcelableExtra("key_device_info");

        presenter = new RegisterQuickPresenter(AuthCodeLoginActivity.this);
        eqConverter = new HearingTestResultToEqConverter(this);
    }

    protected void initListener() {
        authCodeLoginRegister.setOnClickListener(this::onClick);
        authCodeLoginUnreceive.setOnClickListener(this::onClick);
        authCodeLoginAuthCodeGo.setOnClickListener(this::onClick);
        authCodeLoginCommit.setOnClickListener(this::onClick);
        authCodeLoginWechat.setOnClickListener(this::onClick);
        // Registered after the views exist because the handlers write to them. It is unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);
        customTitleBar.setBackButtonClickListener(this::finish);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.auth_code_login_register) {
            startActivity(new Intent(this, RegisterQuickActivity.class));
        } else if (v.getId() == R.id.auth_code_login_unreceive) {
            startActivity(new Intent(this, UnReceiveAuthCodeActivity.class));
        } else if (v.getId() == R.id.auth_code_login_auth_code_go) {
            // The phone is checked first for emptiness, then against isMobileNO, and only a number
            // passing both is sent. The "1" is passed to sendSms unchanged.
            if (TextUtils.isEmpty(authCodeLoginPhone.getText().toString())) {
                Toast.makeText(AuthCodeLoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            } else if (!MyUtils.isMobileNO(authCodeLoginPhone.getText().toString())) {
                Toast.makeText(AuthCodeLoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else {
                presenter.sendSms(authCodeLoginPhone.getText().toString(), "1");
            }
        } else if (v.getId() == R.id.auth_code_login_commit) {
            // Same phone checks as for sending a code, plus a non-empty code. The reply to
            // loginSms arrives as a LoginEvent.
            if (TextUtils.isEmpty(authCodeLoginPhone.getText().toString())) {
                Toast.makeText(AuthCodeLoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            } else if (!MyUtils.isMobileNO(authCodeLoginPhone.getText().toString())) {
                Toast.makeText(AuthCodeLoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else if (authCodeLoginAuthCode.getText().toString().equals("")) {
                Toast.makeText(AuthCodeLoginActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                presenter.loginSms(authCodeLoginPhone.getText().toString(), authCodeLoginAuthCode.getText().toString());
            }
        } else if (v.getId() == R.id.auth_code_login_wechat) {
            Log.d(TAG, "send wx req");
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            WeChatProxy.getInstance().sendReq(req);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAuthCodeSuccess(LoginSmsEvent event) {
        // Cancels any running countdown so that two timers cannot both write the button label.
        if (timer != null) timer.cancel();
        // Runs 60000 ms with 1000 ms ticks. The label shows whole seconds by integer division, so
        // 42500 ms left shows "42 S". The button stays unclickable until onFinish restores it.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                authCodeLoginAuthCodeGo.setClickable(false);
                authCodeLoginAuthCodeGo.setText((millisUntilFinished / 1000) + " S");
            }

            @Override
            public void onFinish() {
                authCodeLoginAuthCodeGo.setClickable(true);
                authCodeLoginAuthCodeGo.setText("获取验证码");
            }
        }.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginEvent event) {
        // With a device, its EQ is applied and login state is broadcast with the "loginSuccess"
        // value.
        if (device != null) {
            applyEq();
            LoginActivityTaskMgr.getInstance().sendBroadCast(this, "loginState", "loginSuccess");
        } else {
            // The id and token are set as result data and also start BeginHaActivity. SINGLE_TOP
            // with CLEAR_TOP reuses an existing BeginHaActivity in the task and removes the
            // activities above it.
            Intent result_intent = new Intent(AuthCodeLoginActivity.this, BeginHaActivity.class);
            result_intent.putExtra("key_user_id", event.getUserId());
            result_intent.putExtra("key_user_token", event.getUserToken());
            result_intent.putExtra("key_is_user_login_ok", true);
            result_intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(RESULT_OK, result_intent);
            startActivity(result_intent);
            finish();
        }
    }

    private void applyEq() {
        Log.d(TAG, "applyEq:" + appType);
        if (appType == 0) {
            // Sync HearingTest Results, apply EQ
            eqConverter.ApplyHearingDbToEq(device);
        } else {
            // Apply HA Eq
            eqConverter.applyHaEq(device);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks before the views go away. The converter is released last, after EventBus
        // stops delivering LoginEvent.
        if (timer != null) timer.cancel();
        EventBus.getDefault().unregister(this);
        eqConverter.release();
    }


}
