/*
 * Carries a list of DeviceOnServerResult objects; the list reference is stored and returned as
 * given, so changes made by either side are shared.
 */
package com.norratix.network.events;

import com.norratix.network.retrofit.model.DeviceOnServerResult;

import java.util.List;

public class DeviceListReceivedEvent {
    private List<DeviceOnServerResult> deviceOnServerList;

    public DeviceListReceivedEvent(List<DeviceOnServerResult> deviceOnServerList) {
        this.deviceOnServerList = deviceOnServerList;
    }

    public List<DeviceOnServerResult> getDeviceOnServerList() {
        return deviceOnServerList;
    }
}
