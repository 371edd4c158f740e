/*
 * Keeps one process-wide static map of devices keyed by device address, shared by every caller;
 * adding a device whose address is already stored replaces the earlier entry.
 */
package com.norratix.network.internal;

import com.norratix.earbuds.bluetoothlibrary.model.Device;

import java.util.HashMap;
import java.util.Map;

public class BluetoothDeviceWrapper {

    private static Map<String, Device> deviceMap = new HashMap<>();

    public static void addDevice(Device device) {
        deviceMap.put(device.getDeviceAddress(),device);
    }

    public static Device findDevice(String address) {
        return deviceMap.get(address);
    }

    public static Device getDevice() {
        if (deviceMap.isEmpty()) return null;
        // With several devices stored, which one comes back depends on HashMap iteration order,
        // which is not insertion order.
        for (String address : deviceMap.keySet()) {
            return deviceMap.get(address);
        }
        return null;
    }

    public static void clear() {
        deviceMap.clear();
    }

}
