/*
 * Event holding one string, fixed in the constructor and returned by getEvent.
 */
package com.norratix.earbuds.hearclarity.events;

public class UseDetailEvent {
    private String event;

    public UseDetailEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
