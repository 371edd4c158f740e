/*
 * Checks the summary screen that follows device search. Each test first links the
 * HearingAidStandIn through the shared BluetoothDeviceManager via ConnectedHearingAid, then starts
 * DeviceConnectedActivity with the same extras search passes. The tests then read what the screen
 * shows, follow its start button, or rebuild it. tearDown destroys the screen before closing the
 * link.
 */
package com.norratix.earbuds.hearclarity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.heartest.HearTestDescriptionActivity;
import com.norratix.stubs.device.HearingAidStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J15: the connected-device summary shows what the device reports and starts the hearing test. */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectedActivityTest {

    /**
     * Set only in open(), which every test calls before anything else, so tearDown can use it
     * without a null check.
     */
    private ConnectedHearingAid hearingAid;
    private ActivityController<DeviceConnectedActivity> controller;

    @After
    public void tearDown() {
        // The screen is destroyed while the link is still up; only then are the link and the
        // device closed.
        controller.destroy();
        hearingAid.close();
    }

    /** As device search opens it once the link is up. */
    private void open() throws InterruptedException {
        hearingAid = new ConnectedHearingAid();
        // The cast picks the Parcelable overload of putExtra, matching how the next screen's
        // intent is read back with getParcelableExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceConnectedActivity.class)
                .putExtra("key_device_info", (Parcelable) hearingAid.device)
                .putExtra("key_app_type", 0);
        controller = Robolectric.buildActivity(DeviceConnectedActivity.class, intent).setup();
    }

    @Test
    public void showsTheDeviceAndStartsTheHearingTest() throws InterruptedException {
        open();
        DeviceConnectedActivity activity = controller.get();

        assertEquals(HearingAidStandIn.NAME, ((TextView) activity.findViewById(R.id.device_name)).getText().toString());
        // The five arguments are the values the connector filled into the device while linking:
        // 80, "1.0.0", 75, "1.0.0", 60.
        assertEquals(activity.getString(R.string.battery_info, 80, "1.0.0", 75, "1.0.0", 60),
                ((TextView) activity.findViewById(R.id.battery_status)).getText().toString());

        activity.findViewById(R.id.start_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HearTestDescriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HearingAidStandIn.ADDRESS, ((Device) next.getParcelableExtra("key_device_info")).getDeviceAddress());
    }

    @Test
    public void turningTheScreenKeepsTheLink() throws InterruptedException {
        open();
        // recreate destroys and rebuilds the activity as a rotation does, so the manager must
        // still report the link afterwards.
        controller.recreate();
        assertTrue(ConnectedHearingAid.manager().isConnected());
    }
}
