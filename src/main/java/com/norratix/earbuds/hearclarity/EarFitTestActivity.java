/*
 * Hosts an ear-tip fit test. It shows the start fragment first, and gotoFitTestResultPage swaps in
 * the result fragment. Public accessors expose the device from the intent and the left and right
 * results. An EarTip cancel or done event posted on EventBus closes the screen.
 */
package com.norratix.earbuds.hearclarity;

import android.content.Intent;
import android.os.Bundle;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.enums.FragmentType;
import com.norratix.earbuds.hearclarity.events.EarTipCancelClickEvent;
import com.norratix.earbuds.hearclarity.events.EarTipDoneClickEvent;
import com.norratix.earbuds.hearclarity.fragments.EarFitTestResultFragment;
import com.norratix.earbuds.hearclarity.fragments.EarFitTestStartFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EarFitTestActivity extends BaseActivityWithFragment {
    private Device device;
    private EarFitTestStartFragment earFitTestStartFragment;
    private EarFitTestResultFragment earFitTestResultFragment;
    /**
     * Each result stays 0 until its setter is called.
     */
    private int leftFitTestResult;
    private int rightFitTestResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ear_tip_fit_test);
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // This is null when the intent has no key_device_info extra.
        device = intent.getParcelableExtra("key_device_info");

        // Both fragments are created once here, so every call to gotoFitTestResultPage loads this
        // same result instance.
        earFitTestStartFragment = new EarFitTestStartFragment();
        earFitTestResultFragment = new EarFitTestResultFragment();
        // The start page is loaded with false and the result page with true.
        loadFragment(earFitTestStartFragment, FragmentType.Others, false);
    }

    public Device getDevice() {
        return device;
    }

    public int getLeftFitTestResult() {
        return leftFitTestResult;
    }

    public void setLeftFitTestResult(int leftFitTestResult) {
        this.leftFitTestResult = leftFitTestResult;
    }

    public int getRightFitTestResult() {
        return rightFitTestResult;
    }

    public void setRightFitTestResult(int rightFitTestResult) {
        this.rightFitTestResult = rightFitTestResult;
    }

    public void gotoFitTestResultPage() {
        loadFragment(earFitTestResultFragment, FragmentType.Others, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs each time the screen pauses and applies the slide-down animation.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With the default thread mode, finish is called on the thread that posted the event.
     */
    @Subscribe
    public void onEarTipCancelClickEvent(EarTipCancelClickEvent tipCancelClickEvent) {
        finish();
    }

    @Subscribe
    public void onEarTipDoneClickEvent(EarTipDoneClickEvent doneClickEvent) {
        finish();
    }
}
