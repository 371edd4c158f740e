/*
 * Runs one ear's hearing test at a time over seven frequency levels, then hands off to the other
 * ear or to saving and applying the result. Each tone is played a random number of times, from one
 * to three, and the user answers how many they heard. A right answer or a wrong one lets the
 * operator lower or raise the level, and the answer decides when the level is recorded and the
 * frequency advances. The left run starts a fresh activity for the right ear and passes its seven
 * readings along. The right run saves both lists, and the EventBus callbacks then pick the EQ
 * step, the result screen or the detail screen. The app type chosen at start picks the colour
 * scheme and which of the two tone players is built, and every later step checks whichever player
 * is non-null.
 */
package com.norratix.earbuds.hearclarity.heartest;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.hearclarity.BaseActivity;
import com.norratix.earbuds.hearclarity.ListeningDetailActivity;
import com.norratix.earbuds.hearclarity.MyApplication;
import com.norratix.earbuds.hearclarity.bean.LeftAndRightListening;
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
import java.util.concurrent.ThreadLocalRandom;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InDepthTestActivity extends BaseActivity{

    //variables
    private static final String TAG = InDepthTestActivity.class.getSimpleName();
    /**
     * Level every frequency starts from, both at launch and after each advance to the next level.
     */
    private static final int DEFAULT_DB = 50;
    /**
     * Seven progress bars; the bar for the level under test is coloured as the test reaches it.
     */
    private LinearLayout round1;
    private LinearLayout round2;
    private LinearLayout round3;
    private LinearLayout round4;
    private LinearLayout round5;
    private LinearLayout round6;
    private LinearLayout round7;
    /**
     * Repeat count of the tone now playing, from 0 to 2. A value of n means the correct button is
     * the one for n + 1 hearings.
     */
    private int randomNumber = 0;
    /**
     * Copy of the last random count, kept so that Repeat replays the same count rather than
     * drawing a new one.
     */
    private int currentRepeatTime = 0;
    private SoundFrequencyChannel currentSoundFrequency = SoundFrequencyChannel.Level1;
    private int selectedSide = 0; //0 = left, 1 = right
    /**
     * Level of the current tone, changed by the operator after each answer and clamped against the
     * device maximum in proceed.
     */
    private float currentDB = DEFAULT_DB;
    /**
     * Number of tones played at the current frequency. It is passed to the operator to decide when
     * the level can advance, and it resets to 1 on each advance.
     */
    private int soundPlayCounter = 1;
    /**
     * Counts the levels recorded so far, plus one. When it is 7 on entry to advanceToNextLevel,
     * the seventh value has just been stored and the test ends.
     */
    private int levelCounter = 1;
    private int appType = 0; //0 = hear clarity,(original app) 1 = haProject

    //components
    private RelativeLayout continueButton;
    private TextView continueButtonText;
    private TextView whichSideText;
    private TextView frequencyText;
    private TextView dbText;
    private ImageButton repeatButton;
    private ImageButton notHearButton;
    private ImageButton hearOnceButton;
    private ImageButton hearTwiceButton;
    private ImageButton hearThreeTimesButton;
    private ImageView headphoneImage;
    private HearingTestOperator operator;
    /**
     * One int per completed level, in order of the operator's frequency sequence. After a full run
     * each side's list holds seven entries.
     */
    private ArrayList<Integer> leftDBResult;
    private ArrayList<Integer> rightDBResult;
    private ToneMediaPlayer tonePlayer;
    private HATonePlayer haTonePlayer;
    private MyApplication application;
    private HearingTestResultToEqConverter eqConverter;
    private InDepthTestActivity root;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_depth_test);

        // The app type decides the colours below and whether the HA player or the media player is
        // built.
        appType = getIntent().getIntExtra("key_app_type",0);
        setupEssentialComponents(appType);
        getDevice(getIntent());


        EventBus.getDefault().register(this);
        application = (MyApplication) getApplication();
        eqConverter = new HearingTestResultToEqConverter(this);
        root = this;

        // 0 starts a left-ear run. 1 is sent by gotoRightHearingTest for the right ear.
        selectedSide = getIntent().getIntExtra("key_hearing_test_side",0);
        operator = new HearingTestOperator();
        leftDBResult = new ArrayList<>();
        rightDBResult = new ArrayList<>();

        headphoneImage = findViewById(R.id.heaphone_image);
        repeatButton = findViewById(R.id.repeat_button);
        notHearButton = findViewById(R.id.not_hear_button);
        hearOnceButton = findViewById(R.id.hear_once_button);
        hearTwiceButton = findViewById(R.id.hear_twice_button);
        hearThreeTimesButton = findViewById(R.id.hear_three_times_button);



        round1 = findViewById(R.id.test_round1);
        round2 = findViewById(R.id.test_round2);
        round3 = findViewById(R.id.test_round3);
        round4 = findViewById(R.id.test_round4);
        round5 = findViewById(R.id.test_round5);
        round6 = findViewById(R.id.test_round6);
        round7 = findViewById(R.id.test_round7);

        whichSideText = findViewById(R.id.test_title_side);
        frequencyText = findViewById(R.id.test_title_frequency);
        dbText = findViewById(R.id.test_title_db);
        continueButtonText = findViewById(R.id.continue_button_text);

        if(selectedSide == 0){ //left
            whichSideText.setText(R.string.left_ear);
            continueButtonText.setText(R.string.continue_right_ear);
            if(appType == 1){
                headphoneImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.depth_headphonepsd_left_orange));
            } else {
                headphoneImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.depth_headphonepsd_left));
            }


        } else { //right
            whichSideText.setText(R.string.right_ear);
            continueButtonText.setText(R.string.check_test_result);
            // A right run takes over the left readings from the intent, so that both lists can be
            // saved together.
            leftDBResult = getIntent().getIntegerArrayListExtra("key_left_test_result");
            if(appType == 1){
                headphoneImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.depth_headphonepsd_right_orange));
            } else {
                headphoneImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.depth_headphonepsd_right));
            }
        }

        // Repeat replays the last count instead of drawing a new one, so the correct answer stays
        // the same.
        repeatButton.setOnClickListener(view -> {
            playSound(true);
        });
        notHearButton.setOnClickListener(view -> {
            // The argument is the number of hearings the button stands for, compared with the
            // stored count in checkIfItIsOkayToProceed.
            checkIfItIsOkayToProceed(0);
        });
        hearOnceButton.setOnClickListener(view -> {
            checkIfItIsOkayToProceed(1);
        });
        hearTwiceButton.setOnClickListener(view -> {
            checkIfItIsOkayToProceed(2);
        });
        hearThreeTimesButton.setOnClickListener(view -> {
            checkIfItIsOkayToProceed(3);
        });

        continueButton = findViewById(R.id.continue_button);
        continueButton.setOnClickListener(view -> {
            if(selectedSide == 0){
                gotoRightHearingTest();
            } else {
                // Saving completes asynchronously. The next screen is chosen in
                // onSaveToDatabaseCompleted once the save event arrives.
                operator.saveTestResultToRealm(leftDBResult,rightDBResult);

            }
        });

        if(appType == 1) {
            round1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOrange2));
            repeatButton.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_in_depth_repeat_orange));
            notHearButton.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_in_depth_tone_0_orange));
            hearOnceButton.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_in_depth_tone_1_orange));
            hearTwiceButton.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_in_depth_tone_2_orange));
            hearThreeTimesButton.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_in_depth_tone_3_orange));
            continueButton.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_square_orange));
            TextViewCompat.setTextAppearance(whichSideText,R.style.textOrangeMidLarge);
            TextViewCompat.setTextAppearance(frequencyText,R.style.textOrangeMidLarge);
            TextViewCompat.setTextAppearance(dbText,R.style.textOrangeMidLarge);
            haTonePlayer = new HATonePlayer(this);
            // Repeat stays disabled while a tone plays. Each player's completion callback is what
            // enables it again.
            HATonePlayer.IHATonePlayer listener = () -> enableRepeat();
            haTonePlayer.setListener(listener);
        } else {
            ToneMediaPlayer.ToneMediaPlayerListener listener = new ToneMediaPlayer.ToneMediaPlayerListener() {
                @Override
                public void onSoundCompleted() {
                    enableRepeat();
                }

                @Override
                public void onSoundReady() {

                }
            };
            tonePlayer = new ToneMediaPlayer(this);
            tonePlayer.setListener(listener);
        }

        // Setup finishes by showing the first frequency and the 50 dB start, locking Continue and
        // playing the first tone right away.
        changeFrequencyText();
        changeDbText();
        disableContinue();
        playSound(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the HA player is stopped here, using the inherited device. The media player is shut
        // down in onDestroy.
        if (haTonePlayer != null) {
            haTonePlayer.stopPureTone(device);
        }
    }

    @Override
    protected void onDestroy() {
        if(tonePlayer != null) {
            tonePlayer.shutdownTonePlayer();
        }
        // Unregistering here stops save and detail events from reaching a finished activity.
        EventBus.getDefault().unregister(this);
        eqConverter.release();
        super.onDestroy();
    }

    private void changeFrequencyText(){
        String text = currentSoundFrequency.getValue() + "Hz";
        frequencyText.setText(text);
    }

    private void changeDbText(){
        // Values above 85 leave the previous text on screen, so the label never shows more than 85
        // dB.
        if(currentDB <= 85f) {
            String text = currentDB + "dB";
            dbText.setText(text);
        }

    }

    private void playSound(boolean isRepeat){
        if(!isRepeat){
            // The upper bound is exclusive, so the draw is 0, 1 or 2. For example, a draw of 1
            // plays the tone twice and expects the "twice" button.
            randomNumber = ThreadLocalRandom.current().nextInt(0,2+1);
            //store the latest random number
            currentRepeatTime = randomNumber;
        } else {
            randomNumber = currentRepeatTime;
        }
        // The repeat button is disabled before playback and re-enabled only by the player's
        // completion callback.
        disableRepeat();
        if(tonePlayer != null){
            tonePlayer.startShortTone(currentSoundFrequency,selectedSide,currentDB,randomNumber);
        } else if(haTonePlayer != null){
            haTonePlayer.startShortTone(device,currentSoundFrequency,selectedSide,currentDB,randomNumber);
        }
    }

    private void checkIfItIsOkayToProceed(int userChoice){
        // For example, a stored count of 2 makes only choice 3 a hit. Any other button, including
        // "not heard", counts as not heard.
        if(userChoice == currentRepeatTime + 1){
            //heard
            proceedToHeard();
        } else {
            //not heard
            proceedToNotHeard();
        }
    }

    private void proceedToNotHeard(){
        currentDB = operator.proceedToNotHeard(currentDB);
        changeDbText();
        proceed();
    }

    private void proceedToHeard(){
        currentDB = operator.proceedToHeard(currentDB);
        changeDbText();
        proceed();
    }

    private void proceed() {
        Log.d(TAG,"soundPlayCounter---->"+soundPlayCounter);
        Log.d(TAG,"currentDB---->"+currentDB);
        // When the operator allows it, the level is recorded at the current dB. Otherwise the dB
        // is checked against the device's limit for this frequency and ear.
        if (operator.canProceedToNextLevel(soundPlayCounter, currentDB)) {
            advanceToNextLevel();
        } else {
            boolean isLeft = selectedSide == 0;
            int max = BluetoothDeviceManager.getMaxSound((short) currentSoundFrequency.getValue(), isLeft);
            int responseSPL =
                    BluetoothDeviceManager.getRETSPLLevel((short) currentSoundFrequency.getValue());
            // The level is checked against the device ceiling. For example, with a maximum of 100
            // and a response SPL of 20, a currentDB of 85 gives 85 - 100 + 20 = 5. That is above
            // zero, so currentDB is clamped to 80 and the level is recorded.
            int correctDecibel = (int) currentDB - max + responseSPL;
            if (correctDecibel > 0) {
                currentDB = max - responseSPL;
                advanceToNextLevel();
            } else {
                // The tone is still within range and the level is not settled, so another tone
                // plays at the new dB with a fresh random count.
                soundPlayCounter+=1;
                playSound(false);
            }
        }
    }


    /**
     * Stores the settled dB, truncated to int, in the current side's list. For levels 1 to 6 it
     * colours the next progress bar, moves to the next frequency from the operator, resets the dB
     * and counter, and plays.
     */
    private void advanceToNextLevel(){
        Log.d(TAG,"---- advanceToNextLevel -----");
        Log.d(TAG,"currentDB---->"+currentDB);
        if(selectedSide == 0){
            leftDBResult.add((int) currentDB);
        } else {
            rightDBResult.add((int) currentDB);
        }
        // levelCounter n means bar n is done, so bar n + 1 is coloured. For example, after the
        // first level (counter 1) round2 lights up.
        if(levelCounter<7) {
            switch (levelCounter) {
                case 1:
                    if(appType == 1){
                        round2.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOrange2));
                    } else {
                        round2.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightBlue));
                    }

                    break;
                case 2:
                    if(appType == 1){
                        round3.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOrange2));
                    } else {
                        round3.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightBlue));
                    }

                    break;
                case 3:
                    if(appType == 1){
                        round4.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOrange2));
                    } else {
                        round4.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightBlue));
                    }

                    break;
                case 4:
                    if(appType == 1){
                        round5.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOrange2));
                    } else {
                        round5.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightBlue));
                    }

                    break;
                case 5:
                    if(appType == 1){
                        round6.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOrange2));
                    } else {
                        round6.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightBlue));
                    }
                    break;
                case 6:
                    if(appType == 1){
                        round7.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOrange2));
                    } else {
                        round7.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightBlue));
                    }
                    break;
            }
            currentSoundFrequency = operator.advanceToNextLevel(currentSoundFrequency);
            currentDB = DEFAULT_DB;
            changeFrequencyText();
            changeDbText();
            soundPlayCounter = 1;
            playSound(false);
        } else if(levelCounter == 7){
            enableContinue();
        }

        // This increments after every branch, so it always equals the number of recorded levels
        // plus one.
        levelCounter += 1;
    }

    private void disableRepeat(){
        // This runs on the UI thread so that the tone players' callbacks can call it whichever
        // thread they run on.
        runOnUiThread(()->{
            repeatButton.setEnabled(false);
            repeatButton.setBackground(ContextCompat.getDrawable(root,R.drawable.depth_repeat_gray));
        });

    }

    private void enableRepeat(){
        // Restores the active look that matches the app's colour scheme, since disableRepeat
        // swapped in the gray image.
        runOnUiThread(()->{
            repeatButton.setEnabled(true);
            if(appType == 1){
                repeatButton.setBackground(ContextCompat.getDrawable(root,R.drawable.btn_in_depth_repeat_orange));
            } else {
                repeatButton.setBackground(ContextCompat.getDrawable(root,R.drawable.btn_in_depth_repeat));
            }

        });

    }

    /**
     * Used at start: Continue is dimmed and locked while the answer buttons are enabled. playSound
     * runs right after and disables Repeat again.
     */
    private void disableContinue(){
        continueButton.setEnabled(false);
        continueButton.setAlpha(0.5f);
        repeatButton.setEnabled(true);
        notHearButton.setEnabled(true);
        hearOnceButton.setEnabled(true);
        hearTwiceButton.setEnabled(true);
        hearThreeTimesButton.setEnabled(true);
    }

    /**
     * Reverse of disableContinue, used once all seven levels are done. The answer buttons get gray
     * images because setEnabled alone does not change their drawables.
     */
    private void enableContinue(){
        continueButton.setEnabled(true);
        continueButton.setAlpha(1f);
        repeatButton.setEnabled(false);
        notHearButton.setEnabled(false);
        hearOnceButton.setEnabled(false);
        hearTwiceButton.setEnabled(false);
        hearThreeTimesButton.setEnabled(false);
        repeatButton.setBackground(ContextCompat.getDrawable(this,R.drawable.depth_repeat_gray));
        notHearButton.setBackground(ContextCompat.getDrawable(this,R.drawable.depth_tone_0_gray));
        hearOnceButton.setBackground(ContextCompat.getDrawable(this,R.drawable.depth_tone_1_gray));
        hearTwiceButton.setBackground(ContextCompat.getDrawable(this,R.drawable.depth_tone_2_gray));
        hearThreeTimesButton.setBackground(ContextCompat.getDrawable(this,R.drawable.depth_tone_3_gray));
    }

    /**
     * Starts a new instance of this activity for the right ear, carrying the device, the app type
     * and the left readings. finish() removes the left run from the back stack.
     */
    private void gotoRightHearingTest(){
        Intent i = new Intent(this, InDepthTestActivity.class);
        i.putExtra("key_device_info", device);
        i.putExtra("key_hearing_test_side",1); //right
        i.putIntegerArrayListExtra("key_left_test_result",leftDBResult); //send left result
        i.putExtra("key_app_type",appType);
        startActivity(i);
        finish();
    }

    /**
     * Runs on the UI thread, since it is also reached from EventBus handlers. It stamps the launch
     * time in the format yyyy-MM-dd HH:mm:ss.
     */
    private void gotoTestResult(){
        runOnUiThread(() -> {
                    Intent i = new Intent(this, ResultApplyActivity.class);
                    i.putExtra("key_device_info", device);
                    i.putExtra("key_app_type",appType);
                    i.putExtra("key_test_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    startActivity(i);
                    finish();
        });
    }

    private void applyEq() {
        // Without a network the EQ is not applied and the result screen opens instead.
        if (application.isNetworkAvailable()) {
            // The converter is tagged with the deep-test hear type before either apply call.
            eqConverter.setInputHearType(Keys.HEAR_TYPE_DEEP_TEST);
            Log.d(TAG,"isNetworkAvailable=true");
            // App type 0 goes through the standard EQ conversion, and any other value uses the HA
            // variant.
            if(appType == 0) {
                Log.d(TAG,"ApplyHearingDbToEq...");
                eqConverter.ApplyHearingDbToEq(device);
            } else {
                Log.d(TAG,"applyHaEq...");
                eqConverter.applyHaEq(device);
            }
        } else {
            gotoTestResult();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveToDatabaseCompleted(OnSaveToRealmCompletedEvent event) {
        // Without a login the result screen asks for one before the EQ is applied.
        if (new ServerCommunicator(this).isUserLoggedIn()) {
            applyEq();
        } else {
            gotoTestResult();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUseDetailSuccess(SaveSuccessDetailEvent event) {
        Log.d(TAG,"onUseDetailSuccess");
        String detailData = event.getDetailData();
        DetailJsonBean detailJsonBean =
                new Gson().fromJson(detailData, DetailJsonBean.class);
        LeftAndRightListening param = new LeftAndRightListening();
        parseDetailData(detailJsonBean, param);

        startActivity(new Intent(this, ListeningDetailActivity.class)
                .putExtra("listeningParam", param)
                .putExtra("type", detailJsonBean.getType())
                .putExtra("isSaved", true)
                .putExtra("date", detailJsonBean.getCreateTime())
                .putExtra("id", detailJsonBean.getId())
                .putExtra("fromIntent", 1)
                .putExtra("pageType", 0));
        finish();
    }

    /**
     * Both ears' db and hz fields must be comma-separated lists of at least seven integers, in
     * matching order. A shorter list fails with an index error, and a non-numeric entry fails in
     * Integer.parseInt.
     */
    private void parseDetailData(DetailJsonBean detailJsonBean, LeftAndRightListening param) {
        param.setRightParams(new ArrayList<>());
        param.setLeftParams(new ArrayList<>());
        DetailJsonBean.DataBean leftDataBean = detailJsonBean.getLeftDataBean();
        DetailJsonBean.DataBean rightDataBean = detailJsonBean.getRightDataBean();
        String[] leftDb =  leftDataBean.getDb().split(",");
        String[] leftHz =  leftDataBean.getHz().split(",");
        String[] rightDb = rightDataBean.getDb().split(",");
        String[] rightHz = rightDataBean.getHz().split(",");
        for (int i = 0; i < 7; i++) {
            // A "k" suffix is expanded before parsing. For example, "2k" becomes "2000" and "1k"
            // becomes "1000", so both hz lists end up in plain hertz.
            if (leftHz[i].contains("k")) {
                leftHz[i] =
                        leftHz[i].replaceAll("k", "000");
            }
            if (rightHz[i].contains("k")) {
                rightHz[i] =
                        rightHz[i].replaceAll("k", "000");
            }
            // Each ear gets one entry per index, pairing the decibel at i with the frequency at i.
            param.getLeftParams().add(new LeftAndRightListening.ListeningParamBean().setDecibel(Integer.parseInt(leftDb[i])).setFrequency(Integer.parseInt(leftHz[i])));
            param.getRightParams().add(new LeftAndRightListening.ListeningParamBean().setDecibel(Integer.parseInt(rightDb[i])).setFrequency(Integer.parseInt(rightHz[i])));
        }
    }

}
