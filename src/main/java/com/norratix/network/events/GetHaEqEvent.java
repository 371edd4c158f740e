/*
 * Bundles an int gain array, a level and a left-or-right side flag; the fields are final, but the
 * array contents stay mutable.
 */
package com.norratix.network.events;

public class GetHaEqEvent {

    private final int[] gains;
    private final int level;
    private final boolean isLeft;

    public GetHaEqEvent(int[] gains, int level, boolean isLeft) {
        this.gains = gains;
        this.level = level;
        this.isLeft = isLeft;
    }

    public int[] getGains() {
        return gains;
    }

    public int getLevel() {
        return level;
    }

    public boolean isLeft() {
        return isLeft;
    }
}
