/*
 * Exercises the hearing-aid settings screen against a linked HearingAidStandIn and a server
 * started per test. setUp brings up the server and the link before any screen exists. Each test
 * then calls start, or open, which also waits until the device's eight levels have reached the
 * sliders. Helpers tap the sliders at their ends and read mode rows, and the tests check both the
 * screen and the state the hearing aid holds. The tests cover mode and switch writes, level
 * syncing, a slow device, out-of-range levels and a dropped link.
 */
package com.norratix.earbuds.hearclarity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jallevia.app.doctor.R;

import com.google.android.material.slider.Slider;
import com.norratix.earbuds.bluetoothlibrary.event.ha.GetHaMaxLevel;
import com.norratix.earbuds.bluetoothlibrary.event.ha.SoundLevelIndexEvent;
import com.norratix.earbuds.hearclarity.custom.CustomSwitch;
import com.norratix.network.events.GetProductModeEvent;
import com.norratix.stubs.device.HearingAidStandIn;
import com.norratix.stubs.server.ServerStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J14 device settings read and change the hearing aid; J16 a dropped link goes back to the start. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsHaActivityTest {

    private ServerStandIn server;
    private ConnectedHearingAid hearingAid;
    private ActivityController<DeviceSettingsHaActivity> controller;
    private DeviceSettingsHaActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server starts before the hearing aid links, so it is up before any screen can ask it
        // for modes.
        server = JobSupport.startServer();
        hearingAid = new ConnectedHearingAid();
    }

    @After
    public void tearDown() {
        // Teardown runs in reverse of setup: screen, then link, then server. controller is always
        // set because every test calls start.
        controller.destroy();
        hearingAid.close();
        server.stop();
    }

    /** As device search opens it once the link is up. */
    private void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingsHaActivity.class)
                .putExtra("key_device_info", (Parcelable) hearingAid.device)
                .putExtra("key_app_type", 1);
        controller = Robolectric.buildActivity(DeviceSettingsHaActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Started, and showing what the hearing aid answered (its 8 levels). */
    private void open() throws InterruptedException {
        start();
        // valueTo 7 means levels 0 to 7 have arrived, i.e. the 8 the device reports; before that
        // the slider still has its initial range.
        JobSupport.until(() -> slider(R.id.left_slider).getValueTo() == 7f);
    }

    private Slider slider(int id) {
        return activity.findViewById(id);
    }

    /** A tap on the slider's far end (or start): the level the finger leaves there is sent. */
    private void tap(int id, boolean isEnd) {
        Slider slider = slider(id);
        // The last pixel rather than the width keeps the touch inside the view. With valueTo 7 an
        // end tap leaves 7 and a start tap leaves 0.
        float x = isEnd ? slider.getWidth() - 1 : 0;
        long now = SystemClock.uptimeMillis();
        // Down and up at one point and time make a tap, not a drag, so the level is set once at
        // that x.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, slider.getHeight() / 2f, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, slider.getHeight() / 2f, 0));
    }

    private String program(int index) {
        // Each mode row holds its label as child 0. Child 1 is the control that opens the mode's
        // detail, as clicked further down.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.mode_selector)).getChildAt(index);
        return ((TextView) row.getChildAt(0)).getText().toString().trim();
    }

    @Test
    public void showsTheDeviceAndChangesIt() throws InterruptedException {
        // Logging in first makes the screen ask the server for the product's modes, which this
        // test waits for.
        JobSupport.logIn(server, "13800000001", "secret1");
        ModesAnswered modes = new ModesAnswered();
        // The subscriber is registered before the screen starts so the server's answer cannot
        // arrive unseen.
        EventBus.getDefault().register(modes);
        open();

        assertEquals(HearingAidStandIn.NAME, ((TextView) activity.findViewById(R.id.device_name)).getText().toString());
        assertEquals("80%", ((TextView) activity.findViewById(R.id.left_battery_text)).getText().toString());
        assertEquals(7f, slider(R.id.left_slider).getValueTo(), 0);
        // 3 is the level the device reports. Under sync the left slider shows the same value, as
        // the slow-device test also finds.
        assertEquals(3f, slider(R.id.right_slider).getValue(), 0);
        assertTrue(((CustomSwitch) activity.findViewById(R.id.ha_switch)).isSwitchOn());
        assertTrue(((CustomSwitch) activity.findViewById(R.id.level_on_off_switch)).isSwitchOn());

        // The server holds no modes for the product asked for: the device's programs stay, its own marked.
        JobSupport.until(() -> modes.answered);
        // EventBus.getDefault() is process-wide, so the subscriber is removed at once rather than
        // left for later tests.
        EventBus.getDefault().unregister(modes);
        // The check mark sits on row 0 because the device's current mode index is 0. Rows 0 to 3
        // give the device's four programs.
        assertEquals("✓ Mode 1", program(0));
        assertEquals("Mode 4", program(3));

        ((ViewGroup) activity.findViewById(R.id.mode_selector)).getChildAt(1).performClick();
        // Clicking row 1 writes mode index 1 to the hearing aid; the test waits until the device
        // holds it.
        JobSupport.until(() -> hearingAid.standIn.getModeIndex() == 1);
        activity.findViewById(R.id.ha_switch).performClick();
        // The assertion follows the click directly, with no wait, so the switch write has reached
        // the hearing aid by the time performClick returns.
        assertFalse(hearingAid.standIn.isHaSwitchOn());

        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.mode_selector)).getChildAt(1)).getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra carries the clicked row's index, 1. The default -1 would show it was missing.
        assertEquals(1, detail.getIntExtra("key_ha_scene_mode", -1));
    }

    /** The server's answer to the app's request for the product's modes, once the app has it. */
    public static class ModesAnswered {
        /**
         * Volatile because EventBus may deliver on another thread than the one polling it in
         * JobSupport.until.
         */
        private volatile boolean answered;

        @Subscribe
        public void onModes(GetProductModeEvent event) {
            answered = true;
        }
    }

    @Test
    public void levelsFollowEachOtherOnlyWhileSynced() throws InterruptedException {
        open();
        // Not logged in: the programs stay the device's count of placeholders.
        assertEquals("✓ Mode 1", program(0));
        assertEquals("Mode 4", program(3));

        // Sync is on as the screen opens (asserted in the first test), so moving the left slider
        // to 7 moves the right slider on screen at once, and the device then gets 7 on both sides.
        tap(R.id.left_slider, true);
        assertEquals(7f, slider(R.id.right_slider).getValue(), 0);
        JobSupport.until(() -> hearingAid.standIn.getLevelLeft() == 7 && hearingAid.standIn.getLevelRight() == 7);

        // Turning sync off is sent to the device. The test waits until the device reports it off
        // before the next tap, so that tap is not mirrored.
        activity.findViewById(R.id.level_on_off_switch).performClick();
        JobSupport.until(() -> !hearingAid.standIn.isLevelSync());
        tap(R.id.left_slider, false);
        JobSupport.until(() -> hearingAid.standIn.getLevelLeft() == 0);
        // With sync off, the left tap to 0 leaves the right side at 7, both on the device and on
        // the screen.
        assertEquals(7, hearingAid.standIn.getLevelRight());
        assertEquals(7f, slider(R.id.right_slider).getValue(), 0);
    }

    @Test
    public void slowHearingAidLeavesTheScreenFree() throws InterruptedException {
        long startedAt = System.nanoTime();
        // The hearing aid answers nothing while the test holds it.
        synchronized (hearingAid.standIn) {
            start();
        }
        // Less than the 3 s that one unanswered request waits.
        assertTrue(System.nanoTime() - startedAt < 3_000_000_000L);
        JobSupport.until(() -> slider(R.id.left_slider).getValueTo() == 7f);
        // Once the monitor is released the answers arrive: the range becomes 0 to 7 and the level
        // is 3.
        assertEquals(3f, slider(R.id.left_slider).getValue(), 0);
    }

    @Test
    public void levelsTheSlidersCantHoldLeaveThemValid() throws InterruptedException {
        open();
        Slider left = slider(R.id.left_slider);
        // Level 9 lies past valueTo 7, so the slider keeps its previous value 3 instead of taking
        // it.
        EventBus.getDefault().post(new SoundLevelIndexEvent(9, 9));
        assertEquals(3f, left.getValue(), 0);

        EventBus.getDefault().post(new GetHaMaxLevel(3, 4));
        // A maximum of 3 levels gives indices 0 to 2, so valueTo becomes 2 and the value 3 is
        // pulled down to 2 to stay in range.
        assertEquals(2f, left.getValueTo(), 0);
        assertEquals(2f, left.getValue(), 0);
        EventBus.getDefault().post(new GetHaMaxLevel(1, 4));
        // A maximum of 1 is not applied, so the slider keeps the range 0 to 2.
        assertEquals(2f, left.getValueTo(), 0);
        // Drawing makes the Material Slider check its value and range, so an invalid state left by
        // these events would throw here.
        left.draw(new Canvas(Bitmap.createBitmap(left.getWidth(), left.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void droppedLinkGoesBackToTheStartScreen() throws InterruptedException {
        open();
        // Dropping the hearing aid cuts the link from the device side while the screen is open.
        hearingAid.standIn.drop();
        JobSupport.until(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BeginHaActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP must be set, so BeginHaActivity is started with the screens
        // above it in the task cleared.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
