/*
 * Hosts the manual hearing-test entry screen: it gathers the threshold input fields, saves them
 * through HearingInputOperator, and shows an error panel if the save fails. A save-completed event
 * received on the main thread leads on. If the user is logged in and the network is up, it asks
 * HearingTestResultToEqConverter to apply an EQ to the device. Otherwise it opens
 * ResultApplyActivity with the device, app type and a timestamp. A later detail-save event carries
 * JSON, which is parsed into left and right ear points for ListeningDetailActivity. The activity
 * stays registered with EventBus from onCreate until onDestroy.
 */
package com.norratix.earbuds.hearclarity.heartest;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jallevia.app.doctor.R;
import cn.jallevia.app.doctor.databinding.ActivityHearingInputBinding;

import com.norratix.earbuds.hearclarity.BaseActivity;
import com.norratix.earbuds.hearclarity.ListeningDetailActivity;
import com.norratix.earbuds.hearclarity.MyApplication;
import com.norratix.earbuds.hearclarity.bean.LeftAndRightListening;
import com.norratix.earbuds.hearclarity.events.OnSaveToRealmCompletedEvent;
import com.norratix.earbuds.hearclarity.events.SaveSuccessDetailEvent;
import com.norratix.network.Keys;
import com.norratix.network.ServerCommunicator;
import com.norratix.network.bean.DetailJsonBean;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HearingInputActivity extends BaseActivity {
    private static final String TAG = ResultApplyActivity.class.getSimpleName();
    private HearingInputOperator operator;
    /**
     * Filled in layout order, row by row and left to right within each row; checkAndSaveResult
     * receives the fields in this order.
     */
    private List<EditText> editTexts;
    private RelativeLayout errorDialog;
    private HearingTestResultToEqConverter eqConverter;
    private MyApplication application;
    /**
     * Sent to the result screen as key_app_type, and selects the EQ path in applyEq: 0 calls
     * ApplyHearingDbToEq, any other value calls applyHaEq.
     */
    private int appType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHearingInputBinding binding = ActivityHearingInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupEssentialComponents(1);
        getDevice(this.getIntent());

        // Registration has to happen here so the save-completed and detail-success events reach
        // this instance; onDestroy undoes it.
        EventBus.getDefault().register(this);
        application = (MyApplication) getApplication();
        this.eqConverter = new HearingTestResultToEqConverter(this);
        operator = new HearingInputOperator();
        editTexts = new ArrayList<>();
        LinearLayout inputContainer = binding.inputContainer;

        // Collect the EditTexts nested one level inside the input container's rows
        for (int i = 0; i < inputContainer.getChildCount(); i++) {
            View childView = inputContainer.getChildAt(i);
            // Children that are not a LinearLayout are skipped, so an EditText placed directly in
            // the container, or nested deeper than one row, is never collected.
            if (childView instanceof LinearLayout) {
                LinearLayout childLayout = (LinearLayout) childView;
                for (int j = 0; j < childLayout.getChildCount(); j++) {
                    View subChildView = childLayout.getChildAt(j);
                    if (subChildView instanceof EditText) {
                        EditText editText = (EditText) subChildView;
                        editTexts.add(editText);

                    }
                }
            }

        }
        TextView deviceName = findViewById(R.id.device_name);
        deviceName.setText(device.getDeviceName());
        binding.saveButton.setOnClickListener((v) -> {
            this.checkAndSave();
        });

        errorDialog = binding.infoDialog;
        // The panel starts hidden; it is shown only from the save observer's onError, and the
        // close button just hides it again.
        errorDialog.setVisibility(View.GONE);
        binding.closeBtn.setOnClickListener((v) -> {
            errorDialog.setVisibility(View.GONE);
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        eqConverter.release();
        super.onDestroy();
    }

    private void checkAndSave() {
        // Only failure is handled here. onNext and onComplete do nothing, and onError posts the
        // panel change through runOnUiThread because the observer may run off the main thread.
        Observer<Boolean> resultObserver = new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {
                runOnUiThread(() -> {
                    errorDialog.setVisibility(View.VISIBLE);

                });
            }

            @Override
            public void onComplete() {

            }
        };
        operator.checkAndSaveResult(editTexts)
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    private void gotoTestResult() {
        // Callable from any thread. finish() drops this screen, so Back from the result screen
        // does not return here.
        runOnUiThread(() -> {
            Intent intent = new Intent(this, ResultApplyActivity.class);
            intent.putExtra("key_device_info", device);
            intent.putExtra("key_app_type", appType);
            // The test time is the local time at navigation, formatted as yyyy-MM-dd HH:mm:ss.
            intent.putExtra("key_test_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            startActivity(intent);
            finish();

        });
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

    private void applyEq() {
        // Without network nothing is applied and the result screen opens instead.
        if (application.isNetworkAvailable()) {
            // The input type is set before either apply call, so the converter treats the data as
            // a hand-entered test.
            this.eqConverter.setInputHearType(Keys.HEAR_TYPE_HAND_TEST);
            Log.d(TAG, "isNetworkAvailable=true");
            if (appType == 0) {
                Log.d(TAG, "ApplyHearingDbToEq...");
                eqConverter.ApplyHearingDbToEq(device);
            } else {
                Log.d(TAG, "applyHaEq...");
                eqConverter.applyHaEq(device);
            }
        } else {
            gotoTestResult();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUseDetailSuccess(SaveSuccessDetailEvent event) {
        Log.d(TAG, "onUseDetailSuccess");
        // The event's detail data is JSON mapped onto DetailJsonBean; its type, createTime and id
        // are forwarded as extras alongside the parsed ear points.
        String data = event.getDetailData();
        DetailJsonBean detailBean = new Gson().fromJson(data, DetailJsonBean.class);
        LeftAndRightListening listening = new LeftAndRightListening();
        this.parseDetailData(detailBean, listening);
        startActivity(new Intent(this, ListeningDetailActivity.class)
                .putExtra("listeningParam", listening)
                .putExtra("type", detailBean.getType())
                .putExtra("isSaved", true)
                .putExtra("date", detailBean.getCreateTime())
                .putExtra("id", detailBean.getId())
                .putExtra("fromIntent", 1)
                .putExtra("pageType", 0));
        finish();
    }
    /**
     * Reads exactly seven points per ear from comma-separated db and hz strings aligned by index;
     * a string with fewer than seven entries throws ArrayIndexOutOfBoundsException, and a
     * non-integer entry throws NumberFormatException. For example, hz "250,500,1k,2k,4k,6k,8k"
     * yields 250, 500, 1000, 2000, 4000, 6000 and 8000.
     */
    private void parseDetailData(DetailJsonBean detail, LeftAndRightListening listening) {
        // Fresh lists replace any earlier params, so the listening object holds only these seven
        // points per ear.
        listening.setRightParams(new ArrayList<>());
        listening.setLeftParams(new ArrayList<>());
        DetailJsonBean.DataBean leftData = detail.getLeftDataBean();
        DetailJsonBean.DataBean rightData = detail.getRightDataBean();
        String[] leftDb = leftData.getDb().split(",");
        String[] leftHz = leftData.getHz().split(",");
        String[] rightDb = rightData.getDb().split(",");
        String[] rightHz = rightData.getHz().split(",");
        for (int i = 0; i < 7; i++) {
            // Frequencies like "2k" are expanded to "2000"
            if (leftHz[i].contains("k")) {
                leftHz[i] = leftHz[i].replaceAll("k", "000");
            }
            if (rightHz[i].contains("k")) {
                rightHz[i] = rightHz[i].replaceAll("k", "000");
            }
            int frequency = Integer.parseInt(leftHz[i]);
            listening.getLeftParams().add(new LeftAndRightListening.ListeningParamBean()
                    .setDecibel(Integer.parseInt(leftDb[i]))
                    .setFrequency(frequency));
            // Each ear's frequency is parsed from its own hz string, so the left and right
            // frequencies may differ at the same index.
            frequency = Integer.parseInt(rightHz[i]);
            listening.getRightParams().add(new LeftAndRightListening.ListeningParamBean()
                    .setDecibel(Integer.parseInt(rightDb[i]))
                    .setFrequency(frequency));
        }
    }
}
