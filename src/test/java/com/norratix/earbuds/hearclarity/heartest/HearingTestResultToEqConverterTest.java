package com.norratix.earbuds.hearclarity.heartest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.bluetoothlibrary.enums.DeviceConnectionType;
import com.norratix.earbuds.bluetoothlibrary.event.ha.SetUserEqGainEvent;
import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.earbuds.hearclarity.JobSupport;
import com.norratix.earbuds.hearclarity.database.HearingTestResultOperator;
import com.norratix.earbuds.hearclarity.events.OnGetEqFromServerFailedEvent;
import com.norratix.earbuds.hearclarity.events.SaveSuccessDetailEvent;
import com.norratix.earbuds.hearclarity.nativeLibrary.api.LocalComputeEQ;
import com.norratix.network.Keys;
import com.norratix.network.bean.DetailJsonBean;
import com.norratix.stubs.device.HearingAidStandIn;
import com.norratix.stubs.server.ServerStandIn;
import com.google.gson.Gson;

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
 * The newest saved test goes to the server as a hearing detail, and its level and gains to the
 * hearing-aid stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HearingTestResultToEqConverterTest {
    private static final String PHONE = "13900139000";
    private static final int[] LEFT = {74, 76, 79, 81, 84, 87, 89};
    private static final int[] RIGHT = {20, 25, 30, 40, 50, 60, 70};

    private final List<Object> events = new ArrayList<>();
    private ServerStandIn server;
    private HearingAidStandIn hearingAid;
    private BluetoothDeviceManager manager;
    private Device device;
    private HearingTestResultToEqConverter converter;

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
        new HearingTestResultOperator().clearDB();
        new HearingTestOperator().saveTestResultToRealm(list(LEFT), list(RIGHT));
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
    public void hearingAidGetsLevelAndSettingGainsAndTheDetailIsSaved() throws Exception {
        converter.applyHaEq(device);

        JobSupport.until(() -> has(SetUserEqGainEvent.class) && has(SaveSuccessDetailEvent.class));
        assertEquals(3, hearingAid.getLevelLeft());
        assertEquals(0, hearingAid.getLevelRight());
        assertArrayEquals(new byte[]{-3, 0, 2, 4, 5, 6, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10}, hearingAid.getUserGainLeft());
        assertArrayEquals(bytes(new LocalComputeEQ(RIGHT).getGainsComputed()), hearingAid.getUserGainRight());

        DetailJsonBean detail = new Gson().fromJson(first(SaveSuccessDetailEvent.class).getDetailData(), DetailJsonBean.class);
        assertNotNull(detail.getId());
        assertNotNull(detail.getCreateTime());
        assertEquals(Keys.HEAR_TYPE_QUICK_TEST, detail.getType());
        assertEquals("74,76,79,81,84,87,89", detail.getLeftDataBean().getDb());
        assertEquals("125,250,500,1000,2000,4000,8000", detail.getRightDataBean().getHz());
        assertEquals(1, server.details(PHONE).size());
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

    private synchronized <T> T first(Class<T> type) {
        for (Object event : events) {
            if (type.isInstance(event)) {
                return type.cast(event);
            }
        }
        return null;
    }

    private static ArrayList<Integer> list(int[] values) {
        ArrayList<Integer> list = new ArrayList<>();
        Arrays.stream(values).forEach(list::add);
        return list;
    }

    private static byte[] bytes(int[] values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }
}
