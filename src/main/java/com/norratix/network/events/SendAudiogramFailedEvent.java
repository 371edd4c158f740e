/*
 * Carries one long timestamp, set at construction and read through getTimestamp.
 */
package com.norratix.network.events;

public class SendAudiogramFailedEvent {

    private long timestamp;

    public SendAudiogramFailedEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
