/*
 * The first screen of the ear fit test. Its play button starts a test through the base class, and
 * Cancel posts EarTipCancelClickEvent on the default EventBus.
 */
package com.norratix.earbuds.hearclarity.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.custom.CustomButtonPlay;
import com.norratix.network.views.custom.CustomButtonRectangle;
import com.norratix.earbuds.hearclarity.events.EarTipCancelClickEvent;

import org.greenrobot.eventbus.EventBus;

public class EarFitTestStartFragment extends EarFitTestFragmentBase {

    private static final String TAG = EarFitTestStartFragment.class.getSimpleName();

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ear_tip_fit_test_start, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Runs the base setup first so the presenter and player exist before the play button can
        // call enterFitTestMode.
        super.onViewCreated(view, savedInstanceState);

        CustomButtonRectangle buttonCancel = view.findViewById(R.id.button_cancel);
        CustomButtonRectangle.OnButtonClickListener cancelButtonOnClickListener = () -> {
            EventBus.getDefault().post(new EarTipCancelClickEvent());
        };

        buttonCancel.setButtonText(getString(R.string.cancel));
        buttonCancel.setButtonClickListener(cancelButtonOnClickListener);

        // pageType keeps its StartPage default and no result images are assigned, so a returned
        // result makes the activity open the result page instead of drawing here.
        customPlayButton = view.findViewById(R.id.button_play);
        customPlayButton.setOnClickListener(v -> enterFitTestMode());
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
