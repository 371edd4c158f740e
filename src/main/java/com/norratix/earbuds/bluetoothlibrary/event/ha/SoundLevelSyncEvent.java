package com.norratix.earbuds.bluetoothlibrary.event.ha;

/**
 * Whether the left and right levels move together: 0 no, else yes (frame HA 0x04).
 */
public class SoundLevelSyncEvent {

    private final int isLeftRightSynced;

    public SoundLevelSyncEvent(int isLeftRightSynced) {
        this.isLeftRightSynced = isLeftRightSynced;
    }

    public int getIsLeftRightSynced() {
        return isLeftRightSynced;
    }
}
