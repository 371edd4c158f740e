/*
 * Device record as returned by the server: the DeviceOnServer fields plus an id and owner userId.
 * Each getDeviceList element maps to one of these.
 */
package com.norratix.network.retrofit.model;

public class DeviceOnServerResult {
    public String id;
    public String userId;
    public String deviceName;
    public String deviceAddress;
    public int batteryCase;
    public int batteryLeft;
    public int batteryRight;
    public String versionLeft;
    public String versionRight;
}
