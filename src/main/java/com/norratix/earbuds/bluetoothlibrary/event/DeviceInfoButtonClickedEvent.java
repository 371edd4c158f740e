package com.norratix.earbuds.bluetoothlibrary.event;

import com.norratix.earbuds.bluetoothlibrary.model.Device;

/**
 * The info button of a device row was tapped.
 */
public class DeviceInfoButtonClickedEvent {

    private final Device device;

    public DeviceInfoButtonClickedEvent(Device device) {
        this.device = device;
    }
}
