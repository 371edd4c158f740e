/*
 * Shows the averaged hearing test result for each ear and lets the user either apply a matching EQ
 * to the device or skip straight to device settings. onCreate wires the views and registers with
 * EventBus before asking HearingTestResultOperator for the average, whose
 * OnTestResultAverageFoundEvent fills the left and right level texts. Choosing to apply checks for
 * a stored user token. With one, applyEq hands the device to HearingTestResultToEqConverter;
 * without one, LoginActivity is launched and applyEq runs when it returns OK. A SetUserEqGainEvent
 * then moves on to DeviceSettingsHaActivity, while OnGetEqFromServerFailedEvent swaps the progress
 * dialog for an error message.
 */
package com.norratix.earbuds.hearclarity.heartest;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.event.ha.SetUserEqGainEvent;
import com.norratix.earbuds.hearclarity.BaseActivity;
import com.norratix.earbuds.hearclarity.DeviceSettingsHaActivity;
import com.norratix.earbuds.hearclarity.LoginActivity;
import com.norratix.earbuds.hearclarity.MyApplication;
import com.norratix.earbuds.hearclarity.database.DeviceOperator;
import com.norratix.earbuds.hearclarity.database.HearingTestResultOperator;
import com.norratix.earbuds.hearclarity.events.OnGetEqFromServerFailedEvent;
import com.norratix.earbuds.hearclarity.events.OnTestResultAverageFoundEvent;
import com.norratix.earbuds.hearclarity.heartest.model.TestResultLevel;
import com.norratix.network.internal.BluetoothDeviceWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResultApplyActivity extends BaseActivity {

    private static final String TAG = ResultApplyActivity.class.getSimpleName();
    private static final long ANIMATION_DURATION = 200;
    /**
     * Cast from getApplication() in onCreate and used only for the network check before an EQ is
     * applied.
     */
    private MyApplication application;
    private boolean isFromRegistrationPage = false;
    private ActivityResultLauncher<Intent> activityResultLauncher;
    private RelativeLayout notSaveDialog;
    private RelativeLayout informationDialog;
    private RelativeLayout applyEqDialog;
    /**
     * Created in onCreate and released in onDestroy; applyEq picks one of its two apply methods by
     * appType.
     */
    private HearingTestResultToEqConverter eqConverter;
    private TextView resultLeftText;
    private TextView resultRightText;
    private TextView infoMessageText;
    private SharedPreferences sharedPreferences;
    /**
     * Raw per-ear inputs copied from the average-result event; in this class they are only read to
     * log their lengths.
     */
    int[] _leftInput, _rightInput;
    /**
     * Read from the key_app_type extra and passed on to LoginActivity and
     * DeviceSettingsHaActivity. Value 1 switches the screen to orange styling, and any value other
     * than 0 applies the EQ through applyHaEq.
     */
    private int appType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "----------------------------------ResultApplyActivity.onCreate----------------------------------");
        setContentView(R.layout.activity_test_result_apply);
        appType = getIntent().getIntExtra("key_app_type", 0);
        setupEssentialComponents(appType);

        // getDevice is given the launching intent; the device field used by the later launches and
        // EQ calls is declared in BaseActivity, not here.
        getDevice(getIntent());

        // This file holds key_user_token, whose presence shouldLaunchRegistration treats as the
        // user being logged in.
        sharedPreferences = getSharedPreferences("com.norratix.network", MODE_PRIVATE);

        String date = getIntent().getStringExtra("key_test_date");
        TextView testDate = findViewById(R.id.test_date);
        testDate.setText(date);

        application = (MyApplication) getApplication();

        RelativeLayout resultLeft = findViewById(R.id.result_left);
        RelativeLayout resultRight = findViewById(R.id.result_right);
        RelativeLayout noButton = findViewById(R.id.no_btn);
        RelativeLayout yesButton = findViewById(R.id.yes_btn);
        RelativeLayout notSaveButton = findViewById(R.id.not_save_button);
        RelativeLayout saveButton = findViewById(R.id.save_button);
        RelativeLayout closeButton = findViewById(R.id.close_btn);
        notSaveDialog = findViewById(R.id.not_save_custom_dialog);
        informationDialog = findViewById(R.id.info_dialog);
        resultLeftText = findViewById(R.id.result_left_text);
        resultRightText = findViewById(R.id.result_right_text);
        infoMessageText = findViewById(R.id.information_message);
        applyEqDialog = findViewById(R.id.applying_eq_dialog);

        // All three overlays start hidden; the not-save dialog is later slid in and out, while the
        // other two are toggled directly.
        notSaveDialog.setVisibility(View.GONE);
        informationDialog.setVisibility(View.GONE);
        applyEqDialog.setVisibility(View.GONE);

        HearingTestResultOperator mOperator = new HearingTestResultOperator();
        eqConverter = new HearingTestResultToEqConverter(this);
        // The login comes back here; once it is OK, the EQ is applied.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK && result.getData() != null
                    && result.getData().getBooleanExtra("key_is_user_login_ok", false)) {
                applyEq();
            }
        });

        // Both ear panels open the same explanation screen.
        resultLeft.setOnClickListener(v -> launchResultExplainActivity());
        resultRight.setOnClickListener(v -> launchResultExplainActivity());
        noButton.setOnClickListener(v -> displayNotSaveCustomDialog());

        closeButton.setOnClickListener(v -> {
            informationDialog.setVisibility(View.GONE);
        });

        // Yes on the main screen and Save in the not-save dialog lead to the same login-or-apply
        // decision.
        yesButton.setOnClickListener(v -> shouldLaunchRegistration());

        notSaveButton.setOnClickListener(v -> hideNotSaveCustomDialog());

        saveButton.setOnClickListener(v -> shouldLaunchRegistration());

        // Only app type 1 restyles the texts and buttons; other values keep the layout's defaults.
        if (appType == 1) {
            TextView appNameText = findViewById(R.id.test_result_text);
            TextViewCompat.setTextAppearance(appNameText, R.style.textOrangeMidLargeBold);
            noButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_rectangle_orange));
            TextView noText = findViewById(R.id.no_btn_text);
            TextViewCompat.setTextAppearance(noText, R.style.textOrangeMidLarge);
            yesButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_square_orange));
            TextView titleText = findViewById(R.id.dialog_title_text);
            TextViewCompat.setTextAppearance(titleText, R.style.textOrangeMidLargeBold);
            closeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_square_orange));
            TextView notSaveTitleText = findViewById(R.id.not_save_title_text);
            TextViewCompat.setTextAppearance(notSaveTitleText, R.style.textOrangeMidLargeBold);
            TextView notSaveBtnText = findViewById(R.id.not_save_btn_text);
            TextViewCompat.setTextAppearance(notSaveBtnText, R.style.textOrangeMidLarge);
            saveButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange_pointed));
        }
        // Registering before findAverageResult lets the result event reach
        // onTestResultAverageFound even if it is posted right away; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);

        mOperator.findAverageResult();
    }

    /**
     * A non-null token means the EQ can be applied at once; with no token the login screen opens,
     * and applyEq runs later from the launcher callback instead.
     */
    private void shouldLaunchRegistration() {
        String userToken = sharedPreferences.getString("key_user_token", null);
        if (userToken != null) {
            applyEq();
        } else {
            launchRegistrationActivity();
        }
        Log.d(TAG, "_leftInput.length=" + _leftInput.length);
        Log.d(TAG, "_rightInput.length=" + _rightInput.length);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "----------------------------------ResultApplyActivity.onDestroy----------------------------------");
        // Unregistering here stops EventBus from delivering main-thread events to a destroyed
        // activity; the converter is released afterwards.
        EventBus.getDefault().unregister(this);
        eqConverter.release();
        super.onDestroy();
    }

    private void launchDeviceSettingsHaActivity() {
        Intent intent = new Intent(this, DeviceSettingsHaActivity.class);
        // CLEAR_TOP reuses a DeviceSettingsHaActivity already in the task and closes the
        // activities above it; finish() also closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("key_device_info", device);
        intent.putExtra("key_app_type", appType);
        startActivity(intent);
        finish();
    }

    private void launchRegistrationActivity() {
        Toast.makeText(this, getResources().getString(R.string.show_register_message), Toast.LENGTH_SHORT).show();
        // A null device is not added to BluetoothDeviceWrapper, but it is still put in the intent.
        if (device != null) {
            BluetoothDeviceWrapper.addDevice(device);
        }
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("key_app_type", appType);
        intent.putExtra("key_device_info", device);
        // Launched through the registered launcher so that the login result comes back to the
        // callback set up in onCreate.
        activityResultLauncher.launch(intent);
    }

    private void launchResultExplainActivity() {
        startActivity(new Intent(this, TestResultExplainActivity.class));
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    private void displayNotSaveCustomDialog() {
        // isShown keeps repeated taps on No from restarting the slide-in while the dialog is
        // already visible.
        if (!notSaveDialog.isShown()) {
            showNotSaveDialog();
        }
    }

    private void showNotSaveDialog() {
        // Starts one dialog height below its final place and slides up to it over 200 ms; the view
        // becomes visible only when the animation starts.
        TranslateAnimation animation = new TranslateAnimation(0, 0, notSaveDialog.getHeight(), 0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                notSaveDialog.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        notSaveDialog.startAnimation(animation);
    }

    private void hideNotSaveCustomDialog() {
        // Reverse of the slide-in: moves down by its own height and is set GONE when the animation
        // ends.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, notSaveDialog.getHeight());
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                notSaveDialog.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        notSaveDialog.startAnimation(animation);

        // The settings screen is launched right after the slide-out starts, without waiting for
        // onAnimationEnd, and that call also finishes this activity.
        launchDeviceSettingsHaActivity();
    }

    /**
     * Maps each level to its string; any level not listed falls back to the none string.
     */
    private String testResultLevelTextFinder(TestResultLevel level) {
        switch (level) {
            case SLIGHT:
                return getString(R.string.test_result_slight);
            case MILD:
                return getString(R.string.test_result_mild);
            case MODERATE:
                return getString(R.string.test_result_moderate);
            case SEVERE:
                return getString(R.string.test_result_severe);
            case PROFOUND:
                return getString(R.string.test_result_profound);
            default:
                return getString(R.string.none);
        }
    }

    /**
     * Without network nothing is sent and the information dialog shows the network message. With
     * network the apply call starts, and the applying dialog stays up until a failure event hides
     * it or the gain event moves on to settings.
     */
    private void applyEq() {
        Log.d(TAG, "applyEq");
        if (application.isNetworkAvailable()) {
            Log.d(TAG, "isNetworkAvailable=true");
            // App type 0 uses the hearing-dB conversion; every other type uses applyHaEq.
            if (appType == 0) {
                Log.d(TAG, "ApplyHearingDbToEq...");
                eqConverter.ApplyHearingDbToEq(device);
            } else {
                Log.d(TAG, "applyHaEq...");
                eqConverter.applyHaEq(device);
            }
            showApplyingEqDialog();
        } else {
            infoMessageText.setText(R.string.apply_eq_need_network);
            informationDialog.setVisibility(View.VISIBLE);
        }
    }

    private void saveCurrentDevice() {
        DeviceOperator operator = new DeviceOperator();
        operator.saveDeviceToLocal(device);
    }

    private void showApplyingEqDialog() {
        applyEqDialog.setVisibility(View.VISIBLE);
    }

    private void hideApplyingEqDialog() {
        applyEqDialog.setVisibility(View.GONE);
    }

    /**
     * Delivered on the main thread, so the text views are updated directly; the raw inputs are
     * kept in the fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTestResultAverageFound(OnTestResultAverageFoundEvent event) {
        TestResultLevel leftResultLevel = event.leftResultLevel;
        TestResultLevel rightResultLevel = event.rightResultLevel;

        String leftText = testResultLevelTextFinder(leftResultLevel);
        resultLeftText.setText(leftText);

        String rightText = testResultLevelTextFinder(rightResultLevel);
        resultRightText.setText(rightText);

        _leftInput = event.leftInput;
        _rightInput = event.rightInput;
    }

    /**
     * Replaces the applying dialog with the failure message, which the user dismisses with the
     * close button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEqFromServerFailedEvent(OnGetEqFromServerFailedEvent event) {
        hideApplyingEqDialog();
        infoMessageText.setText(R.string.apply_eq_failed);
        informationDialog.setVisibility(View.VISIBLE);
    }

    /**
     * Any SetUserEqGainEvent received while this screen is registered moves on to device settings
     * and finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetUserEqGainEvent(SetUserEqGainEvent event) {
        launchDeviceSettingsHaActivity();
    }
}
