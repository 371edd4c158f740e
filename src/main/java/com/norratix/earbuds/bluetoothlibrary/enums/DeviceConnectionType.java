/*
 * Connection states of a device: Selected alongside the three link states.
 */
package com.norratix.earbuds.bluetoothlibrary.enums;

public enum DeviceConnectionType {
    Connected,
    Connecting,
    Disconnected,
    Selected
}
