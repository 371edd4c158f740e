/*
 * Carries the MAC address string of one device, set once at construction.
 */
package com.norratix.network.events;

public class DeviceDeleteFailedEvent {

    private String macAddress;

    public DeviceDeleteFailedEvent(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
