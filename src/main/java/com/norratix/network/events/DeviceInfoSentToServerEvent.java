/*
 * Pairs a device MAC address with a device id; both are set at construction and exposed only
 * through getters.
 */
package com.norratix.network.events;

/**
 * 设备成功发送到服务器
 */
public class DeviceInfoSentToServerEvent {

    private String macAddress;
    private String deviceId;

    public DeviceInfoSentToServerEvent(String macAddress, String deviceId) {
        this.macAddress = macAddress;
        this.deviceId = deviceId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
