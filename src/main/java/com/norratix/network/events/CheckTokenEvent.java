package com.norratix.network.events;

/**
 * Whether the stored token is still valid on the server.
 */
public class CheckTokenEvent {

    private final boolean success;

    public CheckTokenEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
