/*
 * Pairs a long timestamp with an AudiogramResponse; the constructor takes the timestamp first, so
 * argument order matters when creating one.
 */
package com.norratix.network.events;

import com.norratix.network.retrofit.model.AudiogramResponse;

public class SendAudiogramSuccessEvent {

    private AudiogramResponse audiogram;
    private long timestamp;

    public SendAudiogramSuccessEvent(long timestamp, AudiogramResponse audiogram) {
        this.timestamp = timestamp;
        this.audiogram = audiogram;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public AudiogramResponse getAudiogram() {
        return audiogram;
    }
}
