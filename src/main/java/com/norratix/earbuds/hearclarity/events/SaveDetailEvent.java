/*
 * Event holding one string, set in the constructor and returned by getEvent.
 */
package com.norratix.earbuds.hearclarity.events;

public class SaveDetailEvent {
    private String event;

    public SaveDetailEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
