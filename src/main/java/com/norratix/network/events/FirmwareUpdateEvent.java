/*
 * Holds a final reference to one Device, fixed at construction and exposed through getDevice.
 */
package com.norratix.network.events;

import com.norratix.earbuds.bluetoothlibrary.model.Device;

public class FirmwareUpdateEvent {

    private final Device device;

    public FirmwareUpdateEvent(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
