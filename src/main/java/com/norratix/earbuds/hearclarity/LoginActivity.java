/*
 * Logs the user in with an ID or phone and a password through LoginPresenter, or sends a WeChat
 * authorization request. Its other buttons lead to password reset, phone code login and
 * registration. Outcomes arrive as EventBus events on the main thread. A successful login stores
 * the response and fetches the user info on a background thread. Without a device extra the page
 * then starts BeginHaActivity and closes at once. With a device it waits for the user-info event
 * and returns the user ID, token and verification state as its result. Saved credentials from
 * prefs prefill the form.
 */
package com.norratix.earbuds.hearclarity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.heartest.HearingTestResultToEqConverter;
import com.norratix.network.Keys;
import com.norratix.network.NetworkBaseActivity;
import com.norratix.network.RegisterQuickActivity;
import com.norratix.network.ResetPasswordActivity;
import com.norratix.network.ServerCommunicator;
import com.norratix.network.events.LoginNotifyForRegistration;
import com.norratix.network.events.UserInfoReceivedEvent;
import com.norratix.network.events.UserInfoRetrievedFailedEvent;
import com.norratix.network.events.UserLoginEvent;
import com.norratix.network.events.UserLoginFailedEvent;
import com.norratix.network.login.WeChatProxy;
import com.norratix.network.presenter.LoginPresenter;
import com.norratix.network.retrofit.model.LoginResponse;
import com.norratix.network.retrofit.model.UserDetail;
import com.norratix.network.views.custom.CustomEye;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends NetworkBaseActivity {
    private final String TAG = LoginActivity.class.getSimpleName();

    private EditText userNameEditText;
    private LoginResponse loginResponse;
    private ImageView loginWechat;

    private LoginPresenter presenter;
    private ServerCommunicator communicator;

    private int appType;
    /**
     * When non-null, login success closes this page only after the user info arrives; when null,
     * it goes straight to BeginHaActivity.
     */
    protected Device device;
    private int hearType;
    private HearingTestResultToEqConverter eqConverter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // initData runs before the EventBus registration below, so appType, device and hearType
        // are set before any handler can run.
        initData();
        setActionBarColorToLightGray();
        final String title = getString(R.string.login);
        customTitleBar.setTitle(title);

        EventBus.getDefault().register(this);

        presenter = new LoginPresenter(this);

        final TextView userIdText = findViewById(R.id.userIdText);

        userNameEditText = findViewById(R.id.user_id_edit_text);
        String userText = getString(R.string.user_id) + "/" + getString(R.string.phone);
        userIdText.setText(userText);
        userNameEditText.setHint(userText);

        final EditText passwordEditText = findViewById(R.id.password_edit_text);
        final CustomEye customEye = findViewById(R.id.password_eye);
        customEye.setOnClickListener(view -> {
            // An open eye means the password is currently visible, so the tap masks it. A null
            // transformation method shows the plain text.
            if (customEye.isEyeOpen()) {
                customEye.showCloseEye();
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                customEye.showOpenEye();
                passwordEditText.setTransformationMethod(null);
            }
        });

        // A null value means nothing was saved, and the matching field keeps its hint.
        final String userId = prefs.getString("key_saved_user_id", null);
        final String password = prefs.getString("key_saved_password", null);

        if (userId != null) {userNameEditText.setText(userId);}

        if (password != null) {passwordEditText.setText(password);}

        RelativeLayout loginButton = findViewById(R.id.login_button);
        loginButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_square_orange));
        loginButton.setOnClickListener(view -> {
            // The text is passed exactly as typed. The result comes back through onUserLoginEvent
            // or onUserLoginFailEvent.
            presenter.login(userNameEditText.getText().toString(), passwordEditText.getText().toString());
        });

        LinearLayout loginForgetPassword = findViewById(R.id.forget_password_button);
        loginForgetPassword.setOnClickListener(view -> launchResetPassword());

        LinearLayout loginPhonePassword = findViewById(R.id.phone_password_button);
        LinearLayout phoneResetPassword = findViewById(R.id.phone_reset_password);

        loginPhonePassword.setOnClickListener(view -> launchLoginPhonePassword());
        phoneResetPassword.setOnClickListener(view -> launchResetPassword());

        LinearLayout register = findViewById(R.id.phone_register);
        register.setOnClickListener(view -> launchRegister());

        loginWechat = findViewById(R.id.auth_code_login_wechat);
        loginWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "send wx req");
                final SendAuth.Req req = new SendAuth.Req();
                // Asks WeChat for user-info scope with the fixed state "none".
                req.scope = "snsapi_userinfo";
                req.state = "none";
                WeChatProxy.getInstance().sendReq(req);
            }
        });

    }

    private void initData() {
        appType = getIntent().getIntExtra("key_app_type", 0);
        // A missing extra gives appType 0; the value is passed on to the reset and phone-login
        // screens.
        setupEssentialComponents(appType);
        device = getIntent().getParcelableExtra("key_device_info");
        // Defaults to -1 when the caller sends no hear type.
        hearType = getIntent().getIntExtra("key_hear_type", -1);
        eqConverter = new HearingTestResultToEqConverter(this);
    }

    private void loadUserInfo() {
        // The communicator is created and used on a new thread. The handlers below react to the
        // user-info success and failure events on the main thread.
        new Thread(() -> {
            communicator = new ServerCommunicator(this);
            communicator.getUserInformation();
        }).start();
    }

    private void dismissLoginPage(UserDetail userDetail) {
        // Requires loginResponse to be set by onUserLoginEvent beforehand; it is dereferenced here
        // without a check.
        final String userId = loginResponse.getRetData().getUserId();
        final String token = loginResponse.getRetData().getToken();
        Intent intent = new Intent();
        intent.putExtra("key_user_id", userId);
        intent.putExtra("key_user_token", token);

        // A null detail still returns RESULT_OK with the ID and token, but marks the login as not
        // OK and sends no verification flag.
        if (userDetail == null) {
            intent.putExtra("key_is_user_login_ok", false);
        } else {
            intent.putExtra("key_is_user_login_ok", true);
            intent.putExtra("key_is_account_verified", userDetail.authenticated);
        }

        // The result is set before finish so the caller receives the ID, token and flags.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void launchResetPassword() {
        Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
        intent.putExtra("key_app_type", appType);
        intent.putExtra("phone", userNameEditText.getText().toString());
        startActivity(intent);
    }

    private void launchLoginPhonePassword() {
        Intent intent = new Intent(LoginActivity.this, AuthCodeLoginActivity.class);
        intent.putExtra("phone", userNameEditText.getText().toString());
        intent.putExtra("key_device_info", device);
        intent.putExtra("key_app_type", appType);
        startActivity(intent);
    }

    private void launchRegister() {
        Intent intent = new Intent(LoginActivity.this, RegisterQuickActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Releases the converter created in initData.
        eqConverter.release();
    }

    // user login event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginEvent(UserLoginEvent userLoginEvent) {
        // Can be null; the user-info request below is started either way.
        loginResponse = userLoginEvent.getUserLoginData();

        loadUserInfo();
        if (device != null) {
            // with a device, the page closes once the user info has been retrieved
        } else {
            Intent intent = new Intent(this, BeginHaActivity.class);
            // When the response is null, BeginHaActivity starts without user extras.
            if (loginResponse != null) {
                intent.putExtra("key_user_id", loginResponse.getRetData().getUserId());
                intent.putExtra("key_user_token", loginResponse.getRetData().getToken());
                intent.putExtra("key_is_user_login_ok", true);
            }

            // The same intent serves as this page's result and as the launch intent for
            // BeginHaActivity.
            setResult(RESULT_OK, intent);
            startActivity(intent);
            finish();
        }
    }

    private void applyEq() {
        Log.d(TAG, "cache applyEq");
        eqConverter.setInputHearType(hearType);
        if (appType == 0) {
            eqConverter.ApplyHearingDbToEq(device);
        } else {
            eqConverter.applyHaEq(device);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginFailEvent(UserLoginFailedEvent userLoginFailedEvent) {
        // A non-empty fail code shows the server's message; otherwise the generic login-failed
        // text is shown.
        if (!TextUtils.isEmpty(userLoginFailedEvent.getFailCode())) {
            String errMsg = userLoginFailedEvent.getFailMsg();

            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.login_failed_message), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoRetrievedFailed(UserInfoRetrievedFailedEvent userInfoRetrievedFailedEvent) {
        // Only logs the failure, so in the device case the page stays open.
        Log.e(TAG, "onUserInfoRetrievedFailed");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoRetrieved(UserInfoReceivedEvent userInfoReceivedEvent) {
        dismissLoginPage(userInfoReceivedEvent.getUserDetail());
        // Posted after dismissLoginPage has set the result and called finish.
        EventBus.getDefault().post(new LoginNotifyForRegistration());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult："+requestCode);

        // Any other request code is ignored, and the page stays open.
        if (requestCode == Keys.KEY_LOGIN_ACTIVITY_INDEX) {
            finish();
        }
    }

}
