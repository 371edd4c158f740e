/*
 * Drives device search against an installed HearingAidStandIn. The first test follows the whole
 * path: the list fills, a tap connects, and the screen hands the filled Device to the settings
 * screen. The second works on the manager alone and reads its private checker thread by reflection
 * to see that cleanUp stops it. tearDown always resets the shared manager and drops the hearing
 * aid, because either test may leave it linked.
 */
package com.norratix.earbuds.hearclarity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.stubs.device.HearingAidStandIn;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J13: the search finds the hearing aid, a tap connects it and its settings screen opens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSearchActivityTest {

    private final HearingAidStandIn hearingAid = HearingAidStandIn.install();
    private ActivityController<DeviceSearchActivity> search;

    @After
    public void tearDown() {
        // The bonded-device test never builds an activity, so search can still be null here.
        if (search != null) {
            search.destroy();
        }
        BluetoothDeviceManager manager = BluetoothDeviceManager.getInstance(RuntimeEnvironment.getApplication(), false);
        manager.disconnectDevice(null);
        manager.cleanUp();
        hearingAid.drop();
    }

    @Test
    public void tappedHearingAidConnectsAndOpensItsSettings() throws InterruptedException {
        // As BeginHaActivity opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSearchActivity.class)
                .putExtra("key_is_device_list_empty", true)
                .putExtra("key_is_from_login", true)
                .putExtra("key_app_type", 1);
        search = Robolectric.buildActivity(DeviceSearchActivity.class, intent).setup();
        RecyclerView list = search.get().findViewById(R.id.device_found_recycler_view);
        // The list only gets a row once the search has found the hearing aid, so the test waits
        // for the first child rather than reading at once.
        JobSupport.until(() -> list.getChildCount() > 0);
        assertEquals(HearingAidStandIn.NAME, ((TextView) list.getChildAt(0).findViewById(R.id.device_name)).getText());

        list.getChildAt(0).performClick();
        // The screen looks at the link every 200 ms of the looper's clock.
        JobSupport.until(() -> {
            // The main looper's clock does not advance on its own here. Each poll moves it on by
            // one check period and runs what is due, so the screen's next link check can notice
            // the connection and finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return search.get().isFinishing();
        });
        Intent next = shadowOf(search.get()).getNextStartedActivity();
        assertEquals(DeviceSettingsHaActivity.class.getName(), next.getComponent().getClassName());
        // The app type 1 given to search must reach the settings screen; the default 0 would show
        // that the extra was lost.
        assertEquals(1, next.getIntExtra("key_app_type", 0));
        Device device = next.getParcelableExtra("key_device_info");
        assertEquals(HearingAidStandIn.ADDRESS, device.getDeviceAddress());
        // 80 is the left battery the connector reads on linking, so this proves the Device passed
        // on was filled after the connection rather than taken straight from the list.
        assertEquals(80, device.getBatteryLeft());
    }

    @Test
    public void cleanUpEndsTheBondedDeviceCheck() throws Exception {
        // Bonded but not linked: the check goes on looking, once a second.
        hearingAid.drop();
        BluetoothDeviceManager manager = BluetoothDeviceManager.getInstance(RuntimeEnvironment.getApplication(), false);
        manager.connectBoundDevice();
        // _thread is private, so it is read reflectively right after connectBoundDevice has set
        // it.
        Field checker = BluetoothDeviceManager.class.getDeclaredField("_thread");
        checker.setAccessible(true);
        Thread thread = (Thread) checker.get(manager);
        manager.cleanUp();
        // Two seconds is twice the one-second check interval, enough for a stopped loop to notice
        // and exit before isAlive is checked.
        thread.join(2000);
        assertFalse(thread.isAlive());
    }
}
