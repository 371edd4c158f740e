/*
 * Request body for sendDeviceInfo: a paired device's name, address, three battery values and a
 * version for each side.
 */
package com.norratix.network.retrofit.model;

public class DeviceOnServer {
    public String deviceName;
    public String deviceAddress;
    public int batteryCase;
    public int batteryLeft;
    public int batteryRight;
    public String versionLeft;
    public String versionRight;
}
