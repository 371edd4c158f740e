package com.norratix.earbuds.bluetoothlibrary.event.ha;

/**
 * The hearing aid's number of levels and of modes (frame HA 0x08).
 */
public class GetHaMaxLevel {

    private final int maxLevelCount;
    private final int maxModeCount;

    public GetHaMaxLevel(int maxLevelCount, int maxModeCount) {
        this.maxLevelCount = maxLevelCount;
        this.maxModeCount = maxModeCount;
    }

    public int getMaxLevelCount() {
        return maxLevelCount;
    }

    public int getMaxModeCount() {
        return maxModeCount;
    }
}
