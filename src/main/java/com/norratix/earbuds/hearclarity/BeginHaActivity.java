/*
 * Start screen that shows the app version, the login state and an email-verification banner, and
 * asks once for consent to the terms and privacy policy. On creation it reads the saved user id
 * and token and, when both are set, asks LoginPresenter to check the token; the answer comes back
 * as a CheckTokenEvent that sets isLogin and the login button's label. Results for the
 * verification email also arrive through EventBus, so register in onCreate and unregister in
 * onDestroy enclose every subscriber. Both buttons lead to device search, except that the login
 * button opens LoginActivity until the token is confirmed.
 */
package com.norratix.earbuds.hearclarity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.TextViewCompat;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.helper.ShareUtil;
import com.norratix.network.Keys;
import com.norratix.network.MessageActivity;
import com.norratix.network.ServerCommunicator;
import com.norratix.network.events.CheckTokenEvent;
import com.norratix.network.events.VerificationEmailSentEvent;
import com.norratix.network.events.VerificationEmailSentFailedEvent;
import com.norratix.network.presenter.LoginPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeginHaActivity extends AppCompatActivity {
    private static final String TAG = BeginHaActivity.class.getSimpleName();
    private static final int ACCESS_FINE_LOCATION_REQUEST_CODE = 100;
    private RelativeLayout emailNotVerifyDialog;
    private TextView loginInfo;
    /**
     * Only onCheckTokenState sets this; while it is false the login button opens LoginActivity
     * instead of device search.
     */
    private boolean isLogin = false;
    /**
     * Loaded from shared preferences in onCreate and overwritten by showLoginResult; the resend
     * button and the token check need both this and userId.
     */
    private String userToken;
    private String userId;
    private LoginPresenter presenter;
    private Context root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begin_ha);
        Log.d(TAG, "onCreate");
        View decorView = getWindow().getDecorView();
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Together with the transparent colour set below, the layout draws under the status bar,
        // and LIGHT_STATUS_BAR makes the bar's icons dark to suit a light background.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.TRANSPARENT);

        presenter = new LoginPresenter(this);

        root = this;

        // Register to the EventBus thus we can receive callback from UI thread.
        EventBus.getDefault().register(this);

        RelativeLayout startButton = findViewById(R.id.start_button);
        LinearLayout loginButton = findViewById(R.id.login_button);
        loginInfo = findViewById(R.id.login_button_text);

        SharedPreferences sp = getSharedPreferences("com.norratix.network", MODE_PRIVATE);
        // Both read null when nothing has been saved, which keeps the resend button idle and skips
        // the token check.
        userId = sp.getString("key_user_id", null);
        userToken = sp.getString("key_user_token", null);

        showLoginInfo();

        RelativeLayout resentButton = findViewById(R.id.resent_button); // Resent verification email button
        emailNotVerifyDialog = findViewById(R.id.email_not_verified_dialog); // Email not verified dialog

        try {
            PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            // For example, versionName "1.2" and versionCode 5 give "1.2(5)". If the package
            // lookup fails, the view keeps its layout text.
            String version = info.versionName + "(" + info.versionCode + ")";
            TextView tv = findViewById(R.id.versionInfo);
            tv.setText(getString(R.string.version,version));
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "cannot get version name:" + e);
        }

        startButton.setOnClickListener(view -> launchDeviceSearchActivity());

        loginButton.setOnClickListener(view -> {
            if(isLogin) {
                launchDeviceSearchActivity();
            }else {
                launchLogin();
            }
        });

        resentButton.setOnClickListener(view -> {
            // Does nothing unless both values are known; success or failure comes back as
            // VerificationEmailSentEvent or VerificationEmailSentFailedEvent.
            if ((userToken != null) && (userId != null)) {
                ServerCommunicator sc = new ServerCommunicator(root, userToken);
                    sc.resendVerificationEmail(userId);
            }
        });

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // A missing key reads as false. So an intent that has extras but neither flag, such as
            // the one sent on device disconnect with only the device and app type, shows the
            // banner.
            boolean isAccountVerified = bundle.getBoolean("key_is_account_verified");
            boolean isFromRegistration = bundle.getBoolean("key_is_from_registration");
            if (isAccountVerified) {
                emailNotVerifyDialog.setVisibility(View.GONE);
            }else{
                // An account that was just registered gets a toast instead of the banner.
                if (!isFromRegistration) { // Show "please validation" dialog
                    emailNotVerifyDialog.setVisibility(View.VISIBLE);
                } else {
                    emailNotVerifyDialog.setVisibility(View.GONE);
                    Toast.makeText(this, getString(R.string.account_registered_not_verify_message), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            emailNotVerifyDialog.setVisibility(View.GONE);
        }

        //show the dialog of terms and conditions
        requestPolicyConsent();
    }
    private void showLoginInfo(){
        // isEmpty treats null and "" alike, so both values must be non-empty before the token is
        // sent for checking. Otherwise the button keeps its layout text and only gets the orange
        // style.
        if(!TextUtils.isEmpty(userId)&&!TextUtils.isEmpty(userToken)){
            presenter.checkToken(userToken);
        }else{
            TextViewCompat.setTextAppearance(loginInfo, R.style.textOrangeMiddleBold);
        }

    }


    private void requestPolicyConsent(){
        boolean apply_policy = ShareUtil.selectValue("apply_privacy_policy");

        if(!apply_policy){
            showDocumentDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Lets the window extend past the screen edges while it is visible, on top of the
        // full-screen layout set in onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The banner is hidden on leaving, and nothing shows it again on return, so it appears
        // only for the intent that created this screen.
        emailNotVerifyDialog.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {

        // Unregister from UI thread.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    private void launchDeviceSearchActivity() {
        Intent intent = new Intent(this, DeviceSearchActivity.class);
        intent.putExtra("key_is_device_list_empty", true);
        intent.putExtra("key_is_from_login", true);
        intent.putExtra("key_app_type", 1);
        startActivity(intent);
    }

    private void launchLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("key_app_type", 1);
        // The login outcome is read from intents that arrive through onNewIntent; this class has
        // no onActivityResult override.
        startActivityForResult(intent, Keys.KEY_LOGIN_ACTIVITY_INDEX);
    }

    @Override
    protected void onNewIntent(Intent result) {
        super.onNewIntent(result);
        showLoginResult(result);
    }

    private void showLoginResult(Intent result) {
        Log.d(TAG, "login result success");

        try {
            // getString gives null for an absent key, so an intent with extras but no login data
            // clears the stored token and id. An intent with no extras at all throws here and is
            // caught below, which leaves both unchanged.
            userToken = result.getExtras().getString("key_user_token");
            userId = result.getExtras().getString("key_user_id");

            boolean isUserLoginOk = result.getExtras().getBoolean("key_is_user_login_ok");
            // Only a successful login starts a new token check, and that check in turn updates
            // isLogin and the button label.
            if (isUserLoginOk) {
                Toast.makeText(this, getString(R.string.show_login_success), Toast.LENGTH_SHORT).show();
                showLoginInfo();
            }
        } catch (NullPointerException e) {
            Log.d(TAG, "user inout data not found");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onActivityResult:" + requestCode);

        // A result for request code 100 opens the consent dialog whatever was granted.
        if (requestCode ==  ACCESS_FINE_LOCATION_REQUEST_CODE) {
            showDocumentDialog();
        }
    }

    private void showDocumentDialog() {
        // Show the dialog to let user choose operation.
        AlertDialog dialog = new AlertDialog.Builder(BeginHaActivity.this)
                .create();
        // The dialog is shown before its content is replaced, because AlertDialog installs its own
        // layout when first shown and would otherwise cover view_dialog.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        // set the view position
        window.setGravity(Gravity.CENTER);
        // set the dialog content
        window.setContentView(R.layout.view_dialog);
        // register the click-event to the TextView
        TextView registerAgreement = window.findViewById(R.id.register_agreement);
        TextView registerPolicy = window.findViewById(R.id.register_policy);
        CheckBox checkPrompt = window.findViewById(R.id.register_cb);
        TextView showOk = window.findViewById(R.id.show_ok);
        TextView showNo = window.findViewById(R.id.show_no);

        registerAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links open MessageActivity with app type 0, and "key_message_type" chooses
                // the text; the dialog stays open behind it.
                Intent intent = new Intent(BeginHaActivity.this, MessageActivity.class);
                intent.putExtra("key_message_type", "message_terms_of_use");
                intent.putExtra("key_app_type", 0);
                startActivity(intent);
            }
        });
        registerPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BeginHaActivity.this, MessageActivity.class);
                intent.putExtra("key_message_type", "message_privacy_policy");
                intent.putExtra("key_app_type", 0);
                startActivity(intent);
            }
        });
        showOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent counts only when the box is ticked. The flag is then saved as true, and
                // the dialog stops opening while it reads true.
                if(checkPrompt.isChecked()) {
                    dialog.dismiss();
                    ShareUtil.putValue("apply_privacy_policy", true);
                } else {
                    Toast.makeText(BeginHaActivity.this, getResources().getString(R.string.toast_show_check_prompt), Toast.LENGTH_SHORT).show();
                }
            }
        });
        showNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining saves false, so the dialog comes back on the next launch; the start
                // screen then closes.
                ShareUtil.putValue("apply_privacy_policy", false);
                dialog.dismiss();
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerificationEmailSent(VerificationEmailSentEvent event) {
        // A sent email hides the banner; a failure leaves it up so the user can try again.
        emailNotVerifyDialog.setVisibility(View.GONE);
        Toast.makeText(this, getString(R.string.verification_email_sent), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerificationEmailSentFailed(VerificationEmailSentFailedEvent event) {
        Toast.makeText(this, getString(R.string.verification_email_sent_failed_message), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckTokenState(CheckTokenEvent event) {
        Log.d(TAG,"onCheckTokenState:"+event.isSuccess());
        isLogin = event.isSuccess();
            // On success the login button skips LoginActivity. Either way the label is updated and
            // restyled.
            if(event.isSuccess()){
                loginInfo.setText(getResources().getString(R.string.login_already_btn));
            }else{
                loginInfo.setText(getResources().getString(R.string.login_btn));
            }
        TextViewCompat.setTextAppearance(loginInfo, R.style.textOrangeMiddleBold);

    }

}
