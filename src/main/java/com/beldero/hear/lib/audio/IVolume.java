package com.beldero.hear.lib.audio;

/**
 * LEVEL_100 stands far from the small levels and marks Android's maximum mode.
 */
public interface IVolume {

    /**
     * Phone 15
     * WeChat 8
     */
    int LEVEL_1 = 1;
    /**
     * Phone 15
     * WeChat 12
     */
    int LEVEL_2 = 2;
    /**
     * Phone 15
     * WeChat 15
     */
    int LEVEL_3 = 3;

    /**
     * max android mode
     */
    int LEVEL_100 = 100;
}
