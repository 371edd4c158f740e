/*
 * Resets a password by phone number and SMS code through RegisterQuickPresenter, with each result
 * coming back as an EventBus event. The code button checks the phone and calls sendSms, and a
 * ResetPasswordSmsEvent then starts a 60-second countdown on that button. The commit button checks
 * all three fields and calls checkoutPhone. Only a REGISTERED CheckPhoneEvent leads on to
 * changePassword, and a ChangePasswordEvent closes the page. The activity registers with EventBus
 * in initData and unregisters in onDestroy, which also cancels any running countdown.
 */
package com.norratix.network;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norratix.network.bean.BindServerBean;
import com.norratix.network.events.ChangePasswordEvent;
import com.norratix.network.events.CheckPhoneEvent;
import com.norratix.network.events.ResetPasswordSmsEvent;
import com.norratix.network.presenter.RegisterQuickPresenter;
import com.norratix.network.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 重置密码页面
 */

public class ResetPasswordActivity extends NetworkBaseActivity {
    private TextView resetBack,resetUnreceive, resetAuthCodeGo,resetCommit;
    private EditText resetPhone,resetPassword, resetAuthCode;
    /**
     * Holds the current countdown. It stays null until the first code-sent event and is replaced
     * on each later one.
     */
    private CountDownTimer timer;
    private RegisterQuickPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // initView has to run first, because initData writes the phone extra into resetPhone and
        // the listeners are attached to these views.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        resetBack = findViewById(R.id.reset_password_back);

        resetUnreceive = findViewById(R.id.reset_password_unreceive);
        resetAuthCodeGo = findViewById(R.id.reset_password_auth_code_go);
        resetCommit = findViewById(R.id.reset_password_commit);

        resetPhone = findViewById(R.id.reset_password_phone);
        resetPassword = findViewById(R.id.reset_password);
        resetAuthCode = findViewById(R.id.reset_password_auth_code);
    }

    private void initData() {
        presenter = new RegisterQuickPresenter(this);
        EventBus.getDefault().register(this);
        // An absent or empty phone extra leaves the field blank for the user to fill in.
        String phone = getIntent().getStringExtra(Keys.KEY_PHONE);
        if (!TextUtils.isEmpty(phone)){
            resetPhone.setText(phone);
        }
    }

    private void initListener() {
        resetBack.setOnClickListener((v)->{
            finish();
        });
        resetUnreceive.setOnClickListener((v)->{
            Intent intent = new Intent(this, UnReceiveAuthCodeActivity.class);
            startActivity(intent);
        });

        resetAuthCodeGo.setOnClickListener((v)->{
            // The checks run in order, empty first and then format through MyUtils.isMobileNO.
            // Only a number that passes both is sent, and "2" is passed to sendSms as given.
            if (TextUtils.isEmpty(resetPhone.getText().toString())){
                Toast.makeText(this,"手机号不能为空", Toast.LENGTH_SHORT).show();
            }else if (!MyUtils.isMobileNO(resetPhone.getText().toString())){
                Toast.makeText(this,"请正确填写手机号",Toast.LENGTH_SHORT).show();
            }else {
                String phone = resetPhone.getText().toString();
                presenter.sendSms(phone,"2");
            }
        });
        // Commit shows the message for the first failing check, in the order phone empty, phone
        // format, password, code. When all pass it only asks for a phone check, and the password
        // change itself is sent from onCheckPhoneEvent.
        resetCommit.setOnClickListener((v)->{
            if (TextUtils.isEmpty(resetPhone.getText().toString())){
                Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
            }else if (!MyUtils.isMobileNO(resetPhone.getText().toString())){
                Toast.makeText(this,"请重新输入正确的手机号",Toast.LENGTH_SHORT).show();
            }else if (TextUtils.isEmpty(resetPassword.getText().toString())){
                Toast.makeText(this,"新密码不能为空",Toast.LENGTH_SHORT).show();
            }else if (TextUtils.isEmpty(resetAuthCode.getText().toString())){
                Toast.makeText(this,"验证码不能为空",Toast.LENGTH_SHORT).show();
            }else{
                presenter.checkoutPhone(resetPhone.getText().toString());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckPhoneEvent(CheckPhoneEvent event) {
        //手机号校验状态为102时提交新密码
        if (event.getState() == CheckPhoneEvent.STATE.REGISTERED){
            // The fields are read when the event arrives, not when commit was tapped, so any edits
            // made in between are what get sent. A state other than REGISTERED does nothing here.
            String phone = resetPhone.getText().toString();
            String password = resetPassword.getText().toString();
            String authCode = resetAuthCode.getText().toString();
            BindServerBean bindServerBean = new BindServerBean();
            bindServerBean.setMobile(phone);
            bindServerBean.setPassword(password);
            bindServerBean.setSms(authCode);
            presenter.changePassword(bindServerBean);
        }
    }

    /**
     * Any ChangePasswordEvent counts as success, and its contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangePasswordSuccess(ChangePasswordEvent event) {
        Toast.makeText(this,"密码修改成功",Toast.LENGTH_SHORT).show();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAuthCodeSuccess(ResetPasswordSmsEvent event) {
        //验证码已发送，60秒内不可重新获取
        if (timer != null) timer.cancel();
        // A previous countdown is cancelled first so two timers don't both write the button text.
        // Ticks come every 1000 ms over 60000 ms and show whole seconds: for example, 42700 ms
        // left shows "42 S". The button stays unclickable until onFinish restores it.
        timer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resetAuthCodeGo.setClickable(false);
                resetAuthCodeGo.setText(millisUntilFinished / 1000 + " S");
            }

            @Override
            public void onFinish() {
                resetAuthCodeGo.setClickable(true);
                resetAuthCodeGo.setText("获取验证码");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter = null;
        // Cancelling stops onTick from updating views of a destroyed activity, and unregistering
        // stops further events from reaching it.
        if (timer != null){
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
