/*
 * Settings screen that wires account, legal text, feedback, firmware and consultation entries to
 * their targets, and runs one in-layout confirmation panel whose meaning is set by warningType.
 * onCreate must run initView, initData and then initListener, because the listeners read views and
 * the appType and device loaded from the intent. Confirmed log-outs and successful deletions come
 * back to this activity as EventBus events. Each ends in logoutAction, which disconnects the
 * device, clears stored hearing test results and restarts at BeginHaActivity in a fresh task. Each
 * creation also bumps a stored visit counter that posts a rating event on every fifth visit.
 */
package com.norratix.earbuds.hearclarity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.database.HearingTestResultOperator;
import com.norratix.network.MessageActivity;
import com.norratix.network.MyAccountActivity;
import com.norratix.network.NetworkBaseActivity;
import com.norratix.network.ServerCommunicator;
import com.norratix.network.events.DeleteAccountFailedEvent;
import com.norratix.network.events.DeleteAccountSuccessEvent;
import com.norratix.network.events.FirmwareUpdateEvent;
import com.norratix.network.events.OnAccountDeletedEvent;
import com.norratix.network.events.OnLogoutClickedEvent;
import com.norratix.network.events.RateAppEvent;
import com.norratix.network.internal.BluetoothDeviceWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends NetworkBaseActivity {
    private static final String TAG = SettingsActivity.class.getSimpleName();

    private LinearLayout btnMyAccount, btnDeleteAccount, btnLogout, btnRateTheApp,
            btnTermsOfUse, btnPrivacyPolicy, btnDisclaimer, btnSendFeedback, firmwareUpdate, btnLogoutHA;
    private RelativeLayout warningDialog, confirmActionButton, cancelActionButton;
    private TextView warningTitle, warningDetail, confirmButtonText, cancelButtonText;
    private LinearLayout btnEarZj, btnAbortOur;
    /**
     * Read from the key_app_type extra, defaulting to 0. Values 0 and 1 pick different feedback
     * subjects, and 1 also restyles the panel and shows the firmware and second logout entries.
     */
    private int appType;
    /**
     * Device handed in by the caller, used for firmware updates and for disconnecting on log-out.
     */
    private Device device;
    /**
     * Which action the shared confirm/cancel panel currently stands for; it is reset to NONE
     * whenever the panel is hidden.
     */
    private WarningType warningType = WarningType.NONE;
    private ServerCommunicator serverCommunicator;
    private BluetoothDeviceManager deviceManager;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Views are bound first so that initData can set the title and initListener can attach
        // handlers to non-null fields.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        // Only matters when appType is 1, where it switches the feedback email subject to the pro
        // variant.
        boolean isHearBetterPro = getIntent().getBooleanExtra("key_is_hear_better_pro", false);

        // Action bar
        setActionBarColorToLightGray();
        // version
        TextView versionText = findViewById(R.id.versionText);
        // If the package lookup fails, the version text keeps whatever the layout gives it.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            versionText.setText(getString(R.string.version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "cannot get version name:" + e);
        }

        btnLogout.setOnClickListener(v -> {
            showWarningDialog(WarningType.LOGOUT);
        });

        btnMyAccount.setOnClickListener(
                v -> {
                    // Forwards appType so the account screen gets the same app type as this one.
                    startActivity(new Intent(this, MyAccountActivity.class).putExtra("key_app_type", appType));
                }
        );
        btnDeleteAccount.setOnClickListener(
                v -> {
                    showWarningDialog(WarningType.DELETE_ACCOUNT);
                }
        );

        btnRateTheApp.setVisibility(View.GONE);
        btnRateTheApp.setOnClickListener(
                v -> {
                }
        );

        // message list
        btnTermsOfUse.setOnClickListener(v -> {
            launchMessageActivity("message_terms_of_use");
        });
        btnPrivacyPolicy.setOnClickListener(v -> {
            launchMessageActivity("message_privacy_policy");
        });
        btnDisclaimer.setOnClickListener(v -> {
            launchMessageActivity("message_disclaimer");
        });

        // Resetting warningType to NONE makes confirm and cancel do nothing until a dialog is shown
        // again.
        hideWarningDialog();
        // In the delete case this button is labelled "do not delete", so confirming only closes
        // the panel. In the logout case it logs out on the server and posts OnLogoutClickedEvent,
        // which onLogoutClicked here turns into logoutAction.
        confirmActionButton.setOnClickListener(v -> {
            Log.d(TAG, "warningType:" + warningType);
            if (warningType == WarningType.DELETE_ACCOUNT) {
                hideWarningDialog();
            } else if (warningType == WarningType.LOGOUT) {
                serverCommunicator.logout();
                EventBus.getDefault().post(new OnLogoutClickedEvent());
            }
        });

        // In the delete case this button carries the "delete" label, so it clears
        // BluetoothDeviceWrapper and asks the server to delete the account. The outcome arrives
        // later as a success or failure event, and the panel closes for every type.
        cancelActionButton.setOnClickListener(v -> {
            if (warningType == WarningType.DELETE_ACCOUNT) {
                BluetoothDeviceWrapper.clear();
                handleAccountDeletion();
            }
            hideWarningDialog();
        });

        String emailSubject = getString(R.string.email_subject);
        // Only app types 0 and 1 attach a feedback click handler; any other value leaves the
        // feedback entry without one.
        if (appType == 0) {
            presetEmailSubject(emailSubject);
        } else if (appType == 1) {
            String emailSubjectForHearBetter = getString(R.string.email_subject_hear_better);
            if (isHearBetterPro) {
                emailSubjectForHearBetter = getString(R.string.email_subject_hear_better_pro);
            }
            presetEmailSubject(emailSubjectForHearBetter);

            // App type 1 recolours the panel title, cancel text and confirm background to orange.
            TextViewCompat.setTextAppearance(warningTitle, R.style.textOrangeMidLargeBold);
            TextViewCompat.setTextAppearance(cancelButtonText, R.style.textOrangeMidLarge);
            confirmActionButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange_pointed));

            // App type 1 hides the regular logout entry and shows btnLogoutHA instead, which opens
            // the same logout panel.
            btnLogout.setVisibility(View.GONE);

            //Firmware update
            firmwareUpdate.setVisibility(View.VISIBLE);
            firmwareUpdate.setOnClickListener(v -> {
                // Posted rather than handled directly, so onFirmwareUpdate in this activity
                // receives it and opens the OTA screen with the event's device.
                EventBus.getDefault().post(new FirmwareUpdateEvent(device));
            });

            btnLogoutHA.setFocusable(true);
            btnLogoutHA.setClickable(true);
            btnLogoutHA.setVisibility(View.VISIBLE);
            btnLogoutHA.setOnClickListener(v -> {
                showWarningDialog(WarningType.LOGOUT);
            });
        }

        //count the settings page visits
        int settingsPageCount = 0;
        // Visit counter kept in the shared preference file, so it survives restarts of this
        // activity and of the app.
        sharedPreferences = getSharedPreferences("com.norratix.network", Context.MODE_PRIVATE);
        settingsPageCount = sharedPreferences.getInt("key_setting_page_count", 0);
        settingsPageCount++;

        // Example: a stored 4 becomes 5 here, so the count resets to 0, RateAppEvent is posted and
        // 0 is stored. A stored 2 just becomes 3 and is saved.
        if (settingsPageCount >= 5) {
            //reset count
            settingsPageCount = 0;
            //post Event to show rating dialog
            EventBus.getDefault().post(new RateAppEvent());
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("key_setting_page_count", settingsPageCount);
        // apply writes in the background, so the new count is not guaranteed on disk when this
        // returns.
        editor.apply();


        //Hearing consultation
        btnEarZj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, HearingConsultActivity.class);
                startActivity(intent);
            }
        });

        //关于我们
        btnAbortOur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Only binds views and hides the firmware entry by default; behaviour is attached later in
     * initListener.
     */
    private void initView() {
        btnMyAccount = findViewById(R.id.btn_my_account);
        btnDeleteAccount = findViewById(R.id.btn_delete_account);
        btnRateTheApp = findViewById(R.id.btn_rating);
        btnTermsOfUse = findViewById(R.id.btn_terms_of_service);
        btnPrivacyPolicy = findViewById(R.id.btn_privacy_policy);
        btnDisclaimer = findViewById(R.id.btn_disclaimer);
        btnLogout = findViewById(R.id.btn_logout);
        btnSendFeedback = findViewById(R.id.btn_send_feedback);

        warningTitle = findViewById(R.id.waring_title);
        warningDetail = findViewById(R.id.waring_detail);
        confirmButtonText = findViewById(R.id.confirm_button_text);
        cancelButtonText = findViewById(R.id.cancel_button_text);
        confirmActionButton = findViewById(R.id.confirm_action_button);
        cancelActionButton = findViewById(R.id.cancel_action_button);

        firmwareUpdate = findViewById(R.id.btn_firmware_update);
        firmwareUpdate.setVisibility(View.GONE);
        btnLogoutHA = findViewById(R.id.ha_logout_btn);
        warningDialog = findViewById(R.id.warning_dialog);

        //Hearing consultation
        btnEarZj = findViewById(R.id.btn_ear_zj);
        //关于我们
        btnAbortOur = findViewById(R.id.btn_abort_our);
    }

    private void initData() {
        appType = getIntent().getIntExtra("key_app_type", 0);
        // Can be null if the caller sent no device extra.
        device = getIntent().getParcelableExtra("key_device_info");

        // App type 1 asks the shared device manager for the false variant, and all other types ask
        // for true.
        if (appType == 1) {
            deviceManager = BluetoothDeviceManager.getInstance(this, false);
        } else {
            deviceManager = BluetoothDeviceManager.getInstance(this, true);
        }

        // Must precede the title call, since customTitleBar comes from the base class setup.
        setupEssentialComponents(appType);
        String moreTitle = getString(R.string.more);
        customTitleBar.setTitle(moreTitle);

        // Registration lets the @Subscribe handlers below receive events; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        serverCommunicator = new ServerCommunicator(this);
    }

    private void presetEmailSubject(String emailSubject) {
        // The subject is captured when this is called, so later changes to the caller's variable
        // have no effect.
        btnSendFeedback.setOnClickListener(view -> {
            String uriText = "mailto:" + "feedback@mail.example" +
                    "?subject=" + Uri.encode(emailSubject);
            // ACTION_SENDTO with a mailto URI targets email apps only. If none exists, the
            // exception below is logged and nothing else happens.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse(uriText));

            try {
                startActivity(emailIntent);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "Cannot launch mail app:" +
                        e.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the base teardown stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    private void launchMessageActivity(String messageType) {
        Intent intent = new Intent(SettingsActivity.this, MessageActivity.class);
        intent
                .putExtra("key_message_type", messageType)
                .putExtra("key_app_type", appType);
        startActivity(intent);
    }

    private void hideWarningDialog() {
        warningType = WarningType.NONE;
        // Clearing warningType alongside hiding keeps a stale action from running if the buttons
        // are somehow clicked while hidden.
        warningDialog.setVisibility(View.GONE);
    }

    private void showWarningDialog(WarningType type) {
        warningType = type;
        // Swaps the panel texts per type; for NONE the previous texts stay and the panel is still
        // shown.
        if (warningType == WarningType.DELETE_ACCOUNT) {
            warningTitle.setText(getString(R.string.are_you_sure));
            warningDetail.setText(getString(R.string.cannot_be_restore));
            confirmButtonText.setText(getString(R.string.do_not_delete));
            cancelButtonText.setText(getString(R.string.delete));
        } else if (warningType == WarningType.LOGOUT) {
            warningTitle.setText(getString(R.string.logout_message_title));
            warningDetail.setText(getString(R.string.logout_message_detail));
            confirmButtonText.setText(getString(R.string.logout));
            cancelButtonText.setText(getString(R.string.cancel));
        }
        warningDialog.setVisibility(View.VISIBLE);
    }

    private void handleAccountDeletion() {
        //Connect to server to delete account
        serverCommunicator.deleteUserAccount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountDeleteFailed(DeleteAccountFailedEvent event) {
        // Only a toast is shown, since the panel was already closed when deletion was requested.
        Toast.makeText(this, getString(R.string.delete_account_fail), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountDeleteOK(DeleteAccountSuccessEvent event) {
        Toast.makeText(this, getString(R.string.delete_account_ok), Toast.LENGTH_SHORT).show();
        // Re-posts the result; onAccountDeleted then does what a log-out does.
        EventBus.getDefault().post(new OnAccountDeletedEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountDeleted(OnAccountDeletedEvent event) {
        logoutAction();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirmwareUpdate(FirmwareUpdateEvent event) {
        Intent intent = new Intent(this, OtaActivity.class);
        // Takes the device from the event, not the field, so any poster can choose the target.
        intent.putExtra("key_device_info", event.getDevice());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutClicked(OnLogoutClickedEvent event) {
        Log.d(TAG, "onLogoutClicked");
        logoutAction();
    }

    private void logoutAction() {
        // Disconnect, database wipe and navigation happen in this order, leaving no stored results
        // behind for the next account.
        deviceManager.disconnectDevice(device);
        HearingTestResultOperator operator = new HearingTestResultOperator();
        operator.clearDB();
        launchBeginActivity();
    }

    private void launchBeginActivity() {
        Intent intent = new Intent(this, BeginHaActivity.class);
        intent.putExtra("key_is_account_verified", true);
        // CLEAR_TASK with NEW_TASK drops the whole back stack, so Back cannot return to settings
        // after log-out or deletion.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        this.finish();
    }
}
