package com.norratix.earbuds.hearclarity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.fragments.EarFitTestResultFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** J19: play runs the fit test with the test sound; the result page shows each ear's fit. */
@RunWith(RobolectricTestRunner.class)
public class EarFitTestActivityTest {

    /**
     * The prepared listener adds to this list while JobSupport.until polls its size, so it uses a
     * copy-on-write list that can be read while it is being added to.
     */
    private final List<Uri> played = new CopyOnWriteArrayList<>();
    private ConnectedHearingAid hearingAid;
    private ActivityController<EarFitTestActivity> controller;
    private EarFitTestActivity activity;

    @Before
    public void setUp() throws InterruptedException {
        // Robolectric's player plays any source; each one that is prepared to play is noted here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                player.setOnPreparedListener(prepared -> played.add(shadow.getSourceUri())));
        hearingAid = new ConnectedHearingAid();
        // The cast selects the Parcelable overload of putExtra for the device.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EarFitTestActivity.class)
                .putExtra("key_device_info", (Parcelable) hearingAid.device);
        // setup() takes the activity through create, start and resume, so its buttons can be
        // clicked at once.
        controller = Robolectric.buildActivity(EarFitTestActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        hearingAid.close();
    }

    /**
     * Returns null until the result fragment holds the frame, so it also serves as a waiting
     * condition.
     */
    private View page() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        return fragment instanceof EarFitTestResultFragment ? fragment.getView() : null;
    }

    private int icon(int id) {
        // Callers must wait for the result page first, or page() is null. getCreatedFromResId
        // gives the resource id the drawable came from, which the tests compare with R.drawable
        // ids.
        return shadowOf(((ImageView) page().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void playAndWaitForResult() throws InterruptedException {
        activity.findViewById(R.id.button_play).performClick();
        // Both conditions must hold: the result page is shown and exactly one sound was prepared.
        JobSupport.until(() -> page() != null && played.size() == 1);
    }

    @Test
    public void playShowsEachEarsFitAndDoneCloses() throws InterruptedException {
        // As the assertions below show, a left value of 2 gives the ok icon and a right value of 6
        // gives the warning icon.
        hearingAid.standIn.setFitResult(2, 6);
        playAndWaitForResult();

        assertEquals("android.resource://" + activity.getPackageName() + "/" + R.raw.fit_test_sound, played.get(0).toString());
        assertEquals(R.drawable.icon_ok, icon(R.id.fit_test_result_left));
        assertEquals(R.drawable.icon_warning, icon(R.id.fit_test_result_right));

        // The done control is a compound view, and the click goes to its inner button_container.
        page().findViewById(R.id.button_done).findViewById(R.id.button_container).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playAgainOnTheResultPageRedrawsIt() throws InterruptedException {
        hearingAid.standIn.setFitResult(2, 3);
        playAndWaitForResult();
        assertEquals(R.drawable.icon_ok, icon(R.id.fit_test_result_left));

        // Left 6 should now turn to warning and right 3 to ok, so both icons change.
        hearingAid.standIn.setFitResult(6, 3);
        page().findViewById(R.id.button_play).performClick();
        // The redraw follows the second play, so the wait covers the second prepared sound, the
        // play button enabled again and the left icon changed.
        JobSupport.until(() -> played.size() == 2 && page().findViewById(R.id.button_play).isEnabled()
                && icon(R.id.fit_test_result_left) == R.drawable.icon_warning);
        assertEquals(R.drawable.icon_ok, icon(R.id.fit_test_result_right));
    }

    @Test
    public void cancelCloses() {
        // Cancel is also a compound view, and the click goes to its button_container.
        activity.findViewById(R.id.button_cancel).findViewById(R.id.button_container).performClick();
        assertTrue(activity.isFinishing());
    }
}
