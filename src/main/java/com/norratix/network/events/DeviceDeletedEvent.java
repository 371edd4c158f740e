/*
 * Carries one MAC address string, set at construction and never changed.
 */
package com.norratix.network.events;

public class DeviceDeletedEvent {

    private String macAddress;

    public DeviceDeletedEvent(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
