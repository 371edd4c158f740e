package com.norratix.earbuds.bluetoothlibrary.event;

import com.norratix.earbuds.bluetoothlibrary.model.Device;

import java.util.List;

/**
 * A scan found devices: every device found since the scan started.
 */
public class BluetoothDeviceFoundEvent {

    private final List<Device> deviceList;

    public BluetoothDeviceFoundEvent(List<Device> deviceList) {
        this.deviceList = deviceList;
    }

    public List<Device> getDeviceList() {
        return deviceList;
    }
}
