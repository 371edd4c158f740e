/*
 * Carries one AudiogramResponse set at construction; no setter exists, so the reference stays
 * fixed.
 */
package com.norratix.network.events;

import com.norratix.network.retrofit.model.AudiogramResponse;

public class GetAudiogramSuccessEvent {
    private AudiogramResponse audiogram;

    public GetAudiogramSuccessEvent(AudiogramResponse audiogram) {
        this.audiogram = audiogram;
    }

    public AudiogramResponse getAudiogram() {
        return this.audiogram;
    }
}
