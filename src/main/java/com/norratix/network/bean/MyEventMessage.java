package com.norratix.network.bean;

/**
 * A plain text message passed between screens on the EventBus.
 */
public class MyEventMessage {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
