package com.norratix.earbuds.bluetoothlibrary.event;

/**
 * The serial link for the firmware update is up.
 */
public class OtaSppConnectedEvent {
}
