/*
 * Runs the tone test for one ear. Seven sliders, one per frequency channel, are each moved until
 * the user confirms a level, which is stored as whole dB. Tones come from ToneMediaPlayer on the
 * phone (appType 0) or from HATonePlayer through the connected device (appType 1). A slider
 * becomes current only after its tone reports ready, through the player listener or the
 * SetHaPureToneGenerator event. The left-ear run restarts this activity for the right ear and
 * passes the left results in the intent. The right-ear run saves both lists, and EventBus events
 * then decide between applying an EQ and opening a result screen.
 */
package com.norratix.earbuds.hearclarity.heartest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.bluetoothlibrary.event.ha.SetHaPureToneGenerator;
import com.norratix.earbuds.hearclarity.BaseActivity;
import com.norratix.earbuds.hearclarity.ListeningDetailActivity;
import com.norratix.earbuds.hearclarity.MyApplication;
import com.norratix.earbuds.hearclarity.bean.LeftAndRightListening;
import com.norratix.earbuds.hearclarity.custom.CustomSlider;
import com.norratix.network.views.custom.CustomTitleBar;
import com.norratix.earbuds.hearclarity.events.OnSaveToRealmCompletedEvent;
import com.norratix.earbuds.hearclarity.events.SaveSuccessDetailEvent;
import com.norratix.earbuds.hearclarity.heartest.player.HATonePlayer;
import com.norratix.earbuds.hearclarity.heartest.player.ToneMediaPlayer;
import com.norratix.network.Keys;
import com.norratix.network.ServerCommunicator;
import com.norratix.network.bean.DetailJsonBean;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DualTestActivity extends BaseActivity {
    private static final String TAG = DualTestActivity.class.getSimpleName();
    private static final String HEAR_CLARITY_DATA = "HEAR_CLARITY_DATA";
    private static final String HEARING_TEST_CORRECTION = "HEARING_TEST_CORRECTION";
    private static final String HEARING_TEST_DAC_GAIN = "HEARING_TEST_DAC_GAIN";

    /**
     * Used when SharedPreferences holds 0 for the correction or DAC gain key; only ToneMediaPlayer
     * receives these two values, and the HA path never reads them.
     */
    private final static int DEFAULT_CORRECTION = 0x6C;
    private final static int DEFAULT_DAC_GAIN = -20;
    /**
     * One slider step is 5 dB: slider value v plays (v + 1) * 5 dB, so value 9 gives the starting
     * 50 dB.
     */
    private final static int DB_STEP = 5;
    private final static int DEFAULT_DB = 50;
    /**
     * The value currentActiveSlider reaches once all seven sliders, indexed 0 to 6, are confirmed;
     * it marks the run as finished.
     */
    private final static int LAST_SLIDER_INDEX = 7;

    private MyApplication application;
    private ToneMediaPlayer tonePlayer;
    private HATonePlayer haTonePlayer;
    private SharedPreferences sharedPreferences;
    private HearingTestOperator operator;

    /**
     * Level of the tone now playing. It is reset to 50 for each new channel and recorded,
     * truncated to int, when OK is pressed.
     */
    private float currentDB = DEFAULT_DB;
    private int selectedSide = 0;    // 0-left 1-right
    private LinearLayout settingsPanel;
    private RelativeLayout nextButton;
    private TextView soundStatusText;
    private SoundFrequencyChannel currentSoundFrequency = SoundFrequencyChannel.Level1;
    /**
     * Null until the first tone reports ready, so the mute and max icons do nothing before then.
     */
    private CustomSlider currentActiveSliderBar;
    /**
     * Index of the slider that reacts to input; listener calls from any other slider are ignored.
     */
    private int currentActiveSlider = 0;
    /**
     * One entry per confirmed slider, in channel order. On the right-ear run the left list is
     * replaced by the one passed in the intent.
     */
    private ArrayList<Integer> leftDBResult;
    private ArrayList<Integer> rightDBResult;
    private HearingTestResultToEqConverter eqConverter;
    private DualTestActivity root;

    private static final String SLIDER = "slider";
    private int audioCorrection = DEFAULT_CORRECTION;
    private int dacGain = DEFAULT_DAC_GAIN;
    private int appType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "----------------------------------DualTestActivity.onCreate----------------------------------");
        application = (MyApplication)getApplication();
        setContentView(R.layout.activity_dual_test);
        appType = getIntent().getIntExtra("key_app_type",0);
        setupEssentialComponents(appType);
        getDevice(getIntent());
        // Registered here and unregistered in onDestroy; the save, tone-ready and detail events
        // are all received on the main thread.
        EventBus.getDefault().register(this);

        // Stops any playing tone before leaving the screen.
        CustomTitleBar.BackClickListener backClickListener = ()->{
            stopTonePlayer();
            finish();
        };
        eqConverter = new HearingTestResultToEqConverter(this);
        customTitleBar.setBackButtonClickListener(backClickListener);
        root = this;
        selectedSide = getIntent().getIntExtra("key_hearing_test_side", 0);
        sharedPreferences = this.getSharedPreferences(HEAR_CLARITY_DATA, Context.MODE_PRIVATE);
        leftDBResult = new ArrayList<Integer>();
        rightDBResult = new ArrayList<Integer>();
        operator = new HearingTestOperator();

        // a stored value of 0 means "not set", keep the defaults then
        int savedCorrection = sharedPreferences.getInt(HEARING_TEST_CORRECTION, 0);
        int savedDacGain = sharedPreferences.getInt(HEARING_TEST_DAC_GAIN, 0);
        if (savedCorrection != 0) {
            audioCorrection = savedCorrection;
        }
        if (savedDacGain != 0) {
            dacGain = savedDacGain;
        }

        CustomSlider.CustomSliderListener sliderListener = new CustomSlider.CustomSliderListener() {
            public void onValueChange(float value, int index) {
                if (currentActiveSlider == index) {
                    // Converts the slider value to dB, e.g. value 11 gives (11 + 1) * 5 = 60 dB.
                    currentDB = ((value + 1) * DB_STEP);
                    // The phone player takes the level as it is, while the HA path below first
                    // caps it at what the device allows for this frequency and ear.
                    if(tonePlayer != null){
                        tonePlayer.setVolumeFromDB(currentDB, currentSoundFrequency, selectedSide);
                    }else{
                        if(haTonePlayer != null){
                            boolean left = selectedSide == 0;
                            int maxSound = BluetoothDeviceManager.getMaxSound((short)currentSoundFrequency.getValue(),left);
                            int retspl = BluetoothDeviceManager.getRETSPLLevel((short)currentSoundFrequency.getValue());

                            // Positive when the requested level exceeds maxSound - retspl, the
                            // ceiling for this frequency and ear. Example: currentDB 80, maxSound
                            // 90, retspl 20 gives 10, so the level is clamped to 70 and the slider
                            // is set to 70 / 5 - 1 = 13.
                            int halfTotalDb = (int)currentDB - maxSound + retspl;

                            if (halfTotalDb > 0){
                                maxSound = maxSound - retspl;
                                // Integer division rounds down, so a ceiling of 72 puts the slider
                                // at 13, which shows 70 dB while 72 is played and recorded.
                                int val = maxSound / DB_STEP - 1;

                                if (currentActiveSliderBar != null) {
                                    currentActiveSliderBar.setSliderValue(val);
                                }

                                currentDB = maxSound;
                            }

                            haTonePlayer.setVolumeFromDB(device, currentDB, currentSoundFrequency, selectedSide);
                        }
                    }
                }
            }

            @Override
            public void onOkayClicked(int index, CustomSlider customSlider) {
                // Only the active slider's OK counts; its level goes to the list of the ear under
                // test before the channel advances.
                if(currentActiveSlider == index) {
                    if (selectedSide == 0) {
                        leftDBResult.add((int) currentDB);
                    } else {
                        rightDBResult.add((int) currentDB);
                    }
                    // Disabled before advancing, so this slider cannot take input again once
                    // currentActiveSlider has moved past it.
                    customSlider.disableSlider();
                    advanceToNextChannel();
                }
                // Checked after advancing, so it passes only on the OK that confirmed the seventh
                // slider.
                if(currentActiveSlider == LAST_SLIDER_INDEX){
                    nextButton.setAlpha(1);
                    nextButton.setEnabled(true);
                }
            }
        };

        // Sliders are found by the resource names slider0 to slider6 and numbered to match
        // currentActiveSlider; only slider 0 starts enabled.
        for (int i = 0; i < 7; i++) {
            String sliderId = SLIDER + i;
            int idSlider = getResources().getIdentifier(sliderId, "id", getPackageName());
            CustomSlider slider = findViewById(idSlider);
            slider.setIndex(i);
            slider.setListener(sliderListener);
            if (appType == 1) {
                slider.setColorToOrange();
            }
            if (i == 0) {
                slider.enableSlider();
            }
        }

        settingsPanel = findViewById(R.id.hearing_test_settings);
        nextButton = findViewById(R.id.next_button);
        soundStatusText = findViewById(R.id.sound_status_text);
        TextView titleText = findViewById(R.id.title_text);
        TextView nextButtonText = findViewById(R.id.next_button_text);

        LinearLayout iconMute = findViewById(R.id.icon_mute);
        LinearLayout iconMax = findViewById(R.id.icon_max);

        // Each icon moves the current slider one step, which is 5 dB, down or up.
        iconMute.setOnClickListener(v -> {
            if(currentActiveSliderBar != null){
                float currentValue = currentActiveSliderBar.getSliderValue();
                currentActiveSliderBar.setSliderValue(currentValue - 1);
            }
        });

        iconMax.setOnClickListener(v -> {
            if(currentActiveSliderBar != null){
                float currentValue = currentActiveSliderBar.getSliderValue();
                currentActiveSliderBar.setSliderValue(currentValue + 1);
            }
        });

        // The left run leads on to the right-ear test and the right run leads to saving. The right
        // run also takes over the left results from the intent.
        if (selectedSide == 0) {
            titleText.setText(getString(R.string.left_ear));
            titleText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            nextButtonText.setText(getString(R.string.continue_right_ear));
        } else {
            leftDBResult = getIntent().getIntegerArrayListExtra("key_left_test_result");
            titleText.setText(getString(R.string.right_ear));
            titleText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            nextButtonText.setText(getString(R.string.check_test_result));
        }

        nextButton.setOnClickListener(v -> {
            if (selectedSide == 0) {
                gotoRightHearingTest();
            } else {
                saveDB();
            }
        });

        // Next stays disabled and dimmed until all seven levels are confirmed.
        nextButton.setEnabled(false);
        nextButton.setAlpha(0.5f);
        settingsPanel.setVisibility(View.INVISIBLE);
        currentActiveSlider = 0;
        currentDB = DEFAULT_DB;
        // HA version: orange styling and a device-side tone, whose slider is made current when the
        // SetHaPureToneGenerator event arrives.
        if(appType == 1){
            TextViewCompat.setTextAppearance(titleText,R.style.textOrangeMidLargeBold);
            TextViewCompat.setTextAppearance(soundStatusText,R.style.textOrangeMiddleBold);
            nextButton.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_square_orange));
            haTonePlayer = new HATonePlayer(root);

            triggerFirstTone(currentDB);          // trigger the first sound for ha version
        }else{
            // The phone player gets the correction and DAC gain before its first tone, and its
            // onSoundReady callback makes the current slider usable.
            tonePlayer = new ToneMediaPlayer(root);
            tonePlayer.setCorrectionAndDacGain(audioCorrection,dacGain);
            ToneMediaPlayer.ToneMediaPlayerListener listener = new ToneMediaPlayer.ToneMediaPlayerListener() {
                @Override
                public void onSoundReady() {
                    enableSlider();
                }

                @Override
                public void onSoundCompleted() {

                }
            };
            tonePlayer.setListener(listener);
            triggerFirstTone(currentDB);
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "----------------------------------DualTestActivity.onDestroy----------------------------------");
        if(tonePlayer != null) {
            tonePlayer.shutdownTonePlayer();
        } else if (haTonePlayer != null && currentActiveSlider < LAST_SLIDER_INDEX) {
            // Left mid-test, the HA tone plays on the earbuds until it is stopped. After the last
            // slider it is already off, and the next test may have started its own.
            haTonePlayer.stopPureTone(device);
        }
        EventBus.getDefault().unregister(this);
        eqConverter.release();
        super.onDestroy();
    }

    /**
     * Finishes this run so that Back does not return to the completed left-ear test; the left
     * results travel as an integer list extra.
     */
    private void gotoRightHearingTest() {
        Intent newIntent = new Intent(this, DualTestActivity.class);
        newIntent.putExtra("key_device_info",device);
        newIntent.putExtra("key_hearing_test_side", 1);
        newIntent.putExtra("key_app_type", appType);
        newIntent.putIntegerArrayListExtra("key_left_test_result", leftDBResult);
        startActivity(newIntent);
        finish();
    }

    private void gotoTestResult() {
        // Posted to the UI thread so it can be called from any thread. The result screen gets the
        // device, the app type and the current time as yyyy-MM-dd HH:mm:ss.
        runOnUiThread(() -> {
            Intent newIntent = new Intent(this, ResultApplyActivity.class);
            newIntent.putExtra("key_device_info",device);
            newIntent.putExtra("key_app_type", appType);
            newIntent.putExtra("key_test_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            startActivity(newIntent);
            finish();
        });
    }

    private void saveDB() {
        // Completion arrives as OnSaveToRealmCompletedEvent and is handled in
        // onSaveToDatabaseCompleted.
        operator.saveTestResultToRealm(leftDBResult,rightDBResult);
    }


    /**
     * Without a network nothing is applied and the result screen opens instead. appType 0 uses the
     * hearing-dB EQ and any other type uses the HA EQ.
     */
    private void applyEq() {

        if (application.isNetworkAvailable()) {
            eqConverter.setInputHearType(Keys.HEAR_TYPE_QUICK_TEST);
            Log.d(TAG,"isNetworkAvailable=true");

            if (appType == 0) {
                Log.d(TAG, "ApplyHearingDbToEq...");
                eqConverter.ApplyHearingDbToEq(device);
            } else {
                Log.d(TAG,"applyHaEq...");
                eqConverter.applyHaEq(device);
            }
        } else {
            gotoTestResult();
        }
    }

    private void enableSlider(){
        // Reached from the player listener and from the HA event. It hides the waiting text and
        // activates the slider for currentActiveSlider.
        runOnUiThread(()->{
            soundStatusText.setVisibility(View.INVISIBLE);
            enableSlider(currentActiveSlider);
        });
    }

    private void triggerFirstTone(float first_db) {
        // The first tone always uses the first channel, at the level passed in.
        currentSoundFrequency = SoundFrequencyChannel.Level1;

        if(tonePlayer != null) {
            tonePlayer.startTone(currentSoundFrequency, selectedSide, first_db);
        }else{
            if(haTonePlayer != null){
                haTonePlayer.setVolumeFromDB(device,first_db,currentSoundFrequency,selectedSide);
            }
        }
    }

    private void advanceToNextChannel() {
        // Channel and slider index move together, so each slider plays its own channel in order
        // from Level1.
        currentSoundFrequency = operator.advanceToNextLevel(currentSoundFrequency);
        currentActiveSlider++;
        if(currentActiveSlider < 7) {
            currentDB = 50;
            // The waiting text stays visible until the new tone reports ready through
            // enableSlider().
            soundStatusText.setVisibility(View.VISIBLE);
            if(tonePlayer != null) {
                tonePlayer.startTone(currentSoundFrequency,selectedSide,currentDB);
            }else{
                if(haTonePlayer != null){
                    haTonePlayer.setVolumeFromDB(device,currentDB,currentSoundFrequency,selectedSide);
                }
            }

        }else{
            // After the seventh slider the tone stops; onDestroy skips a second HA stop because
            // currentActiveSlider has reached 7.
            stopTonePlayer();
        }
    }

    private void stopTonePlayer(){
        if(tonePlayer != null){
            tonePlayer.stopPlay();
        }else{
            if(haTonePlayer != null){
                haTonePlayer.stopPureTone(device);
            }
        }
    }

    private void enableSlider(int index){
        // Only the matching slider is enabled and becomes currentActiveSliderBar; the other
        // sliders are left as they are.
        for (int i = 0; i < 7; i++) {
            String sliderId = SLIDER + i;
            int idSlider = getResources().getIdentifier(sliderId, "id", getPackageName());
            CustomSlider slider = findViewById(idSlider);
            if(i == index) {
                slider.enableSlider();
                currentActiveSliderBar = slider;
                Log.d(TAG,"tag:" + currentActiveSliderBar.getTag());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveToDatabaseCompleted(OnSaveToRealmCompletedEvent e){
        // Without a login the result screen asks for one before the EQ is applied.
        if (new ServerCommunicator(this).isUserLoggedIn()) {
            applyEq();
        } else {
            gotoTestResult();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetHaPureToneGenerator(SetHaPureToneGenerator e){
        enableSlider();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUseDetailSuccess(SaveSuccessDetailEvent event){
        Log.d(TAG,"onUseDetailSuccess");

        // Turns the detail JSON into a LeftAndRightListening and opens ListeningDetailActivity
        // with it marked as saved; this activity then finishes.
        Gson gson =new Gson();
        String detailData = event.getDetailData();
        DetailJsonBean detailJsonBean = gson.fromJson(detailData, DetailJsonBean.class);
        LeftAndRightListening testResult = new LeftAndRightListening();
        parseDetailData(detailJsonBean,testResult);
        startActivity(new Intent(this,
                ListeningDetailActivity.class)
                .putExtra("listeningParam", testResult)
                .putExtra("type", detailJsonBean.getType())
                .putExtra("isSaved", true)
                .putExtra("date", detailJsonBean.getCreateTime())
                .putExtra("id", detailJsonBean.getId())
                .putExtra("fromIntent", 1)
                .putExtra("pageType", 0));

        finish();
    }

    private void parseDetailData(DetailJsonBean administer, LeftAndRightListening leftAndRightListening) {
        leftAndRightListening.setRightParams(new ArrayList<LeftAndRightListening.ListeningParamBean>());
        leftAndRightListening.setLeftParams(new ArrayList<LeftAndRightListening.ListeningParamBean>());

        DetailJsonBean.DataBean leftDataBean = administer.getLeftDataBean();
        DetailJsonBean.DataBean rightDataBean = administer.getRightDataBean();

        // Each side holds comma-separated dB and Hz strings with at least seven entries, and only
        // the first seven are read.
        String[] dbLeft = leftDataBean.getDb().split(",");
        String[] hzLeft = leftDataBean.getHz().split(",");

        String[] dbRight = rightDataBean.getDb().split(",");
        String[] hzRight = rightDataBean.getHz().split(",");


        for (int i = 0; i < 7; i++) {

            // Frequencies written with k are expanded before parsing, e.g. 2k becomes 2000.
            if (hzLeft[i].contains("k")) {
                hzLeft[i] = hzLeft[i].replaceAll("k", "000");
            }

            if (hzRight[i].contains("k")) {
                hzRight[i] = hzRight[i].replaceAll("k", "000");
            }

            int leftHZ = Integer.parseInt(hzLeft[i]);
            leftAndRightListening.getLeftParams().add(new LeftAndRightListening.ListeningParamBean()
                    .setDecibel(Integer.parseInt(dbLeft[i]))
                    .setFrequency(leftHZ));

            int rightHZ = Integer.parseInt(hzRight[i]);
            leftAndRightListening.getRightParams().add(new LeftAndRightListening.ListeningParamBean()
                    .setDecibel(Integer.parseInt(dbRight[i]))
                    .setFrequency(rightHZ));
        }
    }

}
