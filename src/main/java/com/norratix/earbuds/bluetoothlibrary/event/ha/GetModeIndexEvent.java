package com.norratix.earbuds.bluetoothlibrary.event.ha;

/**
 * The hearing aid's mode (program) index (frame HA 0x05).
 */
public class GetModeIndexEvent {

    private final int modeIndex;

    public GetModeIndexEvent(int modeIndex) {
        this.modeIndex = modeIndex;
    }

    public int getModeIndex() {
        return modeIndex;
    }
}
