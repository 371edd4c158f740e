package com.norratix.earbuds.bluetoothlibrary.event.ha;

/**
 * The hearing aid's left and right level index (frame HA 0x01).
 */
public class SoundLevelIndexEvent {

    private final int leftIndex;
    private final int rightIndex;

    public SoundLevelIndexEvent(int leftIndex, int rightIndex) {
        this.leftIndex = leftIndex;
        this.rightIndex = rightIndex;
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }
}
