package com.norratix.earbuds.bluetoothlibrary.event.ha;

/**
 * The hearing aid acknowledged the user EQ gains (frame HA 0x10).
 */
public class SetUserEqGainEvent {
}
