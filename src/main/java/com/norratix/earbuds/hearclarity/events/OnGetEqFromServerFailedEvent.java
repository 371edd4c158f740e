package com.norratix.earbuds.hearclarity.events;

/**
 * Posted when a test result could not be turned into an EQ and saved.
 */
public class OnGetEqFromServerFailedEvent {
}
