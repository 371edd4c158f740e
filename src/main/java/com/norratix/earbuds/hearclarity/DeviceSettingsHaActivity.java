/*
 * Shows a connected earbud's hearing-aid controls: name and battery, a mode picker, left and right
 * level sliders, a level-sync switch and an on/off switch. init wires the views, then queues
 * getDeviceMode on a one-thread executor. getDeviceMode sends a fixed chain of read commands,
 * stores each answer in the underscore fields, and posts init_ui back to the main thread. After
 * that, EventBus handlers keep the UI current, while user actions go out through the presenter or
 * directly through BluetoothDeviceManager. Logged-out users get a reduced screen that disconnects
 * the device on back.
 */
package com.norratix.earbuds.hearclarity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.bluetoothlibrary.bluetooth.Constants;
import com.norratix.earbuds.bluetoothlibrary.bluetooth.DevObjHB;
import com.norratix.earbuds.bluetoothlibrary.event.ha.GetHaMaxLevel;
import com.norratix.earbuds.bluetoothlibrary.event.ha.GetModeIndexEvent;
import com.norratix.earbuds.bluetoothlibrary.event.ha.SoundLevelIndexEvent;
import com.norratix.earbuds.bluetoothlibrary.event.ha.SoundLevelSyncEvent;
import com.norratix.earbuds.hearclarity.custom.CustomModeSelection;
import com.norratix.earbuds.hearclarity.custom.CustomSwitch;
import com.norratix.network.views.custom.CustomTitleBar;
import com.norratix.earbuds.hearclarity.database.HearingTestResultOperator;
import com.norratix.earbuds.hearclarity.events.OnTestResultFoundEvent;
import com.norratix.earbuds.hearclarity.heartest.HearTestDescriptionActivity;
import com.norratix.earbuds.hearclarity.heartest.model.HearingTestResult;
import com.norratix.earbuds.hearclarity.helper.Utility;
import com.norratix.earbuds.hearclarity.presenter.DeviceSettingsHaPresenter;
import com.norratix.earbuds.hearclarity.tuning.TuningActivity;
import com.norratix.network.events.GetProductModeEvent;
import com.norratix.network.internal.BluetoothDeviceWrapper;
import com.norratix.network.retrofit.model.Mode;
import com.jalbetix.ota.util.Utils;
import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hearing-aid settings screen. Device state is read once over Bluetooth in getDeviceMode(), off
 * the main thread, then kept current through EventBus events. Outgoing writes are gated by
 * isInitialValueLoaded so that filling the UI from device values is not sent back to the device.
 */
public class DeviceSettingsHaActivity extends BaseActivity {
    private static final String TAG = DeviceSettingsHaActivity.class.getSimpleName();

    /**
     * Used for the login check, the mode-list and settings requests, the mode and level writes,
     * and disconnect.
     */
    private DeviceSettingsHaPresenter presenter;
    /**
     * Set to this in init so the anonymous mode listener has a Context for its intent.
     */
    private DeviceSettingsHaActivity root;

    private TextView lastAudiogramDate;
    private LinearLayout loadingSettingsLayout;
    private CustomModeSelection modeSelector;
    private CustomSwitch customSwitch;
    private CustomSwitch haSwitch;
    /**
     * Replaced as a whole by init_ui, onGetProductModeEvent and onGetHaMaxLevel.
     * onGetModeIndexEvent indexes into whichever list was set last.
     */
    private List<Mode> modeList;

    private Slider leftSlider;
    private Slider rightSlider;

