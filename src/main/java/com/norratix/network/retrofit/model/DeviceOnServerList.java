/*
 * Wraps a list of device results; getDeviceList itself returns a bare List instead.
 */
package com.norratix.network.retrofit.model;

import java.util.List;

public class DeviceOnServerList {

    public List<DeviceOnServerResult> deviceList;

}
