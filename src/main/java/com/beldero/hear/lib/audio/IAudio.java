/*
 * Integer constants naming the mono and stereo audio modes.
 */
package com.beldero.hear.lib.audio;

public interface IAudio {

    int MONO = 0;
    int STEREO = 1;

}
