package com.norratix.earbuds.bluetoothlibrary.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norratix.earbuds.bluetoothlibrary.enums.CommandType;
import com.norratix.earbuds.bluetoothlibrary.enums.DeviceConnectionType;
import com.norratix.earbuds.bluetoothlibrary.event.DeviceDisconnectedEvent;
import com.norratix.earbuds.bluetoothlibrary.event.ha.SetUserEqGainEvent;
import com.norratix.earbuds.bluetoothlibrary.model.Command;
import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.stubs.device.HearingAidStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The app's Bluetooth layer against the hearing-aid stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothDeviceManagerTest {

    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private HearingAidStandIn hearingAid;
    private BluetoothDeviceManager manager;
    private Device device;

    @Subscribe
    public void onEqGain(SetUserEqGainEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onDisconnected(DeviceDisconnectedEvent event) {
        events.add(event);
    }

    @Before
    public void connect() throws InterruptedException {
        hearingAid = HearingAidStandIn.install();
        EventBus.getDefault().register(this);
        manager = BluetoothDeviceManager.getInstance(RuntimeEnvironment.getApplication(), false);
        device = new Device(HearingAidStandIn.NAME, HearingAidStandIn.ADDRESS);
        manager.connectDevice(device);
        for (int i = 0; i < 250 && device.getConnectionType() != DeviceConnectionType.Connected; i++) {
            Thread.sleep(20);
        }
        assertTrue(manager.isConnected());
    }

    @After
    public void disconnect() {
        EventBus.getDefault().unregister(this);
        manager.disconnectDevice(device);
        manager.cleanUp();
        hearingAid.drop();
    }

    @Test
    public void haSwitchIsReadAndWrittenThroughSendCommand() {
        assertEquals(80, device.getBatteryLeft());
        assertEquals("1.0.0", device.getVersionRight());
        assertEquals(1, manager.sendCommand("GET_HA_SWITCH", false, (byte) 0x02, (byte) 0x15)[4]);

        manager.sendCommand("SET_HA_SWITCH", true, (byte) 0x02, (byte) 0x15, (byte) 0x00);

        assertFalse(hearingAid.isHaSwitchOn());
        assertEquals(0, manager.sendCommand("GET_HA_SWITCH", false, (byte) 0x02, (byte) 0x15)[4]);
    }

    @Test
    public void queuedEqCommandsReachTheDevice() throws InterruptedException {
        byte[] left = {1, 2, 3, 4, 5, 6, 7};
        byte[] right = {-1, -2, -3, -4, -5, -6, -7};
        Constants.SetHALevel((byte) 2, (byte) 1);
        Constants.SetHaUserGainLeft(left);
        Constants.SetHaUserGainRight(right);

        manager.setCommandList(Arrays.asList(command(CommandType.SET_HA_LEVEL_INDEX), command(CommandType.SET_HA_USEREQ_GAIN)));

        assertTrue(events.poll(5, TimeUnit.SECONDS) instanceof SetUserEqGainEvent);
        assertEquals(2, hearingAid.getLevelLeft());
        assertEquals(1, hearingAid.getLevelRight());
        assertArrayEquals(left, hearingAid.getUserGainLeft());
        assertArrayEquals(right, hearingAid.getUserGainRight());
        assertTrue(manager.isCommandQueueEmpty());
    }

    @Test
    public void droppedLinkPostsDeviceDisconnectedEvent() throws InterruptedException {
        hearingAid.drop();

        assertTrue(events.poll(5, TimeUnit.SECONDS) instanceof DeviceDisconnectedEvent);
        assertFalse(manager.isConnected());
        assertEquals(DeviceConnectionType.Disconnected, device.getConnectionType());
    }

    private Command command(CommandType commandType) {
        Command command = new Command();
        command.device = device;
        command.commandType = commandType;
        return command;
    }
}
