package com.norratix.earbuds.bluetoothlibrary.event;

import com.norratix.earbuds.bluetoothlibrary.model.Device;

/**
 * The user asked to connect a device; disconnectCurrentOne: drop the device connected now first.
 */
public class RequestDeviceConnectEvent {

    private final Device device;
    private final boolean disconnectCurrentOne;

    public RequestDeviceConnectEvent(Device device, boolean disconnectCurrentOne) {
        this.device = device;
        this.disconnectCurrentOne = disconnectCurrentOne;
    }
}
