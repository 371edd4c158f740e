package com.norratix.earbuds.bluetoothlibrary.event;

/**
 * Bytes of the current image that the hearing aid has taken.
 */
public class OtaProgressEvent {

    private final int otaProgress;

    public OtaProgressEvent(int otaProgress) {
        this.otaProgress = otaProgress;
    }

    public int getOtaProgress() {
        return otaProgress;
    }
}
