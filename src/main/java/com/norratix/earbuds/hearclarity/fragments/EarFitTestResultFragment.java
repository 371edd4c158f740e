/*
 * The result screen of the ear fit test. It shows the stored left and right results as icons, lets
 * the user rerun the test with the play button, and posts EarTipDoneClickEvent on the default
 * EventBus when Done is pressed.
 */
package com.norratix.earbuds.hearclarity.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.custom.CustomButtonPlay;
import com.norratix.network.views.custom.CustomButtonRectangle;
import com.norratix.earbuds.hearclarity.events.EarTipDoneClickEvent;

import org.greenrobot.eventbus.EventBus;

public class EarFitTestResultFragment extends EarFitTestFragmentBase {

    private static final String TAG = EarFitTestResultFragment.class.getSimpleName();

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ear_tip_fit_test_result, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Must run first: the base class creates the presenter, player and listener that the play
        // button and displayTestResult depend on.
        super.onViewCreated(view, savedInstanceState);

        CustomButtonRectangle buttonDone = view.findViewById(R.id.button_done);
        CustomButtonRectangle.OnButtonClickListener doneButtonOnClickListener = () -> {
            EventBus.getDefault().post(new EarTipDoneClickEvent());
        };

        buttonDone.setButtonText(getString(R.string.done));
        buttonDone.setButtonClickListener(doneButtonOnClickListener);


        customPlayButton = view.findViewById(R.id.button_play);
        customPlayButton.setOnClickListener(v -> enterFitTestMode());

        leftResultImage = view.findViewById(R.id.fit_test_result_left);
        rightResultImage = view.findViewById(R.id.fit_test_result_right);

        // Set before any rerun can start, so a returned result redraws this page instead of
        // navigating to it again.
        pageType = FitTestPageType.ResultPage;

        // Shows the results that the start screen's test already stored in the activity.
        displayTestResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
