package com.beldero.hear.lib.audio;

/**
 * Gains are in dB. The suggested volume level 9 lies within the default maximum of 16.
 */
public interface ITest {

    // max output gain in dB
    double ADJUST_GAIN_MAX_OUTPUT = 108.0;
    // DAC gain in dB
    double ADJUST_GAIN_DAC = -20.0;

    // default music type
    int TYPE_DEFAULT = 2;
    // photo music type (Press the shutter sound)
    int TYPE_PHOTO = 1;
    // default max level
    int DEFAULT_VOLUME_LEVEL_MAX = 16;
    // default volume level suggest
    int DEFAULT_VOLUME_LEVEL_SUGGEST = 9;
}
