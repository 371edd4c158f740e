package com.norratix.earbuds.bluetoothlibrary.event.ha;

/**
 * The hearing aid acknowledged a pure-tone generator command (frame HA 0x11).
 */
public class SetHaPureToneGenerator {
}
