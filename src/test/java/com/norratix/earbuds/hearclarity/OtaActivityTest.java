package com.norratix.earbuds.hearclarity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jallevia.app.doctor.R;

import com.google.android.material.slider.Slider;
import com.norratix.earbuds.bluetoothlibrary.bluetooth.Constants;
import com.norratix.stubs.device.HearingAidStandIn;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J18: Settings' firmware row opens the update; images picked, sent to both buds, done or failed. */
@RunWith(RobolectricTestRunner.class)
public class OtaActivityTest {

    /**
     * A 1000-byte zero-filled body used for both images; its length is also what the progress
     * slider's range and final value are checked against.
     */
    private static final byte[] BODY = new byte[1000];

    private ConnectedHearingAid hearingAid;
    private ActivityController<SettingsActivity> settings;
    private ActivityController<OtaActivity> controller;
    private OtaActivity activity;

    @Before
    public void setUp() throws InterruptedException {
        hearingAid = new ConnectedHearingAid();
    }

    @After
    public void tearDown() {
        // cancelAtOnceOpensNoLink destroys the update screen itself, so it is destroyed here only
        // if still alive.
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
        // Settings is always built by startFromSettings, so it is destroyed unconditionally,
        // before the hearing-aid link is closed.
        settings.destroy();
        hearingAid.close();
    }

    /** Device settings' "more" opens Settings; its firmware row opens the update. */
    private void startFromSettings() {
        // The extras are those device settings pass when opening Settings: app type 1, the
        // connected device and the pro flag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra("key_app_type", 1)
                .putExtra("key_device_info", (Parcelable) hearingAid.device)
                .putExtra("key_is_hear_better_pro", true);
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        settings.get().findViewById(R.id.btn_firmware_update).performClick();
        // The update screen is built from the exact intent Settings started, so it receives
        // whatever extras Settings put on it.
        controller = Robolectric.buildActivity(OtaActivity.class, shadowOf(settings.get()).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    /** Opened from Settings, and linked up. */
    private void openFromSettings() throws InterruptedException {
        startFromSettings();
        // The button starts disabled; three seconds of delayed main-thread work run first, then
        // the poll waits for it to become enabled once linked.
        assertFalse(activity.findViewById(R.id.firmware_update_button).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        JobSupport.until(() -> activity.findViewById(R.id.firmware_update_button).isEnabled());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The button opens the file picker; the user picks a file holding these bytes. */
    private void pick(String name, byte[] content, int nextButtonText) throws IOException, InterruptedException {
        activity.findViewById(R.id.firmware_update_button).performClick();
        // The picker was started for a result, and that same intent is handed back so the activity
        // matches the result to its request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), content);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // For an accepted file the expected text is the next step's prompt; for a rejected file
        // the caller passes the left-image prompt again.
        JobSupport.until(() -> text(R.id.ota_button_text).equals(activity.getString(nextButtonText)));
    }

    private void pickBoth() throws IOException, InterruptedException {
        pick("left.img", HearingAidStandIn.image(Constants.OTA_IMAGE_LEFT, 1, 2, 0, BODY), R.string.select_right_image);
        pick("right.img", HearingAidStandIn.image(Constants.OTA_IMAGE_RIGHT, 1, 2, 0, BODY), R.string.ota_start);
        assertEquals(activity.getString(R.string.left_ear) + ": left.img", text(R.id.left_image_text));
        assertEquals(activity.getString(R.string.right_ear) + ": right.img", text(R.id.right_image_text));
        // With both images chosen, this third click starts the transfer.
        activity.findViewById(R.id.firmware_update_button).performClick();
    }

    /**
     * Returns null when there is no dialog or the latest one is closed, so the polling waits keep
     * going until a message is showing.
     */
    private String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void updatesBothBudsAndEndsDone() throws Exception {
        openFromSettings();
        pickBoth();

        // Completion is seen only through the dialog text; the assertions below then read the
        // final state.
        JobSupport.until(() -> activity.getString(R.string.fw_update_completed_description).equals(dialogMessage()));
        assertEquals("1.2.0", hearingAid.standIn.getVersionLeft());
        assertEquals("1.2.0", hearingAid.standIn.getVersionRight());
        Slider progress = activity.findViewById(R.id.progress_slider);
        // The slider ends full: its maximum and its value both equal the 1000-byte body length.
        assertEquals(BODY.length, progress.getValueTo(), 0);
        assertEquals(BODY.length, progress.getValue(), 0);
        assertEquals(activity.getString(R.string.done), text(R.id.ota_button_text));

        // Once done, the same button closes the screen.
        activity.findViewById(R.id.firmware_update_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badImageAndFailingDeviceEndInTheirMessages() throws Exception {
        openFromSettings();
        // A text file is not a firmware image, so the button stays at the left-image prompt and an
        // invalid-image dialog appears.
        pick("notes.txt", "not firmware".getBytes(), R.string.select_left_image);
        JobSupport.until(() -> activity.getString(R.string.ota_fail_selected_image_invalid).equals(dialogMessage()));
        // Dismissed so the later dialogMessage poll sees the hand-over failure dialog instead of
        // this one.
        ShadowDialog.getLatestDialog().dismiss();

        // The left bud takes its image, then the hand-over to the right one fails.
        hearingAid.standIn.setOtaFailure(Constants.STATUS_HANDOVER_FAIL);
        // The failure is armed before the images are picked, so the left transfer completes and
        // the switch to the right bud fails.
        pickBoth();
        JobSupport.until(() -> activity.getString(R.string.ota_fail_hand_over_fail).equals(dialogMessage()));
        // After the failure the title still names the left bud, the slider is full at 1000, the
        // left bud is at 1.2.0 and the right one still at 1.0.0.
        assertEquals(activity.getString(R.string.fw_updating) + " - " + activity.getString(R.string.left_ear), text(R.id.pageTitle));
        assertEquals(BODY.length, ((Slider) activity.findViewById(R.id.progress_slider)).getValue(), 0);
        assertEquals("1.2.0", hearingAid.standIn.getVersionLeft());
        assertEquals("1.0.0", hearingAid.standIn.getVersionRight());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the failure dialog closes the screen, polled because finishing may follow
        // posted work.
        JobSupport.until(activity::isFinishing);
    }

    @Test
    public void cancelClosesTheLinkItOpened() throws InterruptedException {
        // Starting disconnected means the update screen opens its own link, which the cancel below
        // must close again.
        ConnectedHearingAid.manager().disconnectDevice(hearingAid.device);
        openFromSettings();
        assertTrue(ConnectedHearingAid.manager().isConnected());

        // The cancel control is a compound view; the click goes to its inner container.
        activity.findViewById(R.id.button_cancel).findViewById(R.id.button_container).performClick();
        // Cancel finishes the screen at once, and the link is already down when it returns.
        assertTrue(activity.isFinishing());
        assertFalse(ConnectedHearingAid.manager().isConnected());
    }

    @Test
    public void cancelAtOnceOpensNoLink() {
        // Disconnected first, so any link afterwards could only come from the update screen.
        ConnectedHearingAid.manager().disconnectDevice(hearingAid.device);
        startFromSettings();
        activity.findViewById(R.id.button_cancel).findViewById(R.id.button_container).performClick();
        // The screen is destroyed and three seconds of delayed work are run, so a connect
        // scheduled at start would have had its chance to run.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ConnectedHearingAid.manager().isConnected());
    }
}
