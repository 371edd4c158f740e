/*
 * Drives the ear tip fit test that the start and result screens share. A play click calls
 * enterFitTestMode, and the presenter answers with onFitTestModeEntered, which starts a looping
 * test sound, disables the play button and triggers the test. onFitTestResultReturned stops the
 * sound and stores both results in the parent activity, which serves as the shared store between
 * screens. Subclasses assign customPlayButton, and the result screen also assigns the result
 * images and pageType.
 */
package com.norratix.earbuds.hearclarity.fragments;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.EarFitTestActivity;
import com.norratix.earbuds.hearclarity.custom.CustomButtonPlay;
import com.norratix.earbuds.hearclarity.presenter.EarFitTestPresenter;

import java.io.IOException;

class EarFitTestFragmentBase extends Fragment {

    private static final String TAG = EarFitTestFragmentBase.class.getSimpleName();

    /**
     * Set by casting getActivity, so the host must be an EarFitTestActivity; the methods here
     * check it for null before use.
     */
    protected EarFitTestActivity parentActivity;

    /**
     * Created anew in each onViewCreated and released in onDestroyView, so it is usable only
     * between those two calls.
     */
    private MediaPlayer player;

    //Set default status as not fit test
    protected FitTestPageType pageType = FitTestPageType.StartPage;

    protected CustomButtonPlay customPlayButton;
    protected ImageView leftResultImage;
    protected ImageView rightResultImage;

    private EarFitTestPresenter presenter;
    private EarFitTestPresenter.EarFitTestPresenterListener presenterListener;

    Fragment getCurrentFragment() {
        return requireActivity().getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        presenter = new EarFitTestPresenter(getContext());

        // The test sound (res/raw) plays until the result comes; playTestSound prepares and starts it.
        player = new MediaPlayer();
        player.setLooping(true);
        try {
            player.setDataSource(requireContext(), Uri.parse("android.resource://" + requireContext().getPackageName() + "/" + R.raw.fit_test_sound));
        } catch (IOException e) {
            Log.d(TAG, "exception:" + e);
        }

        parentActivity = (EarFitTestActivity) getActivity();

        presenterListener = new EarFitTestPresenter.EarFitTestPresenterListener() {
            @Override
            public void onFitTestModeEntered() {
                playSoundAndTriggerFitTest();
            }

            @Override
            public void onFitTestResultReturned(int resultLeft, int resultRight) {
                stopTestSound();
                // Results are saved before navigating or redrawing, because displayTestResult
                // reads them back from the activity, not from these arguments.
                if (parentActivity != null) {
                    parentActivity.setLeftFitTestResult(resultLeft);
                    parentActivity.setRightFitTestResult(resultRight);

                    // On the start page the activity moves to the result page, whose own
                    // onViewCreated shows the stored values; on the result page the images are
                    // redrawn in place.
                    if (pageType == FitTestPageType.StartPage) {
                        parentActivity.gotoFitTestResultPage();
                    } else if (pageType == FitTestPageType.ResultPage) {
                        displayTestResult();
                    }
                }
            }
        };

        presenter.setListener(presenterListener);
    }

    @Override
    public void onDestroyView() {
        presenter.release();
        player.release();
        super.onDestroyView();
    }

    /**
     * Runs once the presenter confirms the device is in fit test mode; the button stays disabled
     * until displayTestResult re-enables it.
     */
    protected void playSoundAndTriggerFitTest() {
        playTestSound();

        if (customPlayButton != null) {
            customPlayButton.disableButton();
            customPlayButton.setEnabled(false);
        }

        triggerFitTest();
    }

    protected void enterFitTestMode() {

        // A playing sound means a test is already running, so a second click does nothing instead
        // of entering the mode again.
        if (player.isPlaying()) {
            return;
        }

        Device device = getDevice();
        if (device != null) {
            presenter.enterFitTestMode(device);
        }
    }

    /**
     * Does nothing until the parent activity and both result images are set, so the start page,
     * which assigns no images, never draws results here.
     */
    protected void displayTestResult() {
        if (parentActivity != null && leftResultImage != null && rightResultImage != null) {

            int resultLeft = parentActivity.getLeftFitTestResult();
            int resultRight = parentActivity.getRightFitTestResult();

            if (customPlayButton != null) {
                customPlayButton.enableButton();
                customPlayButton.setEnabled(true);
            }

            //display

            //left
            if (resultLeft == 6) {
                // A side whose result equals 6 gets the warning icon; any other value, for example
                // 0, gets the ok icon.
                leftResultImage.setImageDrawable(ContextCompat.getDrawable(parentActivity, R.drawable.icon_warning));
            } else {
                leftResultImage.setImageDrawable(ContextCompat.getDrawable(parentActivity, R.drawable.icon_ok));
            }

            //right
            if (resultRight == 6) {
                rightResultImage.setImageDrawable(ContextCompat.getDrawable(parentActivity, R.drawable.icon_warning));
            } else {
                rightResultImage.setImageDrawable(ContextCompat.getDrawable(parentActivity, R.drawable.icon_ok));
            }


        }
    }

    /**
     * prepare is called on every play, which the player needs again after stop; a failure to
     * prepare is only logged, and then no sound plays.
     */
    private void playTestSound() {

        try {
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.d(TAG, "exception:" + e);
        }
    }

    private void stopTestSound() {
        if (player.isPlaying()) {
            player.stop();
        }
    }

    private void triggerFitTest() {

        Device device = getDevice();

        if (device != null) {
            presenter.triggerEarFitTest(device);
        }
    }

    /**
     * Returns null when no parent activity is attached, and callers then skip the presenter call.
     */
    private Device getDevice() {

        Device device = null;

        if (parentActivity != null) {
            device = parentActivity.getDevice();
        }

        return device;
    }

}
