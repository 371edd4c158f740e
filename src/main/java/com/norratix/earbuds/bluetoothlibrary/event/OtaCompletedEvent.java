package com.norratix.earbuds.bluetoothlibrary.event;

/**
 * Every image was taken by the hearing aid.
 */
public class OtaCompletedEvent {
}