    private ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Set true whenever the screen launched through activityResultLauncher returns, with any
     * result.
     */
    private boolean isFromOtherActivity = false;
    /**
     * Opened after init_ui in getDeviceMode's finally and also by onSoundLevelIndexEvent. onResume
     * closes it briefly around setChecked. It guards the HA switch write, the sync write and the
     * slider mirroring.
     */
    private boolean isInitialValueLoaded = false;
    /** The reads wait for the device's answers, so they run here in turn, not on the main thread. */
    private final ExecutorService deviceReads = Executors.newSingleThreadExecutor();
    private LinearLayout listenFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "----------------------------------DeviceSettingsHaActivity.onCreate----------------------------------");

        setContentView(R.layout.activity_ha_device_settings);

        // getDevice fills the inherited device field. init reads device's battery and name with no
        // null check, so init must come after this call.
        getDevice(getIntent());
        if (device != null) {
            BluetoothDeviceWrapper.addDevice(device);
        }

        init();
        // initView must run before initListener, which sets a listener on the listenFile view that
        // initView finds.
        initView();
        initListener();
    }

    private void initListener() {
        listenFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens InformationListActivity with no extras.
                startActivity(new Intent(DeviceSettingsHaActivity.this, InformationListActivity.class));
            }
        });
    }

    private void initView() {
        listenFile = findViewById(R.id.listening_file_item);
    }

    private void init() {
        setupEssentialComponents(1);
        setActionBarColorToLightGray();
        // For logged-out users this listener is replaced below by one that disconnects and
        // finishes, which is the same effect handleBackClicked has.
        customTitleBar.setBackButtonClickListener(() -> handleBackClicked());
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        root = this;

        // Starts empty, so onGetModeIndexEvent ignores indexes until some source fills the list.
        modeList = new ArrayList<>();
        presenter = new DeviceSettingsHaPresenter(this);

        // AndroidX requires registerForActivityResult to be called before the activity reaches
        // STARTED, which is why it is called here in onCreate.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    isFromOtherActivity = true;
                }
        );

        if (!presenter.isLoggedIn()) {
            customTitleBar.setBackButtonClickListener(() -> {
                presenter.disconnect(device);
                finish();
            });
        }

        lastAudiogramDate = findViewById(R.id.audiograme_date);

        loadingSettingsLayout = findViewById(R.id.loading_device_settings);
        // Hidden from the start and never shown again in this class.
        loadingSettingsLayout.setVisibility(View.GONE);
        LinearLayout moreBtn = findViewById(R.id.btn_more);
        moreBtn.setVisibility(View.VISIBLE);

        // Goes through the launcher rather than startActivity, so returning from SettingsActivity
        // sets isFromOtherActivity.
        moreBtn.setOnClickListener(view -> {
            Intent intent = new Intent(DeviceSettingsHaActivity.this, SettingsActivity.class);
            intent.putExtra("key_app_type", 1);
            intent.putExtra("key_device_info", device);
            intent.putExtra("key_is_hear_better_pro", true);
            activityResultLauncher.launch(intent);
        });

        modeSelector = findViewById(R.id.mode_selector);

        modeSelector.setListener(new CustomModeSelection.OnModeSelected() {
            @Override
            public void onModeSelected(Mode mode, int index) {
                // Sends the picked index to the device at once, with no check of
                // isInitialValueLoaded.
                presenter.setModeIndex(device, index);
            }

            @Override
            public void onDetailButtonClicked(Mode mode, int index) {
                // The detail screen gets the same index as the mode selection, under the key
                // key_ha_scene_mode.
                Intent intent = new Intent(root, ModeDetailActivity.class);
                intent.putExtra("key_ha_scene_mode", index);
                intent.putExtra("key_device_info", device);
                startActivity(intent);
            }
        });

        customSwitch = findViewById(R.id.level_on_off_switch);
        customSwitch.setSwitchToOrange();
        // Goes through setHASoundSync, which drops the click until the initial values are loaded.
        customSwitch.setSwitchClickListener(isOn -> {
            setHASoundSync(isOn);
        });

        haSwitch = findViewById(R.id.ha_switch);
        haSwitch.setSwitchToOrange();
        haSwitch.setSwitchClickListener(isOn -> {
            try {
                if (isInitialValueLoaded) {
                    BluetoothDeviceManager bluetoothDeviceManager = BluetoothDeviceManager.getInstance(DeviceSettingsHaActivity.this, false);
                    // The state is read back from haSwitch rather than from isOn and sent as one
                    // byte: 0x01 for on, 0x00 for off.
                    byte on = (byte)(haSwitch.isSwitchOn() ? 0x01 : 0x00);
                    bluetoothDeviceManager.sendCommand("SET_HA_SWITCH", true, Constants.CATEGORY_HA, Constants.HA_SWITCH, on);
                }
            } catch (Exception e) {
                // A failed write is only logged, and the switch keeps the state the user gave it.
                Log.e(TAG, e.getMessage(), e);
            }
        });

        leftSlider = findViewById(R.id.left_slider);
        rightSlider = findViewById(R.id.right_slider);

        // While sync is on, moving one slider copies its value to the other. For example, dragging
        // left to 3 sets right to 3.
        Slider.OnChangeListener leftSliderListener = (slider, value, fromUser) -> {
            if (isInitialValueLoaded && customSwitch.isSwitchOn()) {
                rightSlider.setValue(slider.getValue());
            }
        };

        Slider.OnChangeListener rightSliderListener = (slider, value, fromUser) -> {
            if (isInitialValueLoaded && customSwitch.isSwitchOn()) {
                leftSlider.setValue(slider.getValue());
            }
        };

        leftSlider.addOnChangeListener(leftSliderListener);
        rightSlider.addOnChangeListener(rightSliderListener);

        leftSlider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull Slider slider) {}

            @Override
            public void onStopTrackingTouch(@NonNull Slider slider) {
                // Sends once per gesture, when the finger lifts. Both slider values are sent, so a
                // mirrored change is included.
                setHASoundLevel();
            }
        });

        rightSlider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull Slider slider) {}

            @Override
            public void onStopTrackingTouch(@NonNull Slider slider) {
                setHASoundLevel();
            }
        });

        TextView deviceName = findViewById(R.id.device_name);
        TextView leftBattery = findViewById(R.id.left_battery_text);
        TextView rightBattery = findViewById(R.id.right_battery_text);
        TextView caseBattery = findViewById(R.id.case_battery_text);

        leftBattery.setText(getString(R.string.battery_value, device.getBatteryLeft()));
        rightBattery.setText(getString(R.string.battery_value, device.getBatteryRight()));
        // The case battery is not read here and always shows a placeholder.
        caseBattery.setText("---");

        deviceName.setText(device.getDeviceName());

        TextView mode_selector_text = findViewById(R.id.mode_selector_text);

        LinearLayout goToAudiograme = findViewById(R.id.go_to_audiograme);
        LinearLayout goToTuning = findViewById(R.id.go_to_tuning);
        LinearLayout goToHearingInformation = findViewById(R.id.go_to_hearing_information);
        RelativeLayout goToHearingTest = findViewById(R.id.go_to_hearing_test);

        goToHearingTest.setOnClickListener(view -> {
            launchHearingTestDescription();
        });

        goToAudiograme.setOnClickListener(view -> {
            launchAudiogram();
        });

        goToTuning.setOnClickListener(view -> {
            launchTuningActivity();
        });

        goToHearingInformation.setOnClickListener(view -> {
            launchHearInformation();
        });

        // Logged-out users see only the hearing-test entry. Logged-in users get the mode picker,
        // the audiogram and More, and a product-mode request. Its answer, onGetProductModeEvent,
        // goes on to request the settings.
        if (!presenter.isLoggedIn()) {
            moreBtn.setVisibility(View.GONE);
            mode_selector_text.setVisibility(View.GONE);
            modeSelector.setVisibility(View.GONE);
            goToAudiograme.setVisibility(View.GONE);
            goToTuning.setVisibility(View.GONE);
            goToHearingTest.setVisibility(View.VISIBLE);
        } else {
            moreBtn.setVisibility(View.VISIBLE);
            mode_selector_text.setVisibility(View.VISIBLE);
            modeSelector.setVisibility(View.VISIBLE);
            goToAudiograme.setVisibility(View.VISIBLE);
            goToHearingTest.setVisibility(View.GONE);
            presenter.getProductMode();
        }

        HearingTestResultOperator testResultOperator = new HearingTestResultOperator();
        // The last audiogram date is set by onTestResultFound when an OnTestResultFoundEvent
        // arrives.
        testResultOperator.queryTestResult();

        deviceReads.execute(this::getDeviceMode);
    }

    /**
     * These fields are written on the executor thread by getDeviceMode and read on the main thread
     * by init_ui. If a read fails, a field keeps its zero or its earlier value.
     */
    boolean _is_ha_switch_on = false;

    /**
     * A level count of 0 or 1 leaves the slider range as it was, and a mode count of 0 gives an
     * empty mode list.
     */
    int _level_count = 0;
    int _mode_count = 0;
    int _mode_index = 0;

    int _level_index_left = 0;
    int _level_index_right = 0;

    boolean _is_level_sync_switch = false;

    /**
     * Each answer's values are read from index 4 onward. An exception, for example from a short or
     * null answer, skips every read after it. The finally block still shows the UI and opens the
     * write gate.
     */
    private void getDeviceMode(){
        try {
            try {
                BluetoothDeviceManager bluetoothDeviceManager = BluetoothDeviceManager.getInstance(DeviceSettingsHaActivity.this, false);

                byte[] ret = bluetoothDeviceManager.sendCommand("GET_HA_LEVEL_MODE_MAXCOUNT", false, Constants.CATEGORY_HA, Constants.HA_LEVEL_MODE_MAXCOUNT);
                // Bytes are signed in Java, so a value above 127 becomes negative here. For
                // example, ret[4]=8 and ret[5]=4 mean 8 levels and 4 modes.
                _level_count = ret[4];
                _mode_count = ret[5];

                ret = bluetoothDeviceManager.sendCommand("GET_HA_MODE_INDEX", false, Constants.CATEGORY_HA, Constants.HA_MODE_INDEX);
                _mode_index = ret[4];

                ret = bluetoothDeviceManager.sendCommand("GET_HA_LEVEL_INDEX", false, Constants.CATEGORY_HA, Constants.HA_LEVEL_INDEX);
                _level_index_left = ret[4];
                _level_index_right = ret[5];

                ret = bluetoothDeviceManager.sendCommand("GET_HA_LEVEL_SYNC_SWITCH", false, Constants.CATEGORY_HA, Constants.HA_LEVEL_SYNC);
                _is_level_sync_switch = ret[4] > 0;

                ret = bluetoothDeviceManager.sendCommand("GET_HA_MAX_SOUND_LEVEL", false, Constants.CATEGORY_HA, Constants.HA_MAX_SOUND_LEVEL);
                // Fills the whole shared static array from index 4. An answer shorter than 4 plus
                // its length throws, which skips the HA switch read.
                System.arraycopy(ret, 4, BluetoothDeviceManager.maxSoundLevel, 0, BluetoothDeviceManager.maxSoundLevel.length);

                ret = bluetoothDeviceManager.sendCommand("GET_HA_SWITCH", false, Constants.CATEGORY_HA, Constants.HA_SWITCH);
                if (ret.length < 5) {
                    // An early return still runs the finally block, so the UI is shown with the
                    // previous _is_ha_switch_on.
                    return;
                }
                _is_ha_switch_on = ret[4] > 0;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }

        } finally {
            // Runs whether or not the reads succeeded. The gate opens only after init_ui has set
            // the switches and sliders from the device values.
            runOnUiThread(() -> {
                init_ui();
                isInitialValueLoaded = true;
            });
        }
    }

    private void init_ui(){
        try {

            modeList = new ArrayList<>();
            // The modes are placeholders named Mode 1 to Mode n, with ids 0 to n-1.
            for (int i = 0; i < _mode_count; i++) {
                Mode m = new Mode();
                m.id = i;
                m.name = "Mode " + (i + 1);
                modeList.add(m);
            }
            modeSelector.setupModeList(modeList);

            Mode m = new Mode();
            m.id = _mode_index;
            modeSelector.setSelectMode(m);

            // The range is zero-based. With valueFrom 0, a count of 8 sets valueTo to 7. A count
            // of 0 or 1 keeps the old range.
            if (_level_count - 1 > leftSlider.getValueFrom()) {
                leftSlider.setValueTo(_level_count - 1);
            }
            if (_level_count - 1 > rightSlider.getValueFrom()) {
                rightSlider.setValueTo(_level_count - 1);
            }

            // The range is widened before the value is set, so an index of 7 fits the new 0..7
            // range. The Material Slider rejects values outside its range, so an index out of
            // range leaves the slider unchanged.
            if (_level_index_left >= leftSlider.getValueFrom() && _level_index_left <= leftSlider.getValueTo()) {
                leftSlider.setValue(_level_index_left);
            }
            if (_level_index_right >= rightSlider.getValueFrom() && _level_index_right <= rightSlider.getValueTo()) {
                rightSlider.setValue(_level_index_right);
            }

            if (_is_level_sync_switch) {
                customSwitch.setSwitchToOn();
            } else {
                customSwitch.setSwitchToOff();
            }

            if (_is_ha_switch_on) {
                haSwitch.setSwitchToOn();
            } else {
                haSwitch.setSwitchToOff();
            }

        } catch (Exception e) {
            // An exception here leaves the rest of the UI untouched while the gate still opens.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "----------------------------------DeviceSettingsHaActivity.onResume----------------------------------");

        // Only the HA switch is refreshed on each resume, for example after returning from the
        // settings screen. It is read after getDeviceMode(), and shown after init_ui().
        deviceReads.execute(() -> {
            try {
                // Reads through DevObjHB rather than BluetoothDeviceManager. The task is queued
                // behind getDeviceMode on the same executor.
                DevObjHB devObjHB = DevObjHB.getDevObjHB(DeviceSettingsHaActivity.this);

                byte[] ret = devObjHB.send_HA_HA_command("GET_HA_SWITCH", false, Constants.HA_SWITCH);
                Log.i(TAG, "Get_HA_SWITCH=" + Utils.toHexString(ret));
                // A null or short answer changes nothing and posts nothing.
                if (ret == null) return;
                if (ret.length < 5) return;
                _is_ha_switch_on = ret[4] > 0;

                runOnUiThread(() -> {
                    // The gate is closed around setChecked so that showing the device value does
                    // not send a write back. It is reopened right after.
                    isInitialValueLoaded = false;
                    haSwitch.setChecked(_is_ha_switch_on);
                    isInitialValueLoaded = true;
                });
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "----------------------------------DeviceSettingsHaActivity.onDestroy----------------------------------");
        EventBus.getDefault().unregister(this);
        // Interrupts a read that is running and drops any queued reads.
        deviceReads.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The system back button takes the same path as the title bar's back button.
        handleBackClicked();
    }

    private void goToMyDeviceActivity() {
        Intent intent = new Intent(this, BeginHaActivity.class);
        // BeginHaActivity becomes the root of a new task and the existing back stack is cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void launchHearingTestDescription() {
        Intent intent = new Intent(this, HearTestDescriptionActivity.class);
        intent.putExtra("key_device_info", device);
        intent.putExtra("key_app_type", 1);
        startActivity(intent);
    }

    private void launchAudiogram() {
        // Opens the same screen with the same extras as launchHearingTestDescription.
        Intent intent = new Intent(this, HearTestDescriptionActivity.class);
        intent.putExtra("key_device_info", device);
        intent.putExtra("key_app_type", 1);
        startActivity(intent);
    }

    private void launchTuningActivity() {
        Intent intent = new Intent(this, TuningActivity.class);
        intent.putExtra("key_device_info", device);
        intent.putExtra("key_app_type", 1);
        startActivity(intent);
    }

    private void launchHearInformation() {
        Intent intent = new Intent(this, HearingRecordActivity.class);
        intent.putExtra("key_device_info", device);
        intent.putExtra("key_audiogram_type", 1);
        intent.putExtra("key_is_show_search", true);
        intent.putExtra("key_app_type", 1);
        startActivity(intent);
    }

    private void setHASoundLevel() {
        // Sends both sliders' float values. It is called when either slider's touch ends.
        presenter.setSoundLevel(device, leftSlider.getValue(), rightSlider.getValue());
    }

    private void setHASoundSync(boolean isOn) {
        if (isInitialValueLoaded) {
            presenter.setSoundLevelSync(device, isOn);
        }
    }

    private void handleBackClicked() {
        if (!presenter.isLoggedIn()) {
            // Only logged-out sessions disconnect. A logged-in user leaves the device connected.
            presenter.disconnect(device);
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTestResultFound(OnTestResultFoundEvent event) {
        HearingTestResult hearingTestResult = event.hearingTestResult;
        // A null result leaves the date label as it was.
        if (hearingTestResult != null) {
            long date = hearingTestResult.timestamp;
            lastAudiogramDate.setText(Utility.DateInString(getApplicationContext(), date));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoundLevelSyncEvent(SoundLevelSyncEvent event) {
        // 0 means sync is off and any other value means on.
        if (event.getIsLeftRightSynced() == 0) {
            customSwitch.setSwitchToOff();
        } else {
            customSwitch.setSwitchToOn();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoundLevelIndexEvent(SoundLevelIndexEvent event) {
        int leftIndex = event.getLeftIndex();
        int rightIndex = event.getRightIndex();
        // As in init_ui, an index the slider's range can't hold leaves the slider where it was.
        if (leftIndex >= leftSlider.getValueFrom() && leftIndex <= leftSlider.getValueTo()) {
            leftSlider.setValue(leftIndex);
        }
        if (rightIndex >= rightSlider.getValueFrom() && rightIndex <= rightSlider.getValueTo()) {
            rightSlider.setValue(rightIndex);
        }
        // This also opens the write gate, even if getDeviceMode has not finished.
        isInitialValueLoaded = true;
        Log.d(TAG, "onSoundLevelIndexEvent==================isInitialValueLoaded=" + isInitialValueLoaded);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetModeIndexEvent(GetModeIndexEvent event) {
        int modeIndex = event.getModeIndex();
        // An index past the end of the list, or an empty list, leaves the selection unchanged.
        if (modeList.size() > 0 && modeIndex < modeList.size()) {
            Mode mode = modeList.get(modeIndex);
            modeSelector.setSelectMode(mode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProductModeEvent(GetProductModeEvent event) {
        List<Mode> modeList = event.getModeList();
        // A null list keeps the current one. The settings request is made either way, after the
        // mode list is set.
        if (modeList != null) {
            this.modeList = modeList;
            modeSelector.setupModeList(modeList);
        }
        presenter.getSettings(device);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetHaMaxLevel(GetHaMaxLevel event) {
        int levelCount = event.getMaxLevelCount();
        // The slider range is zero-based: a count of 8 gives 0..7. As in init_ui, a count of 0 or 1
        // keeps the range; a level above the new top is brought down to it first.
        if (levelCount - 1 > leftSlider.getValueFrom()) {
            leftSlider.setValue(Math.min(leftSlider.getValue(), levelCount - 1));
            leftSlider.setValueTo(levelCount - 1);
        }
        if (levelCount - 1 > rightSlider.getValueFrom()) {
            rightSlider.setValue(Math.min(rightSlider.getValue(), levelCount - 1));
            rightSlider.setValueTo(levelCount - 1);
        }

        // A count of 0 leaves the mode selector with an empty list.
        int maxMode = event.getMaxModeCount();
        //NOTE: Since the mode list haven't got yet, we need to setup a mode list temporarily
        this.modeList = new ArrayList<>();
        for (int i = 0; i < maxMode; i++) {
            Mode m = new Mode();
            m.id = i;
            m.name = "Mode " + (i + 1);
            this.modeList.add(m);
        }
        modeSelector.setupModeList(this.modeList);
    }
}
