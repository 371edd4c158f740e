package com.norratix.earbuds.hearclarity;

import com.norratix.earbuds.bluetoothlibrary.bluetooth.BluetoothDeviceManager;
import com.norratix.earbuds.bluetoothlibrary.enums.DeviceConnectionType;
import com.norratix.earbuds.bluetoothlibrary.model.Device;
import com.norratix.stubs.device.HearingAidStandIn;

import org.robolectric.RuntimeEnvironment;

/** The hearing-aid stand-in, linked through the app's device manager as device search leaves it. */
final class ConnectedHearingAid {

    final HearingAidStandIn standIn = HearingAidStandIn.install();
    /** Batteries and versions filled by the app's connector. */
    final Device device = new Device(HearingAidStandIn.NAME, HearingAidStandIn.ADDRESS);

    ConnectedHearingAid() throws InterruptedException {
        manager().connectDevice(device);
        JobSupport.until(() -> device.getConnectionType() == DeviceConnectionType.Connected);
    }

    static BluetoothDeviceManager manager() {
        return BluetoothDeviceManager.getInstance(RuntimeEnvironment.getApplication(), false);
    }

    void close() {
        manager().disconnectDevice(null);
        manager().cleanUp();
        standIn.drop();
    }
}
