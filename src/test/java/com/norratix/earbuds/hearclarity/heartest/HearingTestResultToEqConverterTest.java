package com.norratix.earbuds.hearclarity.heartest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.bluetoothlibrary.enums.DeviceConnectionType;
import com.norratix.earbuds.bluetoothlibrary.event.ha.SetUserEqGainEvent;
import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.JobSupport;
import com.norratix.earbuds.hearclarity.database.HearingTestResultOperator;
import com.norratix.earbuds.hearclarity.events.OnGetEqFromServerFailedEvent;
import com.norratix.earbuds.hearclarity.events.SaveSuccessDetailEvent;
import com.norratix.network.Keys;
import com.norratix.stubs.device.HearingAidStandIn;
import com.norratix.stubs.server.ServerStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The newest saved test's EQ: the phone's path sends the gains alone; a save the server refuses
 * sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HearingTestResultToEqConverterTest {
    private static final String PHONE = "13900139000";
    /**
     * The 500 Hz to 4 kHz thresholds here average 82.75; LocalComputeEQTest expects this same
     * curve to give level 3.
     */
    private static final int[] LEFT = {74, 76, 79, 81, 84, 87, 89};
    private static final int[] RIGHT = {20, 25, 30, 40, 50, 60, 70};

    /**
     * Filled on EventBus's posting thread and read by the polling test thread, so onEvent, has and
     * first all synchronize on this object.
     */
    private final List<Object> events = new ArrayList<>();
    private ServerStandIn server;
    private HearingAidStandIn hearingAid;
    private BluetoothDeviceManager manager;
    private Device device;
    private HearingTestResultToEqConverter converter;

    /**
     * Subscribing to Object means EventBus, with its default event inheritance, delivers every
     * posted event type here.
     */
    @Subscribe
    public synchronized void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = JobSupport.startServer();
        JobSupport.logIn(server, PHONE, "secret1");
        hearingAid = HearingAidStandIn.install();
        manager = BluetoothDeviceManager.getInstance(RuntimeEnvironment.getApplication(), false);
        device = new Device(HearingAidStandIn.NAME, HearingAidStandIn.ADDRESS);
        manager.connectDevice(device);
        JobSupport.until(() -> device.getConnectionType() == DeviceConnectionType.Connected);
        // Clearing first makes the single saved result the newest one, which is the one the
        // converter reads.
        new HearingTestResultOperator().clearDB();
        new HearingTestOperator().saveTestResultToRealm(list(LEFT), list(RIGHT));
        // Registered after the save, so events posted before this line are not in the list.
        EventBus.getDefault().register(this);
        converter = new HearingTestResultToEqConverter(RuntimeEnvironment.getApplication());
        converter.setInputHearType(Keys.HEAR_TYPE_QUICK_TEST);
    }

    @After
    public void tearDown() {
        converter.release();
        EventBus.getDefault().unregister(this);
        manager.disconnectDevice(device);
        manager.cleanUp();
        hearingAid.drop();
        server.stop();
    }

    @Test
    public void phonePathSendsGainsButLeavesTheLevels() throws Exception {
        converter.ApplyHearingDbToEq(device);

        JobSupport.until(() -> has(SetUserEqGainEvent.class));
        assertEquals(16, hearingAid.getUserGainLeft().length);
        assertEquals(3, hearingAid.getLevelLeft());
        assertEquals(3, hearingAid.getLevelRight());
    }

    @Test
    public void refusedSavePostsFailureAndSendsNothing() throws Exception {
        // Removing the stored user token from the network preferences makes the server refuse the
        // save.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.norratix.network", 0)
                .edit().remove("key_user_token").commit();
        converter.applyHaEq(device);

        JobSupport.until(() -> has(OnGetEqFromServerFailedEvent.class));
        assertFalse(has(SaveSuccessDetailEvent.class));
        assertEquals(0, hearingAid.getUserGainLeft().length);
    }

    private synchronized boolean has(Class<?> type) {
        return first(type) != null;
    }

    /**
     * Linear search over the events caught so far; returns the earliest one of the type, or null
     * while none has arrived.
     */
    private synchronized <T> T first(Class<T> type) {
        for (Object event : events) {
            if (type.isInstance(event)) {
                return type.cast(event);
            }
        }
        return null;
    }

    /**
     * Boxes an int array into the ArrayList form that saveTestResultToRealm takes.
     */
    private static ArrayList<Integer> list(int[] values) {
        ArrayList<Integer> list = new ArrayList<>();
        Arrays.stream(values).forEach(list::add);
        return list;
    }
}
