package com.norratix.earbuds.hearclarity.events;

/**
 * Payload-free event posted when the app goes to the background.
 */
public class ApplicationStopEvent {
}
