/*
 * Carries one event string, which is set only through the constructor.
 */
package com.norratix.network.events;

public class SaveDetailEvent {

    private String event;

    //bean 构造函数
    public SaveDetailEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
