package com.beldero.hear.lib.audio;

/**
 * Hooks in channel
 */
public interface IEar {

    // auto
    int NONE = Integer.MIN_VALUE;

    /**
     * NONE sits at Integer.MIN_VALUE, apart from these side codes.
     */
    int ALL = 0;
    int LEFT = 1;
    int RIGHT = 2;
}
