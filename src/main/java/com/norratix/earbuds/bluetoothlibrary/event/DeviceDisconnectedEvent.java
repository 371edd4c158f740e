package com.norratix.earbuds.bluetoothlibrary.event;

/**
 * The link to the hearing aid dropped (not posted when the app disconnects it).
 */
public class DeviceDisconnectedEvent {
}
