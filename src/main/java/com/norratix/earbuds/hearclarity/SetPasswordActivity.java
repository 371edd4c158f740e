/*
 * A screen where the user enters a new password for the phone number passed in. The intent's
 * pageType picks the mode: 1 changes the password, 2 sets one, and 3 sets one together with the
 * account details carried in wechatInfo. Commit checks the typed password, builds a BindServerBean
 * from it plus the phone and sms code from the intent, and hands it to RegisterQuickPresenter.
 * Results come back as EventBus events. A change success logs in again with the new password, and
 * a set success opens LoginActivity.
 */
package com.norratix.earbuds.hearclarity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jallevia.app.doctor.R;

import com.norratix.network.NetworkBaseActivity;
import com.norratix.network.bean.BindServerBean;
import com.norratix.network.bean.MyEventMessage;
import com.norratix.network.bean.WechatLoginUserInfo;
import com.norratix.network.events.ChangePasswordEvent;
import com.norratix.network.events.SetPasswordEvent;
import com.norratix.network.presenter.LoginPresenter;
import com.norratix.network.presenter.RegisterQuickPresenter;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetPasswordActivity extends NetworkBaseActivity {
    private final String TAG = "SetPasswordActivity";
    private RegisterQuickPresenter presenter;
    private LoginPresenter loginPresenter;
    TextView setPasswordTitle, setPasswordPhone, setPasswordCommit, setPasswordBack;
    EditText setPasswordPassword;
    WechatLoginUserInfo wechatLoginUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // pageType defaults to 0 when absent. In that case no title is set here, no wechatInfo is
        // read, and commit sends nothing after validation.
        if (getIntent().getIntExtra("pageType", 0) == 1) {
            setPasswordTitle.setText("修改密码");
        } else if (getIntent().getIntExtra("pageType", 0) == 2) {
            setPasswordTitle.setText("设置密码");

        } else if (getIntent().getIntExtra("pageType", 0) == 3) {
            setPasswordTitle.setText("设置密码");
            // wechatInfo is read only in mode 3, and commit reads openid, headimgurl and nickname
            // from it in that mode.
            wechatLoginUserInfo = (WechatLoginUserInfo) getIntent().getSerializableExtra("wechatInfo");

        }
        setPasswordPhone.setText(getIntent().getStringExtra("phone"));
        presenter = new RegisterQuickPresenter(this);
        loginPresenter = new LoginPresenter(this);
        // Registered after both presenters exist, so the success handlers can use them; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    protected void initView() {
        setPasswordTitle = findViewById(R.id.set_password_title);
        setPasswordBack = findViewById(R.id.set_pwd_back);
        setPasswordPhone = findViewById(R.id.set_password_phone);
        setPasswordPassword = findViewById(R.id.set_password_password);
        setPasswordCommit = findViewById(R.id.set_password_commit);

    }

    protected void initListener() {
        setPasswordBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "finish");
                finish();
            }
        });
        setPasswordCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text and text shorter than 6 characters each show their own toast and send
                // nothing. For example, "abc12" (5) is rejected and "abc123" passes. The text is
                // not trimmed, so spaces count toward the length.
                if (setPasswordPassword.getText().toString().equals("")) {
                    Toast.makeText(SetPasswordActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (setPasswordPassword.getText().toString().length() < 6) {
                    Toast.makeText(SetPasswordActivity.this, "密码长度不能少于6位", Toast.LENGTH_SHORT).show();
                } else {
                    // The mode is read again from the intent on each press and matches the value
                    // initData used.
                    if (getIntent().getIntExtra("pageType", 0) == 1) {
                        //修改密码
                        String phone = getIntent().getStringExtra("phone");
                        String password = setPasswordPassword.getText().toString();
                        String sms = getIntent().getStringExtra("sms");
                        BindServerBean bindServerBean = new BindServerBean();
                        bindServerBean.setMobile(phone);
                        bindServerBean.setPassword(password);
                        bindServerBean.setSms(sms);
                        // Only mode 1 calls changePassword; modes 2 and 3 both call setPassword,
                        // and mode 3 adds the three account fields.
                        presenter.changePassword(bindServerBean);
                    } else if (getIntent().getIntExtra("pageType", 0) == 2) {
                        //设置密码
                        String phone = getIntent().getStringExtra("phone");
                        String password = setPasswordPassword.getText().toString();
                        String sms = getIntent().getStringExtra("sms");
                        BindServerBean bindServerBean = new BindServerBean();
                        bindServerBean.setMobile(phone);
                        bindServerBean.setPassword(password);
                        bindServerBean.setSms(sms);
                        presenter.setPassword(bindServerBean);
                    } else if (getIntent().getIntExtra("pageType", 0) == 3) {
                        //绑定微信
                        String phone = getIntent().getStringExtra("phone");
                        String password = setPasswordPassword.getText().toString();
                        String sms = getIntent().getStringExtra("sms");
                        String openid = wechatLoginUserInfo.getOpenid();
                        String headimgurl = wechatLoginUserInfo.getHeadimgurl();
                        String nickname = wechatLoginUserInfo.getNickname();
                        BindServerBean bindServerBean = new BindServerBean();
                        bindServerBean.setMobile(phone);
                        bindServerBean.setPassword(password);
                        bindServerBean.setSms(sms);
                        bindServerBean.setOpenid(openid);
                        bindServerBean.setHeadimgurl(headimgurl);
                        bindServerBean.setNickname(nickname);
                        presenter.setPassword(bindServerBean);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangePasswordSuccess(ChangePasswordEvent event) {
        // This runs on the main thread after the presenter reports a change success.
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        MyEventMessage myEventMessage = new MyEventMessage();
        myEventMessage.setMessage("finish");
        // A MyEventMessage with the text "finish" is posted on the bus before logging in.
        EventBus.getDefault().post(myEventMessage);
        // The login uses the phone from the intent and the field's current text, which matches the
        // submitted password only if the field was not edited after commit.
        loginPresenter.login(getIntent().getStringExtra("phone"), setPasswordPassword.getText().toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetPasswordSuccess(SetPasswordEvent event) {
        Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
        MyEventMessage myEventMessage = new MyEventMessage();
        myEventMessage.setMessage("finish");
        EventBus.getDefault().post(myEventMessage);
        // After broadcasting "finish", control passes to the login screen.
        launchLogin();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event is delivered to a screen that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void launchLogin(){
        Intent intent = new Intent(SetPasswordActivity.this, LoginActivity.class);
        // LoginActivity receives key_app_type 1, and this screen is finished so that Back does not
        // return to it.
        intent.putExtra("key_app_type", 1);
        startActivity(intent);
        finish();
    }
}
